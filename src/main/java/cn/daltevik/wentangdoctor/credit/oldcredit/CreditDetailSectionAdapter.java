/*
 * Renders the settlement-record list as month sections. Header rows show the month string, and
 * item rows show the remark, the formatted time and the amount in yuan. The row kind is the item
 * type that CreditDetailFragment.formatResponse assigns: 1 for the headers it inserts and 2 for
 * records.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.credit.R;
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditDetailBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welletix.jkysbase.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

//结算记录适配器，按月份分组
public class CreditDetailSectionAdapter extends BaseMultiItemQuickAdapter<CreditDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Type 1 rows use the header layout and type 2 rows use the item layout; a bean with any other
     * type has no registered layout.
     */
    public CreditDetailSectionAdapter(int headerResId, int itemResId, List<CreditDetailBean> data) {
        super(data);
        addItemType(1, headerResId);
        addItemType(2, itemResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CreditDetailBean item) {
        // Header rows fill only the header text view with the month.
        if (holder.getItemViewType() == 1) {
            holder.setText(R.id.tv_credit_header, item.getDate());
        } else if (holder.getItemViewType() == 2) {
            holder.setText(R.id.tv_credit_des, item.getRemark());
            holder.setText(R.id.tv_credit_time, TimeUtil.getFormatTime(item.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));
            // The amount is divided by 100 into yuan with two decimals, so 12345 becomes 123.45
            // and is shown as ￥123.45.
            float amount = item.getAmount()/100.0f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String content = "￥"+decimalFormat.format(amount);
            SpannableString spannableString = new SpannableString(content);
            // The currency sign at index 0 is drawn at 12dp and the digits at 18dp; true makes the
            // sizes dp.
            spannableString.setSpan(new AbsoluteSizeSpan(12,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(18, true), 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = holder.getView(R.id.tv_credit_count);
            // Fresh FrameLayout params wrap the amount and pin it to the end, centred vertically,
            // replacing whatever params the layout gave it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END|Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setText(spannableString);
            // Settlement rows carry no status label, so the status view is hidden.
            holder.setGone(R.id.tv_credit_status, true);
        }
    }
}

/*
 * Binds each credit record row in the plain, ungrouped lists. Every row shows the remark, the
 * record time formatted as yyyy-MM-dd HH:mm:ss, and the score text. The colours of the amount and
 * the label, and the label's text, are chosen from the record's status code. Implementing
 * LoadMoreModule lets the hosting list append further pages to this adapter.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit;

import android.graphics.Color;

import cn.daltevik.wentangdoctor.credit.R;
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welletix.jkysbase.TimeUtil;

public class CreditDetailAdapter extends BaseQuickAdapter<CreditDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The given layout must contain the tv_credit_des, tv_credit_time, tv_credit_count and
     * tv_credit_status views that convert writes to.
     */
    public CreditDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CreditDetailBean item) {
        holder.setText(R.id.tv_credit_des, item.getRemark());
        holder.setText(R.id.tv_credit_time, TimeUtil.getFormatTime(item.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tv_credit_count, item.getScores());
        // Status values outside 1 to 4 match no case, so neither the colours nor the label text
        // are set for them.
        switch (item.getStatus()) {
            // Pending: both the amount and the label are orange.
            case 1://待入账
                holder.setTextColor(R.id.tv_credit_count, Color.parseColor("#FF5500"));
                holder.setTextColor(R.id.tv_credit_status, Color.parseColor("#FF5500"));
                holder.setText(R.id.tv_credit_status, "待入账");
                break;
            // Credited: the amount stays orange while the label turns grey.
            case 2://已入账
                holder.setTextColor(R.id.tv_credit_count, Color.parseColor("#FF5500"));
                holder.setTextColor(R.id.tv_credit_status, Color.parseColor("#999999"));
                holder.setText(R.id.tv_credit_status, "已入账");
                break;
            // Settled and expired (case 4) use the same dark amount and grey label and differ only
            // in the label text.
            case 3://已结算
                holder.setTextColor(R.id.tv_credit_count, Color.parseColor("#333333"));
                holder.setTextColor(R.id.tv_credit_status, Color.parseColor("#999999"));
                holder.setText(R.id.tv_credit_status, "已结算");
                break;
            case 4://已失效
                holder.setTextColor(R.id.tv_credit_count, Color.parseColor("#333333"));
                holder.setTextColor(R.id.tv_credit_status, Color.parseColor("#999999"));
                holder.setText(R.id.tv_credit_status, "已失效");
                break;
        }
    }

}

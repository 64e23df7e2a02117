/*
 * Binds department entries into a list through BaseQuickAdapter with load-more support, writing
 * each department name into the tv_office_name view. When a search word is set, convert passes the
 * name through getHighLightSp, which colours the first match found without regard to case;
 * otherwise the plain name is shown.
 */
package cn.daltevik.wentangdoctor.mine.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mine.bean.OfficePOJO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OfficeListAdapter extends BaseQuickAdapter<OfficePOJO.Department, BaseViewHolder> implements LoadMoreModule {
    /**
     * Empty by default, which turns highlighting off. setSearchWord only stores the value, so rows
     * already on screen change only when they are bound again.
     */
    private String mSearchWord = "";

    public OfficeListAdapter(int layoutResId, List<OfficePOJO.Department> data) {
        super(layoutResId, data);
    }

    /**
     * Null or empty text gives an empty span. Both strings are lowercased before matching, and
     * only the first hit is coloured: name Cardiology with word CARD gives start 0 and colours
     * indices 0 to 4.
     */
    private SpannableString getHighLightSp(String string, String searchWord) {
        if (!TextUtils.isEmpty(string)) {
            SpannableString spannableString = new SpannableString(string);
            // 高亮
            if (!TextUtils.isEmpty(searchWord)) {
                string = string.toLowerCase();
                searchWord = searchWord.toLowerCase();
                if (string.contains(searchWord)) {
                    int start = string.indexOf(searchWord);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4991FD")), start, start + searchWord.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        }
        return new SpannableString("");
    }

    public void setSearchWord(String mSearchWord) {
        this.mSearchWord = mSearchWord;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OfficePOJO.Department department) {
        if (!TextUtils.isEmpty(mSearchWord)) {
            baseViewHolder.setText(R.id.tv_office_name, getHighLightSp(department.getName(), mSearchWord));
        } else {
            baseViewHolder.setText(R.id.tv_office_name, department.getName());
        }

    }
}

/*
 * Shows search suggestions, rendering each SearchTip's genericName with the current keyword
 * coloured. The keyword lives in one field, written by setHighLightKeyword or setKeyword and read
 * at bind time. Changing it therefore affects only rows bound afterwards, unless the list is
 * rebound.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.SearchTip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KeywordSearchAdapter(layoutResId: Int) :
    BaseQuickAdapter<SearchTip, BaseViewHolder>(layoutResId), LoadMoreModule {

    /**
     * Starts empty, which renders names with no colour; if set to null, convert passes null text
     * to the row.
     */
    private var highLightKeyword: String? = ""

    override fun convert(holder: BaseViewHolder, item: SearchTip) {
        holder.setText(
            R.id.tv_keyword,
            highLightKeyword?.let { getHighLightSp(item.genericName, it) }
        )
        holder.getView<TextView>(R.id.tv_keyword).requestLayout()
    }


    fun getHighLightKeyword(): String? {
        return highLightKeyword
    }

    /**
     * Colours only the first occurrence, found by case-sensitive contains and indexOf. For
     * example, origin "ABCAB" with keyword "AB" colours indices 0 to 2 only. An empty keyword or
     * no match returns the plain text.
     */
    fun getHighLightSp(originStr: String, keyWord: String): SpannableString? {
        val string = SpannableString(originStr)
        if (TextUtils.isEmpty(keyWord)) return string

        if (originStr.contains(keyWord)) {
            string.setSpan(ForegroundColorSpan(Color.parseColor("#1E8DFF")),originStr.indexOf(keyWord),
                    originStr.indexOf(keyWord) + keyWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return string
    }

    fun setHighLightKeyword(highLightKeyword: String?) {
        this.highLightKeyword = highLightKeyword
    }

    /**
     * Non-null counterpart of setHighLightKeyword; both write the same field.
     */
    fun setKeyword(highLightKeyword: String) {
        this.highLightKeyword = highLightKeyword
    }
}

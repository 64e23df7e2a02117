/*
 * Lists suggested diagnosis strings, greys out every case-insensitive match of currentKeyWord
 * inside each item, and passes the tapped string to the callback.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DiseaseDiagnosisSearchAdapter(
    var callBack: IChooseDiagnosisCallBack?,
    list: MutableList<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_disease_diagnosis_suggest, list
), LoadMoreModule {
    /**
     * Set by the page; an empty value is written to it after a suggestion is chosen.
     */
    var currentKeyWord = ""

    init {
        setOnItemClickListener { _, _, position ->
            callBack?.chooseData(getItem(position))
        }
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        var stringBuilder: SpannableString
        val textView = helper.getView<TextView>(R.id.tv_diagnosis_suggest)
        stringBuilder = SpannableString(item)
        val foregroundColor = Color.parseColor("#8C8C8C")
        var start = item.indexOf(currentKeyWord, 0, true)
        // Matching resumes one character after each hit, so overlapping matches are coloured too.
        // For "abab" with "ab", spans cover 0–2 and 2–4, then indexOf returns -1 and the loop
        // ends. An empty keyword puts a zero-length span at every index and stops when indexOf
        // returns item.length.
        while (start in 0 until item.length) {
            // A span object can only be attached once, so each match gets its own
            stringBuilder.setSpan(
                ForegroundColorSpan(foregroundColor), start, start + currentKeyWord.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            start += 1
            start = item.indexOf(currentKeyWord, start, true)
        }
        textView.text = stringBuilder
    }
}

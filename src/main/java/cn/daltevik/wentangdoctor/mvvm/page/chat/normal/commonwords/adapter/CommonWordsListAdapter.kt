/*
 * Binds one CommonWordsBean to a row that shows its remark followed by a space and its content.
 * The remark part carries a RadiusBackgroundSpan drawn with two theme colors and three dp sizes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.core.content.ContextCompat

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.customview.RadiusBackgroundSpan
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.jkysbase.DeviceUtil

class CommonWordsListAdapter(layoutResId: Int = R.layout.item_rv_im_common_words) :
    BaseQuickAdapter<CommonWordsBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonWordsBean) {
        // A null remark becomes "", and a null content becomes "". For remark "A" and content
        // "hi", the text is "A hi" and the span covers index 0 to 1. With a null remark the span
        // is empty (0 to 0) and the text begins with the space.
        val end=item.remark ?: ""
        val html = end + " " + (item.content ?: "")
        val htmlStr=SpannableStringBuilder(html)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the remark range is not
        // covered by the span.
        htmlStr?.setSpan(
            RadiusBackgroundSpan(
                ContextCompat.getColor(context, R.color.zy_neutrals_divider_color_EEEEEE),
                ContextCompat.getColor(context, R.color.zy_neutrals_assist_color_8C8C8C),
                DeviceUtil.dp2px(2f).toFloat(),
                DeviceUtil.dp2px(12f).toFloat(),
                DeviceUtil.dp2px(4f).toFloat()
            ),
            0, end.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.setText(R.id.tv_common_words, htmlStr)
    }

}

/*
 * Binds a chat text bubble. convert runs the base binding and then setTextContent. That method
 * parses the message body JSON into a TextMessage, turns emoji codes into expression text and puts
 * the result in the text view. Every URLSpan found in that text gets a MyURLSpan over the same
 * range. Clicking it opens the URL as an H5 page through the common proxy, from the tapped view's
 * Activity. A body that cannot be parsed leaves the view empty.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.customview.im.CustomLinkMovementMethod
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.jkysbase.emoji.EmojiParser
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil
import com.welletix.jkyscommon.proxy.CommonProxyImpl
import com.welletix.jkyswidget.CopyDialog
import com.welletix.utils.asActivity

class TextItemProvider(override val itemViewType: Int): ComponentProvider() {
    override fun getComponentLayoutId(): Int = R.layout.listitem_chat_component_text

    override fun convert(helper: BaseViewHolder, item: MessageData) {
        super.convert(helper, item)
        setTextContent(helper ,item)
    }

    fun setTextContent(helper: BaseViewHolder, item: MessageData) {
        val content = helper.getView<TextView>(R.id.text )
        val json = item.body
        // An anonymous subclass is used so that TextMessage is kept as the type argument of its
        // generic superclass, which reference.type then hands to Gson.
        val reference = object : ParameterizedTypeReference<TextMessage>() {}
        var text: TextMessage? = null
        // an empty body or malformed JSON leaves the message unparsed
        if (!json.isBlank()) {
            try {
                text = globalGson.fromJson<TextMessage>(json, reference.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (text != null) {
            val expressionString = ParseEmojiMsgUtil.getExpressionString(App.context, EmojiParser.getInstance(App.context).parseEmoji(text.text))
            content.text = expressionString
            // Reading the text back after the assignment gives what the view actually holds.
            // Copying it into a SpannableString keeps its spans and lets new ones be set on them.
            val spannable = content.text
            val spannableString = SpannableString(spannable)
            val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            for (urlSpan in urlSpans) {
                val url = urlSpan.url
                // The new span covers exactly the old URLSpan's start and end, so tapping a link
                // reaches MyURLSpan with the same url.
                spannableString.setSpan(MyURLSpan(url), spannableString.getSpanStart(urlSpan), spannableString.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            content.text = spannableString
            // ClickableSpans only receive taps when the TextView has a link-handling movement
            // method set.
            content.movementMethod = CustomLinkMovementMethod.getInstance()
        } else {
            // Clearing matters because item views are recycled: without it, a failed parse would
            // still show the text of an earlier message.
            content.text = ""
        }
    }

    private var copyTextDialog: CopyDialog? = null

    private fun showCopyTextDialog(msg: String) {
        //复制到剪贴板
        val activity: Activity? = context.asActivity()
        if (activity != null) {
            if (copyTextDialog == null) {
                copyTextDialog = CopyDialog(activity, msg)
            } else {
                copyTextDialog!!.setCopyContent(msg)
            }
            if (!copyTextDialog!!.isShowing) {
                copyTextDialog!!.showDialog()
            }
        }

    }

    inner class MyURLSpan(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // If the view's context does not resolve to an Activity, the tap is ignored.
            val activity: Activity? = widget.context.asActivity()
            if (activity != null) {
                CommonProxyImpl.getCommonProxy().openH5Page(activity, url)
            }
        }
    }


}

/*
 * Renders prompt-style chat messages into a single text view. convert hands each MessageData to
 * setContent, which parses the JSON body into a SpannableSystemMessage and uses its text. Empty or
 * unparseable text hides both the time view and the prompt view; otherwise the message type picks
 * a renderer. Prescription text gets a tappable phrase that opens a Flutter prescription page
 * using ids from the owning ChatAdapter. Video messages and video URLs become a fixed tap-to-play
 * caption, and other system text gets clickable highlight spans that open a web page.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.VideoPlayActivity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.body.SpannableSystemMessage
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity

/**
 * @ClassName:      PromptItemProvider
 * @Description:     系统消息
 */
class PromptItemProvider : CommItemProvider() {

    /**
     * The provider is registered under the system-text type, yet setContent still switches on the
     * message's own type. Any type the adapter routes here therefore gets its own branch.
     */
    override val itemViewType = MessageType.SysText.type

    override val layoutId = R.layout.listitem_chat_prompt

    private fun setContent(holder: BaseViewHolder, data: MessageData) {
        val msgContent: String?
        val body = data.body
        // The anonymous subclass exists only to hand ltype.type to Gson, so the body is read as a
        // SpannableSystemMessage.
        val ltype = object : ParameterizedTypeReference<SpannableSystemMessage>() {}
        var spannableSystemMessage: SpannableSystemMessage? = null
        // 空白消息体不解析
        if (!body.isBlank()) {
            try {
                // A parse failure is printed and swallowed. spannableSystemMessage then stays null
                // and ends in the hidden branch below.
                spannableSystemMessage = globalGson.fromJson(body, ltype.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null message and a null text both become "", so either one hides the row's time and
        // prompt views.
        msgContent = spannableSystemMessage?.text ?: ""
        if (msgContent.isEmpty()) {
            holder.setGone(R.id.time, true)
            holder.setGone(R.id.prompt_tv, true)
        } else {
            setChatTime(holder, data)
            holder.setGone(R.id.prompt_tv, false)
            // Clears any listener that an earlier video binding left on this recycled view.
            // Without this, tapping a plain prompt could still open an old video.
            holder.getView<TextView>(R.id.prompt_tv).setOnClickListener(null)
            val type = data.messageType
            when (type) {
                MessageType.CreatePrescription -> {
                    setPrescriptionText(holder, msgContent)
                }
                MessageType.Video -> {
                    setVideoText(holder, msgContent)
                }
                MessageType.SysText -> {
                    // A system text whose content is a video URL is shown as the video caption;
                    // any other system text goes through highlight-span rendering.
                    if (isVideo(msgContent)) {
                        setVideoText(holder, msgContent)
                    } else {
                        // Receives the parsed object rather than msgContent because the highlight
                        // list lives only on the message.
                        spannableSystemText(holder, spannableSystemMessage)
                    }
                }
                MessageType.FinishNoReply -> {
                    holder.setText(R.id.prompt_tv, msgContent)
                }
                else -> {
                    holder.setText(R.id.prompt_tv, msgContent)
                }
            }
        }
    }

    private fun setPrescriptionText(holder: BaseViewHolder, msgContent: String) {
        val view = holder.getView<TextView>(R.id.prompt_tv)
        // Only the first occurrence of the phrase is made clickable. The span runs from start to
        // start + 4, which is exactly the length of the four-character literal.
        if (msgContent.contains("开具处方")) {
            // LinkMovementMethod must be set, or the TextView never forwards taps to the
            // ClickableSpan.
            view.movementMethod = LinkMovementMethod.getInstance()
            val start: Int = msgContent.indexOf("开具处方", 0)
            val spannableString = SpannableStringBuilder(msgContent)
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The cast runs at tap time, so this provider must belong to a ChatAdapter
                    // whenever the span is tapped.
                    val chatAdapter = getAdapter() as ChatAdapter
                    chatAdapter.serverGroupInfo?.let { serverGroupInfo ->
                        val patientId = serverGroupInfo.patientId
                        val imGroupId = serverGroupInfo.chatGroupId
                        // If either id is missing, the tap silently does nothing.
                        if (patientId != null && imGroupId != null) {
                            val channel = chatAdapter.currentPrescriptionChannel
                            val params = HashMap<String, Any>()
                            params["patientId"] = patientId
                            params["imGroupId"] = imGroupId
                            params["channel"] = channel
                            // The Flutter page receives patientId, imGroupId and the adapter's
                            // current prescription channel as its route parameters.
                            PageRouter.openPageByUrl(context, "flutter://zyPrescriptionMainPage", params)
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //超链接文本颜色
                    ds.color = Color.parseColor("#4991FD")
                    // 是否下划线
                    ds.isUnderlineText = false
                }
            }, start, start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = spannableString
        } else {
            holder.setText(R.id.prompt_tv, msgContent)
        }
    }

    private fun setVideoText(holder: BaseViewHolder, msgContent: String) {
        val view = holder.getView<TextView>(R.id.prompt_tv)
        // The caption replaces the URL on screen. The URL itself travels only inside the click
        // listener to VideoPlayActivity.
        view.text = "问诊视频已生成，点击查看"
        view.setOnClickListener {
            VideoPlayActivity.startActivity(this.context, msgContent)
        }
    }

    private fun spannableSystemText(holder: BaseViewHolder, spannableSystemMessage: SpannableSystemMessage?) {
        val view = holder.getView<TextView>(R.id.prompt_tv)
        if (spannableSystemMessage == null || spannableSystemMessage.text.isNullOrEmpty()) {
            holder.setText(R.id.prompt_tv, "")
            return
        }
        val msgContent = spannableSystemMessage.text
        val highlightTexts = spannableSystemMessage.highlightTexts
        // A null highlight list counts as size 0, which falls back to plain text.
        if (highlightTexts?.size ?: 0 > 0) {
            view.movementMethod = LinkMovementMethod.getInstance()
            val spannableString = SpannableStringBuilder(msgContent)
            highlightTexts?.forEach { highlighTextBean ->
                val needHighlightText = highlighTextBean.text
                // A highlight whose text does not appear in the message is skipped. For text "see
                // report here" with highlight "report", start is 4 and end is 10. Only the first
                // occurrence gets a span, and duplicate highlight entries stack spans on the same
                // range.
                if (!needHighlightText.isNullOrEmpty() && msgContent.contains(needHighlightText)) {
                    val start: Int = msgContent.indexOf(needHighlightText.toString(), 0)
                    val end: Int = start + needHighlightText.length

                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // A highlight with an empty or null link is still colored, but tapping
                            // it does nothing.
                            if (highlighTextBean.linkText?.isNotEmpty() == true) {
                                LanvavioWebActivity.show(this@PromptItemProvider.context, highlighTextBean.linkText)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#4991FD")
                            ds.isUnderlineText = false
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            view.text = spannableString
        } else {
            holder.setText(R.id.prompt_tv, msgContent)
        }
    }

    private fun isVideo(msgContent: String?): Boolean {
        return !msgContent.isNullOrEmpty() && msgContent.startsWith("http") && (msgContent.endsWith("MP4") || msgContent.endsWith("mp4"))
    }

    override fun convert(helper: BaseViewHolder, item: MessageData) {
        helper.run {
            item.let { data ->
                setContent(this, data)
            }
        }
    }

}

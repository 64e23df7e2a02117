/*
 * Multi-type adapter for the chat list: it maps each MessageData to a view type and lets the
 * registered item providers build and bind the row for that type. Each common message type gets a
 * left and a right provider, chosen by whether the message is the user's own. System-style
 * messages share one type, and unmatched types fall back to the unknown provider. Diffing uses
 * clientMsgId for identity and equality for content, and the screen width is read once for audio
 * bubble sizing.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import androidx.recyclerview.widget.DiffUtil
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.ext.getLeftMsgType
import cn.daltevik.wentangdoctor.ext.getRightMsgType
import cn.daltevik.wentangdoctor.ext.isMyMsg
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.RichLinkMessageType
import com.welletix.jkysbase.DeviceUtil

class ChatAdapter : BaseProviderMultiAdapter<MessageData>(), UpFetchModule {

    var serverGroupInfo: ServerGroupInfo? = null
    var currentPrescriptionChannel: Int = -1

    init {
        // Rows are matched by clientMsgId, so a message keeps its row when other fields change;
        // areContentsTheSame then relies on MessageData equality to decide whether it is rebound.
        setDiffCallback(object : DiffUtil.ItemCallback<MessageData>() {
            override fun areItemsTheSame(oldItem: MessageData, newItem: MessageData): Boolean =
                oldItem.clientMsgId == newItem.clientMsgId

            override fun areContentsTheSame(oldItem: MessageData, newItem: MessageData): Boolean =
                oldItem == newItem
        })
        addItemProvider(TextItemProvider(MessageType.Text.getLeftMsgType()))
        addItemProvider(TextItemProvider(MessageType.Text.getRightMsgType()))
        addItemProvider(ImageItemProvider(MessageType.Image.getLeftMsgType()))
        addItemProvider(ImageItemProvider(MessageType.Image.getRightMsgType()))
        addItemProvider(AudioItemProvider(MessageType.Audio.getLeftMsgType()))
        addItemProvider(AudioItemProvider(MessageType.Audio.getRightMsgType()))
        addItemProvider(RichLinkItemProvider(MessageType.RichLink.getLeftMsgType()))
        addItemProvider(RichLinkItemProvider(MessageType.RichLink.getRightMsgType()))
        addItemProvider(RichTextItemProvider(MessageType.RichText.getLeftMsgType()))
        addItemProvider(RichTextItemProvider(MessageType.RichText.getRightMsgType()))
        addItemProvider(UnknownMsgItemProvider(MessageType.NULL.getLeftMsgType()))
        addItemProvider(UnknownMsgItemProvider(MessageType.NULL.getRightMsgType()))
        // Prescription messages are registered with the unknown-message provider on both sides.
        addItemProvider(UnknownMsgItemProvider(MessageType.Prescription.getLeftMsgType()))
        addItemProvider(UnknownMsgItemProvider(MessageType.Prescription.getRightMsgType()))
        addItemProvider(PromptItemProvider())
        addItemProvider(IMContinuousPrescriptionProvider())
        // Taps on these child ids, and long presses on the ids listed below, are reported to the
        // adapter's child click and long click listeners.
        addChildClickViewIds(
            R.id.jump_ll,
            R.id.text,
            R.id.text_audio,
            R.id.image,
            R.id.prompt_tv,
            R.id.failed
        )
        addChildLongClickViewIds(R.id.text, R.id.image, R.id.text_audio)
    }

    override fun getItemType(data: List<MessageData>, position: Int): Int = when (data[position].messageType) {
        // All of these types collapse into the single SysText type, whatever the sender.
        MessageType.Withdraw,
        MessageType.SysText,
        MessageType.CreatePrescription,
        MessageType.Finish,
        MessageType.FinishNoReply,
        MessageType.Video -> MessageType.SysText.type

        MessageType.Text,
        MessageType.Image,
        MessageType.Audio,
        MessageType.RichText,
        MessageType.Prescription -> {
            if (data[position].isMyMsg) data[position].messageType.getRightMsgType() else data[position].messageType.getLeftMsgType()
        }

        MessageType.RichLink -> {
            // A rich link whose body contains both "style" and the DOCTOR_E_PRESCRIPTION style
            // string gets that type's own view type; the check is a plain substring match on the
            // raw body, not a JSON parse.
            if (data[position].body.contains("style") && data[position].body.contains(RichLinkMessageType.DOCTOR_E_PRESCRIPTION.style)) {
                RichLinkMessageType.DOCTOR_E_PRESCRIPTION.type
            } else if (data[position].isMyMsg) data[position].messageType.getRightMsgType() else data[position].messageType.getLeftMsgType()
        }

        else -> {
            // Any other type falls back to the NULL left or right type, which the
            // UnknownMsgItemProvider instances handle.
            if (data[position].isMyMsg) MessageType.NULL.getRightMsgType() else MessageType.NULL.getLeftMsgType()
        }
    }

    /**
     * Lazy, so the screen width is read on first access and then reused.
     */
    val screenW by lazy {
        DeviceUtil.getScreenW()
    }
}

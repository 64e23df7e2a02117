/*
 * Renders an audio chat message inside the shared container from ComponentProvider, without a
 * bubble background. Widths are cached when a holder is created. convert then parses the JSON body
 * into an AudioMessage, sizes the text view by clip length, and picks a left or right playing icon
 * by sender. It shows an unread dot only on others' messages. The row whose fileUrl matches the
 * file MediaManager holds is tagged and passed to AudioViewManager, so play animation and loading
 * state follow current playback; other rows get their tags cleared.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.getGlobalGson
import cn.daltevik.wentangdoctor.ext.isMyMsg
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.AudioViewManager
import cn.daltevik.wentangdoctor.utils.im.MediaManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.body.AudioMessage
import com.welvedex.databinding.utils.ResourceHelper

/**
 * One instance serves one view type; ChatAdapter registers one for the left and one for the right
 * audio type, and isLeftItem picks the layout from that value.
 */
class AudioItemProvider(override val itemViewType: Int) : ComponentProvider() {

    /**
     * Both widths are in pixels and stay 0 until onViewHolderCreated runs.
     */
    private var mMaxItemWidth = 0
    private var mMinItemWidth = 0

    override fun getComponentLayoutId(): Int {
        return if (isLeftItem) {
            R.layout.listitem_chat_component_audio_left
        } else {
            R.layout.listitem_chat_component_audio_right
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        // The cast assumes this provider is only added to a ChatAdapter. With a 1080 px screen the
        // maximum is 604 (0.56 × 1080 = 604.8, truncated) and the minimum is 108.
        mMaxItemWidth = ((getAdapter() as ChatAdapter).screenW * 0.56).toInt()
        mMinItemWidth = ((getAdapter() as ChatAdapter).screenW * 0.1).toInt()
    }

    override fun onDecorateComponent(componentContainer: ViewGroup, component: View) {
        // 语音组件不设置气泡背景和内边距
    }

    override fun convert(helper: BaseViewHolder, item: MessageData) {
        super.convert(helper, item)
        val mAudioText = helper.getView<TextView>(R.id.text_audio)
        // A blank body or JSON that fails to parse yields null, and then nothing below is bound
        // for this row.
        val audioMessage: AudioMessage? = item.body.takeIf { it.isNotBlank() }?.let {
            object : ParameterizedTypeReference<AudioMessage>() {}.let {
                try {
                    getGlobalGson().fromJson<AudioMessage>(item.body, it.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

        if (audioMessage != null) {
            val msgLength = audioMessage.audioLength
            val audioTime = "$msgLength″"
            mAudioText.text = ""
            val timeText = helper.getView<TextView>(R.id.sound_time)
            timeText.text = audioTime
            val linearParams = mAudioText.layoutParams
            // Integer math: with max 604 and min 108, a 10 second clip gives 108 + 604 / 60 × 10 =
            // 108 + 10 × 10 = 208; anything over 60 is capped at 108 + 604 = 712.
            linearParams.width = if (msgLength > 60) {
                mMinItemWidth + mMaxItemWidth
            } else {
                mMinItemWidth + mMaxItemWidth / 60 * msgLength
            }
            mAudioText.layoutParams = linearParams
            if (item.isMyMsg) {
                val connecTredMic =
                    ResourceHelper.getDrawable(context, R.drawable.anim_playing_right)
                connecTredMic.setBounds(
                    0,
                    0,
                    connecTredMic.intrinsicWidth,
                    connecTredMic.intrinsicHeight
                )
                mAudioText.setCompoundDrawables(null, null, connecTredMic, null)
                helper.setVisible(R.id.iv_unread_red, false)
            } else {
                val connecTredMic =
                    ResourceHelper.getDrawable(context, R.drawable.anim_playing_left)
                connecTredMic.setBounds(
                    0,
                    0,
                    connecTredMic.intrinsicWidth,
                    connecTredMic.intrinsicHeight
                )
                mAudioText.setCompoundDrawables(connecTredMic, null, null, null)
                // For others' messages, readStatus 0 shows the unread dot and any other value
                // hides it.
                if (item.readStatus == 0) {
                    helper.setVisible(R.id.iv_unread_red, true)
                } else {
                    helper.setVisible(R.id.iv_unread_red, false)
                }
            }
            var bar = helper.getView<ProgressBar>(R.id.sending_bar)
            // Only the row whose fileUrl equals MediaManager's current file is bound as the active
            // one, and its views are tagged before updatePlayView and updateLoadingView receive
            // them.
            if (MediaManager.filepathstrings == audioMessage.fileUrl) {
                AudioViewManager.setTag(true, mAudioText)
                AudioViewManager.setTag(true, bar)
                //当前扬声器图像页
                AudioViewManager.updatePlayView(mAudioText)
                //当前菊花页
                AudioViewManager.updateLoadingView(bar)
                if (MediaManager.isStart()) {
                    //在播放，动画启动
                    AudioViewManager.playAudioViewAnim(mAudioText, true)
                } else {
                    //未在播放，检查菊花是否显示
                    if (null != AudioViewManager.getLoadingView()
                        && item.status == 0
                    ) {
                        // When nothing is playing, the loading bar is switched only if
                        // AudioViewManager already holds a loading view and this message's status
                        // is 0.
                        AudioViewManager.switchLoadingView(bar)
                    }
                }
            } else {
                // Holders are recycled across rows, so views that carried the active tags have
                // them cleared when bound to a different message.
                AudioViewManager.setTag(null, mAudioText)
                AudioViewManager.setTag(null, bar)
            }
        }
    }

}

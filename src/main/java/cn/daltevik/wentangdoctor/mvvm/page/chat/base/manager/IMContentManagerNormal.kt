/*
 * Builds and handles the long-press menu on chat message bubbles in the normal chat screen. init
 * registers this manager as the child long-click listener on the view model's list adapter.
 * onItemChildLongClick finds the message by position and sends text, audio and image messages to
 * showActionsPopupByView. That method picks actions from the pressed child view and binds a
 * TipMenu. A tapped action copies text to the clipboard, calls viewModel.withdrawMessage, or calls
 * viewModel.setCommonWord.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.content.Context
import android.view.View
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.fromJson
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.customview.tipmenu.PopupMenuListener
import cn.daltevik.wentangdoctor.customview.tipmenu.TipMenu
import cn.daltevik.wentangdoctor.ext.isMyMsg
import cn.daltevik.wentangdoctor.mvvm.bean.COMMON_WORD
import cn.daltevik.wentangdoctor.mvvm.bean.COPY_TEXT
import cn.daltevik.wentangdoctor.mvvm.bean.IMLongClickActions
import cn.daltevik.wentangdoctor.mvvm.bean.MESSAGE_WITHDRAW
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import android.content.ClipData
import android.content.ClipboardManager
import kotlin.math.abs

class IMContentManagerNormal(
    private val view: View,
    private val viewModel: NormalChatViewModel
) : IMContentManager(view, viewModel), OnItemChildLongClickListener {
    /**
     * Calls the base setup first, then registers this manager for child long clicks; until init
     * runs, long presses on bubbles open no menu.
     */
    override fun init() {
        super.init()
        viewModel.listAdapter.setOnItemChildLongClickListener(this)
    }

    /**
     * Chooses actions by the pressed child view's id; any id other than R.id.text, R.id.image or
     * R.id.text_audio adds nothing, and an empty list shows no popup.
     */
    private fun showActionsPopupByView(data: MessageData, view: View) {
        if (data.status == 0) {//消息发送成功才弹出菜单
            val actions = mutableListOf<IMLongClickActions>()
            when (view.id) {
                R.id.text -> {//文本消息
                    actions.add(COPY_TEXT()) //复制
                    actions.add(COMMON_WORD())//设为常用语
                    // The withdraw window is 2 * 60 * 1000 = 120,000 ms. Because of abs, a
                    // createTime up to two minutes ahead of the IM clock also passes.
                    if (abs(IM.currentTimeMillis() - data.createTime) <= 2 * 60 * 1000L) {//保护起来，如果时间过剩的消息，就不添加「撤回」按钮了
                        // Withdraw needs an own message and a login info whose isOutsideDoctor is
                        // exactly false; a null login info or a null flag fails the comparison, so
                        // no withdraw item is added.
                        if (data.isMyMsg && LoginInfoUtil.getLoginInfo()?.isOutsideDoctor == false) {
                            actions.add(MESSAGE_WITHDRAW())//撤回
                        }
                    }
                }
                // Image and audio bubbles get only the withdraw item, under the same two-minute
                // and sender rules as text, so an old or someone else's image gives an empty list
                // and no popup.
                R.id.image, R.id.text_audio -> {//图片消息或语音消息
                    if (abs(IM.currentTimeMillis() - data.createTime) <= 2 * 60 * 1000L) {//保护起来，如果时间过剩的消息，就不添加「撤回」按钮了
                        if (data.isMyMsg && LoginInfoUtil.getLoginInfo()?.isOutsideDoctor == false) {
                            actions.add(MESSAGE_WITHDRAW())//撤回
                        }
                    }
                }
            }
            if (actions.isNotEmpty()) {
                TipMenu(view.context).bind(view, actions, object : PopupMenuListener {
                    override fun onPopupMenuClick(clickItem: IMLongClickActions) {
                        when (clickItem) {
                            is COPY_TEXT -> {
                                // The type check guards the TextMessage parse; a body that parses
                                // to null copies nothing and shows no toast.
                                if (data.messageType == MessageType.Text) {
                                    val content: TextMessage? =
                                        data.body.fromJson<TextMessage>()
                                    if (content != null) {
                                        val clipboardManager =
                                            view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        clipboardManager.setPrimaryClip(
                                            ClipData.newPlainText(
                                                null,
                                                content.text
                                            )
                                        )
                                        ZernToast.showToast("复制成功")
                                        //埋点
                                        TrackerController.pushEvent("zyys-click-index-im-hold-copy")
                                    }
                                }
                            }
                            is MESSAGE_WITHDRAW -> {//撤回消息
                                // The window is checked again at tap time because the menu can
                                // stay open; a message 110 s old when the menu opened and tapped
                                // at 130 s gets the toast instead of a withdraw call.
                                if (abs(IM.currentTimeMillis() - data.createTime) <= 2 * 60 * 1000L) {//保护起来，如果时间过剩的消息，就不提供「撤回」功能了
                                    viewModel.withdrawMessage(data)
                                } else {
                                    ZernToast.showToast("该消息超过撤回时间，不能被撤回")
                                }
                            }
                            is COMMON_WORD -> {
                                // There is no message-type check here because the item is only
                                // added for the text view; a null parse result skips both
                                // setCommonWord and the tracking event.
                                val content: TextMessage? =
                                    data.body.fromJson<TextMessage>()
                                if (content != null) {
                                    viewModel.setCommonWord(view.context, content.text)
                                    //埋点
                                    TrackerController.pushEvent("zyys-click-index-im-hold-favorite")
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, i: Int) {
        super.onItemChildClick(adapter, v, i)
    }

    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ): Boolean {
        // The message is read from the view model's listAdapter at position i, not from the
        // adapter argument; message types other than text, audio and image fall through with no
        // menu.
        val data = viewModel.listAdapter.data[i]
        when (data.messageType) {
            MessageType.Text, MessageType.Audio, MessageType.Image -> {//文本、语音、图片消息有长按菜单
                showActionsPopupByView(data, view)
            }
            else -> {}
        }
        // Returns true for every position, so the long press is consumed even when no menu
        // appears.
        return true
    }
}

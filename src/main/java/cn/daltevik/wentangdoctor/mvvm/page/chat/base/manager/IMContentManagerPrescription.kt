/*
 * Sets up the prescription chat screen: the same bubble long-press menu as other chats, plus a
 * drug list shown in an inflated body view. init inflates a ViewStub, wires the rv_drugs
 * RecyclerView to viewModel.imPrescriptionAdapter and installs its item click handler. When
 * isPending is true, a drug click first fetches a config. That config either finishes the top
 * activity or continues to dealItemClick; otherwise dealItemClick runs directly. dealItemClick
 * either starts the view model's audit pre-check or opens the item's url in LanvavioWebActivity.
 * The long-press menu here offers only copy, and only on the text view.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.fromJson
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.common.repository.CommonRepository
import cn.daltevik.wentangdoctor.common.repository.data.UseFlutter
import cn.daltevik.wentangdoctor.customview.tipmenu.PopupMenuListener
import cn.daltevik.wentangdoctor.customview.tipmenu.TipMenu
import cn.daltevik.wentangdoctor.im.adapter.IMPrescriptionAdapter
import cn.daltevik.wentangdoctor.mvvm.bean.COPY_TEXT
import cn.daltevik.wentangdoctor.mvvm.bean.IMLongClickActions
import cn.daltevik.wentangdoctor.mvvm.bean.IMPrescription
import cn.daltevik.wentangdoctor.mvvm.bean.MESSAGE_WITHDRAW
import cn.daltevik.wentangdoctor.mvvm.page.chat.prescription.PrescriptionChatViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.peldebex.avchat.manager.ext.GsonUtils
import com.welletix.common.ActivityController
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.jkysbase.ZernToast
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.welletix.utils.asActivity
import com.uber.autodispose.AutoDispose
import kotlin.math.abs

class IMContentManagerPrescription(
    private val view: View,
    private val viewModel: PrescriptionChatViewModel
) : IMContentManager(view, viewModel), OnItemChildLongClickListener {
    /**
     * Order matters: the ViewStub must be inflated before rv_drugs can be found, and
     * ViewStub.inflate throws if called a second time, so init must run only once per view.
     */
    override fun init() {
        super.init()
        viewModel.listAdapter.setOnItemChildLongClickListener(this)
        (view.findViewById<ViewStub>(R.id.vs_body_prescription)).inflate()
        view.findViewById<RecyclerView>(R.id.rv_drugs).layoutManager =
            LinearLayoutManager(view.context,)
        view.findViewById<RecyclerView>(R.id.rv_drugs).adapter =
            viewModel.imPrescriptionAdapter
        viewModel.imPrescriptionAdapter.onAttachedToRecyclerView(view.findViewById(R.id.rv_drugs))
        view.findViewById<RecyclerView>(R.id.rv_drugs).show()
        // A drug click goes straight to dealItemClick unless isPending is exactly true; a null
        // isPending counts as not pending.
        viewModel.imPrescriptionAdapter.setOnItemClickListener { adapter, clickedView, i ->
            val prescription = adapter.getItem(i) as IMPrescription
            if (viewModel.isPending == true) {
                // The request is bound to the view model's AutoDispose provider, so its callbacks
                // are dropped once that scope ends; the doOnSubscribe and doFinally hooks do
                // nothing.
                CommonRepository.medicationApplicationConfigUrl()
                    .doOnSubscribe { }
                    .doFinally { }
                    .`as`(AutoDispose.autoDisposable(viewModel.getAutoDisposeProvider()))
                    .subscribe({ result ->
                        result?.let {
                            // A null result skips this block, so the click has no effect. The JSON
                            // is parsed into UseFlutter, and any useFlutter value other than 1
                            // falls back to dealItemClick.
                            val useFlutter = GsonUtils.INSTANCE.fromJson(it, UseFlutter::class.java).useFlutter
                            if (useFlutter == 1) {
                                //useFlutter为1时关闭顶层页面
                                TrackerController.trackEvent("zyys-event-nrxqy-syyysqdcldshIM")
                                // The !! requires a top activity; a null from getTopActivity
                                // throws here.
                                ActivityController.instance.getTopActivity()!!.finish()
                            } else {
                                dealItemClick(prescription, adapter as IMPrescriptionAdapter, i)
                            }
                        }
                    }, {
                        // On a failed request the error is printed and a network toast is shown;
                        // the item is not opened.
                        it.printStackTrace()
                        ZernToast.showToast("网络异常，请稍后重试")
                    })
            } else {
                dealItemClick(prescription, adapter as IMPrescriptionAdapter, i)
            }
        }
    }

    /**
     * The click listener passes an item and an index that refer to the same adapter position.
     */
    fun dealItemClick(
        item: IMPrescription,
        adapter: IMPrescriptionAdapter,
        i: Int
    ) {
        // An advisoryType of 2 runs the audit pre-check. Null or any other value opens the item's
        // url in LanvavioWebActivity.
        if (item.advisoryType != null && item.advisoryType == 2) {
            viewModel.doctorAuditPreCheck(item)
        } else {
            // If the view's context does not resolve to an activity, nothing opens.
            view.context.asActivity()?.let {
                val intent = Intent(it, LanvavioWebActivity::class.java)
                // The url is read from the adapter entry at i rather than from item; the !! throws
                // if getItem returns null for that position.
                intent.putExtra(LanvavioActionHandler.PageToUrl, (adapter.getItem(i))!!.url)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Only the R.id.text child adds an action, so this menu only ever offers copy. Image and audio
     * long presses reach this method but show nothing.
     */
    private fun showActionsPopupByView(data: MessageData, view: View) {
        if (data.status == 0) {//消息发送成功才弹出菜单
            val actions = mutableListOf<IMLongClickActions>()
            when (view.id) {
                R.id.text -> {//文本消息
                    actions.add(COPY_TEXT()) //复制
                }
            }
            if (actions.size > 0) {
                TipMenu(view.context).bind(view, actions, object : PopupMenuListener {
                    override fun onPopupMenuClick(clickItem: IMLongClickActions) {
                        when (clickItem) {
                            is COPY_TEXT -> {
                                if (data.messageType == MessageType.Text) {
                                    val content: TextMessage? =
                                        data.body.fromJson<TextMessage>()
                                    // A body that parses to a null TextMessage copies nothing and
                                    // shows no toast.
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
                                    }
                                }
                            }
                            is MESSAGE_WITHDRAW -> {//撤回消息
                                if (abs(IM.currentTimeMillis() - data.createTime) <= 2 * 60 * 1000L) {//保护起来，如果时间过剩的消息，就不提供「撤回」功能了
                                    viewModel.withdrawMessage(data)
                                } else {
                                    ZernToast.showToast("该消息超过撤回时间，不能被撤回")
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ): Boolean {
        // The message comes from the view model's listAdapter at i, and other message types get no
        // menu. The returned true consumes the long press whether or not a menu appears.
        val data = viewModel.listAdapter.data[i]
        when (data.messageType) {
            MessageType.Text, MessageType.Audio, MessageType.Image -> {//文本、语音、图片消息有长按菜单
                showActionsPopupByView(data, view)
            }
            else -> {}
        }
        return true
    }
}

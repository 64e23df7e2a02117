/*
 * Binds the chat message list to its RecyclerView and reacts to taps on views inside each message
 * row. init must run first: it installs the layout manager and the view model's adapter, keeps the
 * newest rows visible when the list shrinks, hooks paging to the view model, and registers this
 * object as the adapter's child-click listener. onItemChildClick then picks a branch by the tapped
 * view's id and decodes the row's JSON body for image, rich-link and audio messages. Rich links
 * are routed by dealRichLink to a Flutter page or an H5 page. Audio runs through the shared
 * MediaManager and AudioViewManager, which onCleared releases.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.Manifest
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.getGlobalGson
import cn.daltevik.wentangdoctor.common.repository.CommonRepository
import cn.daltevik.wentangdoctor.common.repository.data.UseFlutter
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import cn.daltevik.wentangdoctor.mvvm.utils.LoadMoreModule
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil
import cn.daltevik.wentangdoctor.utils.im.MediaManager
import cn.daltevik.wentangdoctor.utils.im.MediaPlayerCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.peldebex.avchat.manager.ext.GsonUtils
import com.welletix.common.ActivityController
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.body.AudioMessage
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import com.welletix.doctor.im.sdk.client.body.RichLinkMessage
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.toast.showToast
import com.welletix.jkyscommon.proxy.CommonProxyImpl
import com.welletix.utils.TrackerController
import com.welletix.utils.asActivity
import com.welletix.utils.asFragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import android.media.MediaPlayer

/**
 * Holds the chat view and view model given by the caller, and acts as the child-click listener of
 * the view model's list adapter.
 */
open class IMContentManager(private val view: View, private val viewModel: ChatViewModel) : IMBaseManager(view, viewModel), OnItemChildClickListener {
    private var rxPermission: RxPermissions? = null
    /**
     * Created from the view's context when the manager is built. It is only attached to the list
     * in init.
     */
    val layoutmanager= LinearLayoutManager(view.context)

    override fun init(){
        // Only set when the context resolves to a FragmentActivity; otherwise the field stays
        // null.
        view.context.asFragmentActivity()?.let { rxPermission = RxPermissions(it) }
        view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutmanager
        view.findViewById<RecyclerView>(R.id.rv_list).adapter = viewModel.listAdapter
        // The listener receives the list's old and new bounds on every layout change, not only on
        // resizes.
        view.findViewById<RecyclerView>(R.id.rv_list).addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (top == oldTop && bottom < oldBottom) {
                // When the top edge stays put and the bottom moves up, as when the window shrinks
                // from below, the content is scrolled by the lost height so the rows that were at
                // the bottom stay in view. For example, oldBottom 1800 and bottom 1000 scroll by
                // 800.
                view.findViewById<RecyclerView>(R.id.rv_list).scrollBy(0, oldBottom - bottom)
            }
        }
        //加载当前组消息
        viewModel.loadMoreModule = LoadMoreModule.attach(view.context,viewModel.listAdapter) {
            viewModel.loadMore()
        }
        // Without this registration onItemChildClick is never called for the adapter's rows.
        viewModel.listAdapter.setOnItemChildClickListener(this)
    }

    override fun initObservables(owner: LifecycleOwner) {
    }

    /**
     * Player and audio view state are shared objects, so both are released before the base class
     * clears itself.
     */
    override fun onCleared() {
        MediaManager.release()
        AudioViewManager.clean()
        super.onCleared()
    }

    /**
     * Picks one of three routes by looking at the link text. A null or empty linkAddress does
     * nothing.
     */
    fun dealRichLink(body: RichLinkMessage){
        val moreUrl = (body.linkAddress) ?: ""
        if(moreUrl.isNotEmpty()){
            if(moreUrl.contains("flutter://zyDrugRecommendationDetailedListPage")){
                val list = moreUrl.split("?")
                var url = list[0]
                var params: MutableMap<String, Any?>?
                if(list.size > 1){
                    val parameters = list[1].split("&")
                    params = HashMap()
                    if(parameters.isNotEmpty()){
                        parameters.forEach {
                            val item = it.split("=")
                            if (item.size > 1) {
                                params[item[0]] = item[1]
                            }
                        }
                    }
                    // The page is opened inside the branch for links that have a query part.
                    PageRouter.openPageByUrl(view!!.context,url,params)
                }
            } else if (moreUrl.contains("source=app")) {
                val uri = Uri.parse(moreUrl.replace("#/", ""))
                val source = uri.getQueryParameter("source")
                val settlementId = uri.getQueryParameter("settlementId")
                //-----------------------------------------------------------添加埋点----------------------------------------------------------
                if (!TextUtils.isEmpty(source) && ("app" == source) && !TextUtils.isEmpty(settlementId)) {
                    TrackerController.trackEvent("zyys-click-index-im-apply-infomation")
                   // The Flutter page opens only when the group info, patientId and chatGroupId
                   // are all non-null. Otherwise the tap is tracked but nothing opens.
                   viewModel.groupInfo?.let { groupInfo ->
                        groupInfo.patientId?.let {
                            groupInfo.chatGroupId?.let{   chatGroupId ->
                                val params: MutableMap<String, Any?> = HashMap()
                                params["patientId"] = it
                                params["imGroupId"] = chatGroupId
                                params["settlementId"] = settlementId
                                PageRouter.openPageByUrl(view!!.context,"flutter://zyPrescriptionMainPage",params)
                            }
                        }
                    }
                }
            } else {
                // Any other link is handed to the common proxy as an H5 page in the activity that
                // owns the view's context.
                val activity = (view.context).asActivity()
                CommonProxyImpl.getCommonProxy().openH5Page(activity, moreUrl)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        when (v.id) {
            R.id.image -> {
                // position indexes the adapter's data list directly, without any header offset.
                val item = viewModel.listAdapter.data.get(position)
                if (null != item) {
                    if(item.messageType == MessageType.Image){
                        view.context.asActivity()
                        val json = item.body
                        val body: ImageMessage? = if (!json.isBlank()) {
                            try {
                                // A malformed body is logged and treated as null, so the tap is
                                // ignored instead of crashing.
                                getGlobalGson().fromJson<ImageMessage>(json, object : ParameterizedTypeReference<ImageMessage>() {}.type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else null
                        if (body != null) {
                            viewModel.groupInfo?.let { groupInfo ->
                                groupInfo.chatGroupId?.let {
                                    // Needs the group id. The request uses the image type's name,
                                    // the tapped file URL and the view id.
                                    viewModel.findAllPictures(it, MessageType.Image.name, body.fileUrl,v.id)
                                }
                            }
                        }
                    }
                }
            }
            R.id.jump_ll -> {
                val item = viewModel.listAdapter.data.get(position)
                if (null != item) {
                    when(item.messageType){
                        MessageType.RichLink ->{
                            val json = item.body
                            val message = (if (!json.isBlank()) {
                                try {
                                    getGlobalGson().fromJson<RichLinkMessage>(json, object : ParameterizedTypeReference<RichLinkMessage>() {}.type)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            } else null) ?: return
                            //如果是用药申请消息 检查入口开关
                            if(message.linkTitle != null
                            && message.linkTitle.equals("用药申请")
                            && viewModel.isPending == true){
                                // This check runs only for a message with that exact link title
                                // while the view model's isPending is true. Every other rich link
                                // goes straight to dealRichLink at the else branch below.
                                CommonRepository.medicationApplicationConfigUrl()
                                        .doOnSubscribe {}
                                        .doFinally {
                                        }
                                        .`as`(AutoDispose.autoDisposable(viewModel.getAutoDisposeProvider()))
                                        .subscribe({
                                            if (it != null) {
                                                // When the config's useFlutter is exactly 1, the top
                                                // activity is closed and the link is not opened. A
                                                // null or other value falls back to dealRichLink. A
                                                // null response does neither, and errors are only
                                                // printed.
                                                val bean = GsonUtils.INSTANCE.fromJson(it, UseFlutter::class.java)
                                                if (bean.useFlutter != null && bean.useFlutter == 1) {
                                                    // 关闭顶部页面
                                                    ActivityController.instance.getTopActivity()!!.finish()
                                                } else {
                                                    dealRichLink(message)
                                                }
                                            }
                                        }) { it.printStackTrace() }
                            } else {
                                dealRichLink(message)
                            }
                        }
                        else -> {}
                    }
                }
            }
            R.id.text_audio -> {
                val item = viewModel.listAdapter.data.get(position)
                if (null != item) {
                    if(item.messageType == MessageType.Audio){
                        val json = item.body
                        val body: AudioMessage? = if (!json.isBlank()) {
                            try {
                                getGlobalGson().fromJson<AudioMessage>(json, object : ParameterizedTypeReference<AudioMessage>() {}.type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else null
                        // Logs the decoded body, which is null when parsing failed.
                        JkysLog.i("doctor_im:", "onItemChildClick body = $body")
                        if (body != null) {
                            // Playback needs no runtime permission, so the callback runs at once.
                            (object : PermissionWarnCallBack {
                                        override fun onOk() {
                                            //已读状态处理
                                            val headerLayoutCount = adapter.headerLayoutCount
                                            val unread_ic = adapter.getViewByPosition(
                                                    position + headerLayoutCount, R.id.iv_unread_red
                                            )
                                            val send_bar = adapter.getViewByPosition(position + headerLayoutCount, R.id.sending_bar)
                                            // The unread dot is hidden right away, and the view
                                            // model is told the audio was read, before playback
                                            // starts.
                                            unread_ic?.visibility = View.GONE
                                            viewModel.readAudio(item)

                                            // While something is playing, any tap stops it first.
                                            // If the tapped file is the one already playing, the
                                            // method returns here, so a second tap on the same
                                            // message acts as stop.
                                            if (MediaManager.isStart()) {
                                                AudioViewManager.apply {
                                                    tvPlayView?.let { playAudioViewAnim(it, false) }
                                                    stopLoading()
                                                }
                                                MediaManager.reset()
                                                if (MediaManager.filepathstrings == body.fileUrl) {
                                                    return
                                                }
                                            }
                                            // Clears leftover loading state, then records the
                                            // tapped view as the current play view for the player
                                            // callbacks below.
                                            AudioViewManager.stopLoading()
                                            AudioViewManager.setTag(true, v)
                                            AudioViewManager.tvPlayView = v
                                            // Only rows whose status is 0 also tag their sending
                                            // bar and use it as the loading indicator.
                                            if (item.status == 0) {
                                                AudioViewManager.setTag(true, send_bar)
                                                AudioViewManager.setLoadingView(send_bar)
                                            }
                                            // The player reports progress through these callbacks.
                                            // onPrepareLoading shows the loader, onStartListener
                                            // swaps it for the playing animation, and completion
                                            // or error resets the view and releases the player.
                                            MediaManager.playSound(App.context, body.fileUrl, object : MediaPlayerCallback {
                                                override fun onStartListener(player: MediaPlayer?) {
                                                    AudioViewManager.apply {
                                                        tvPlayView?.let { playAudioViewAnim(it, true) }
                                                        stopLoading()
                                                    }
                                                }

                                                override fun onCompletion(player: MediaPlayer?) {
                                                    AudioViewManager.apply {
                                                        tvPlayView?.let { playAudioViewAnim(it, false) }
                                                        stopLoading()
                                                    }
                                                    // Releasing after completion means the next tap
                                                    // starts from a fresh player rather than reset.
                                                    MediaManager.release()
                                                }

                                                override fun onErrorListener(player: MediaPlayer?) {
                                                    AudioViewManager.apply {
                                                        tvPlayView?.let { playAudioViewAnim(it, false) }
                                                        stopLoading()
                                                    }
                                                    MediaManager.release()
                                                }

                                                override fun onPrepareLoading(player: MediaPlayer?) {
                                                    AudioViewManager.startLoading()
                                                }
                                            })
                                        }

                                        override fun onDeny() {
                                            showToast(view.context.asFragmentActivity()?.getString(R.string.permissions_not_granted_audio))
                                        }
                                    }).onOk()
                        }
                    }
                }
            }
            R.id.failed -> {
                //重新发送
                val chatMessage = this.viewModel.listAdapter.data.get(position)
                // A tap on the failed marker hands the row's message back to the view model to
                // send again.
                viewModel.retryMessage(chatMessage)
            }

            else -> {
            }
        }
    }
}

/*
 * Runs the screen of an audio/video call: it reads the call details from the fragment arguments,
 * draws the incoming or outgoing call controls, binds to AVChatKitService and reacts to the
 * service's callbacks through AVChatStateChangeListener. Once connected, the service binder is
 * kept in serviceBinder, and the accept, refuse and hang-up buttons are forwarded to it. Two
 * surface renderers, one large and one small, show the local and remote video. The fields
 * largeAccount/smallAccount and localRender/remoteRender record which side sits in which pane, and
 * they are swapped together when the small preview is tapped. Lifecycle hooks show or dismiss a
 * floating window, rebind remote video on resume and unbind from the service on destroy.
 */
package com.peldebex.avchat.yxavchat.ui

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldebex.avchat.manager.constant.AVChatCallType
import com.peldebex.avchat.manager.dialog.ConfirmDialogFragment
import com.peldebex.avchat.manager.utils.BaseMPermission
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.OnStateChangeListener
import com.peldebex.avchat.manager.widget.DragFrameLayout
import com.peldebex.avchat.manager.widget.addIntoPreviewLayoutWithOrder
import com.peldebex.avchat.yxavchat.R
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.databinding.AvchatKitFragmentBinding
import com.peldebex.avchat.yxavchat.service.AVChatKitService
import com.peldebex.avchat.yxavchat.utils.AVChatProfile
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.permission.PermissionUtils
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.constant.AVChatVideoScalingType
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer
import com.netease.nrtc.video.render.IVideoRender
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 音视频通话主页面Activity fragment
 */
class AVChatKitFragment : Fragment() {

    /**
     * Created once in onViewCreated together with serviceConnection, registered on the binder in
     * onServiceConnected and unregistered in onDestroy.
     */
    private var listener: AVChatStateChangeListener? = null
    /**
     * Non-null means a bind has already been requested, so onViewCreated does not bind again when
     * the view is recreated; unbindService sets it back to null.
     */
    private var serviceConnection: AVChatServiceConnection? = null

    /**
     * Set in onCreateView and nulled in onDestroyView; every use goes through ?. so service
     * callbacks that arrive without a view change nothing.
     */
    internal var binding: AvchatKitFragmentBinding? = null

    /**
     * Set once bindService has been called, and read and cleared in unbindService.
     */
    private val isBound: AtomicBoolean = AtomicBoolean()

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every call made through
     * it while null is silently skipped.
     */
    var serviceBinder: AVChatKitService.AVChatKitServiceBinder? = null

    private var displayName: String? = null

    private var title: String? = null

    //标记是否是呼入方式。
    internal var mIsInComingCall: Boolean? = false
    //标记用户是否主动finish此界面。
    internal var isUserFinish: Boolean? = false
    /**
     * Accounts currently drawn in the large and small panes; the small-preview click swaps them.
     */
    private var largeAccount: String? = null
    private var smallAccount: String? = null
    /**
     * remoteRender and localRender are compared by identity against largeRender/smallRender to
     * decide which pane's cover image or notification to toggle.
     */
    private var remoteRender: IVideoRender? = null
    private var largeRender: AVChatSurfaceViewRenderer? = null
    private var smallRender: AVChatSurfaceViewRenderer? = null
    private var localRender: IVideoRender? = null
    /**
     * Camera states kept so switchAndSetLayout can reapply the cover images after the panes are
     * swapped.
     */
    private var isPeerVideoOff: Boolean? = false
    private var isLocalVideoOff: Boolean? = false

    companion object {

        /**
         * These codes select the text in showNotificationLayout; any other value shows nothing.
         */
        private const val PEER_CLOSE_CAMERA = 0

        private const val LOCAL_CLOSE_CAMERA = 1

        private const val AUDIO_TO_VIDEO_WAIT = 2

        /**
         * The bundle becomes the arguments: parseIntent reads KEY_IN_CALLING, KEY_DISPLAY_NAME and
         * KEY_DISPLAY_TITLE from it, and bindToService copies all of it into the service intent.
         */
        fun launch(bundle: Bundle?): AVChatKitFragment {
            return AVChatKitFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = AvchatKitFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // parseIntent must run before showUI, which branches on mIsInComingCall and shows
        // title/displayName; initData creates the renderers before any service callback can use
        // them.
        parseIntent()
        initData()
        showUI()
        // Guards against binding a second time if the view is recreated while the fragment
        // instance survives.
        if (serviceConnection == null) {
            listener = AVChatStateChangeListener(this)
            serviceConnection = AVChatServiceConnection(this, listener)
            bindToService()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 拦截返回事件
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            // Finishes the activity for incoming calls, after the user ended the call, or when
            // overlay permission is granted (so a floating window can take over); otherwise it
            // shows a toast and stays. doSmallView reaches this same check through onBackPressed.
            override fun handleOnBackPressed() {
                val currentActivity = activity ?: return
                if (mIsInComingCall == true || isUserFinish == true || PermissionUtils.checkPermission(currentActivity)) {
                    currentActivity.finish()
                } else {
                    forbidSmallSizePreview()
                }
            }

        })
    }

    override fun onDestroy() {
        // The listener is removed before unbinding so no state callback reaches this fragment
        // after it is destroyed.
        serviceBinder?.unregisterOnStateChangeListener(listener)
        unbindService()
        super.onDestroy()
        LogUtils.onEvent("pageOnDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the renderer views and stops the chronometer before the binding is dropped.
        binding?.smallSizePreview?.removeAllViews()
        binding?.largeSizePreview?.removeAllViews()
        binding?.avchatVideoTime?.stop()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        LogUtils.onEvent("pageOnPause")
        // hasAVChatingView is false while paused and set back to true in onResume.
        AVChatProfile.hasAVChatingView = false
        activity?.let {
            // A floating window is shown only with overlay permission: the calling window once the
            // call is established, the connecting window before that.
            if (PermissionUtils.checkPermission(it)) {
                if (serviceBinder?.isCallEstablished() == true) {
                    serviceBinder?.showCallingFloatWindow()
                } else {
                    serviceBinder?.showConnectingFloatWindow()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.onEvent("pageOnResume")
        AVChatProfile.hasAVChatingView = true
        // Removes the floating window tagged "AVChatFloatWindow" now that the full page is visible
        // again.
        if (EasyFloat.isShow("AVChatFloatWindow")) {
            EasyFloat.dismiss("AVChatFloatWindow")
        }
        // If our own account holds the large pane, the peer is in the small pane, so smallAccount
        // is rebound to smallRender; otherwise largeAccount is rebound to largeRender. Each rebind
        // passes null first and then the renderer.
        if (serviceBinder?.isCallEstablished() == true) {
            if (YXManager.account == largeAccount) {
                AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, null, false, AVChatVideoScalingType.SCALE_ASPECT_FIT)
                AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, smallRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
            } else {
                AVChatManager.getInstance().setupRemoteVideoRender(largeAccount, null, false, AVChatVideoScalingType.SCALE_ASPECT_FIT)
                AVChatManager.getInstance().setupRemoteVideoRender(largeAccount, largeRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtils.onEvent("onStart")
        // Runs only while processPermissionsChatId is non-zero. A null or non-empty denied list
        // makes the isEmpty() != true test pass, so it returns early unless every video permission
        // is granted.
        if (YXManager.processPermissionsChatId != 0L) {
            YXManager.processPermissions(false)
            val videoDeniedPermissions = BaseMPermission.getVideoDeniedPermissions(activity)
            if (videoDeniedPermissions?.isEmpty() != true) {
                return
            }
            // For an incoming call with overlay permission, the confirm dialog is closed and the
            // receive click is replayed, which runs the accept path again; outgoing calls only
            // close the dialog.
            if (mIsInComingCall == true) {
                val checkPermission = activity?.let { PermissionUtils.checkPermission(it) }
                if (checkPermission == true) {
                    activity?.let { ConfirmDialogFragment.closeDialog(it) }
                    binding?.receive?.performClick()
                }
            } else {
                activity?.let { ConfirmDialogFragment.closeDialog(it) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.onEvent("pageOnStop")
        // When the page stops without the user ending the call, the chronometer base is handed to
        // the service; it is null if the view is already gone.
        if (isUserFinish == false) {
            serviceBinder?.avChatChronometer(binding?.avchatVideoTime?.base)
        }
    }

    /**
     * 绑定到音视频通话后台
     */
    private fun bindToService() {
        activity?.let {
            // The intent carries every fragment argument plus the "ACTION_START_SERVICE" action;
            // BIND_AUTO_CREATE starts the service if it is not running. serviceConnection must
            // already be set, as onViewCreated ensures.
            val service = Intent(it, AVChatKitService::class.java)
            arguments?.let { b ->
                service.putExtras(b)
            }
            service.action = "ACTION_START_SERVICE"
            it.bindService(service, serviceConnection!!, Context.BIND_AUTO_CREATE)
            isBound.set(true)
        }
    }

    /**
     * 解绑音视频通话后台
     */
    private fun unbindService() {
        // isBound is cleared before unbinding, so later calls from onDestroy, onBindingDied,
        // onNullBinding or the listener do nothing.
        if (isBound.get()) {
            isBound.set(false)
            serviceConnection?.let {
                activity?.unbindService(it)
            }
            serviceConnection = null
        }
    }

    /**
     * 如果正在通话则通知后台服务
     */
    fun avChatNotification() {
        // Forwarded only while AVChatProfile.isAVChatting is true.
        if (AVChatProfile.isAVChatting) {
            serviceBinder?.avChatNotification()
        }
    }

    /**
     * 音视频通话后台
     */
    class AVChatServiceConnection(private val fragment: AVChatKitFragment?,
                                  private val listener: AVChatStateChangeListener?): ServiceConnection {

        /**
         * A dead or null binding is still registered, so it is unbound here.
         */
        override fun onBindingDied(name: ComponentName?) {
            this.fragment?.unbindService()
        }

        override fun onNullBinding(name: ComponentName?) {
            this.fragment?.unbindService()
        }

        /**
         * isBound is set again here. The binder becomes null if the IBinder is not an
         * AVChatKitServiceBinder, and all following calls are then skipped. The listener is
         * registered before onStartCommand is invoked on the binder.
         */
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            fragment?.isBound?.set(true)
            LogUtils.onEvent("onServiceConnected")
            this.fragment?.serviceBinder = (service as? AVChatKitService.AVChatKitServiceBinder)
            this.fragment?.serviceBinder?.registerOnStateChangeListener(listener)
            this.fragment?.serviceBinder?.onStartCommand()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LogUtils.onEvent("onServiceDisconnected")
            // isBound is left set, so onDestroy still unbinds after a disconnect.
            this.fragment?.serviceBinder = null
        }
    }

    /**
     * Forwards service events to the fragment; every callback that touches the UI first checks
     * isAdded.
     */
    class AVChatStateChangeListener(private val fragment: AVChatKitFragment?) :
        OnStateChangeListener {

        override fun acceptStartCalling() {
            LogUtils.onEvent("startCalling")
            // With acceptAutoSmall on and the switch button visible, it waits 1000 ms, checks that
            // the button is still visible and clicks it, which goes through doSmallView and the
            // back handler.
            if (YXManager.config.acceptAutoSmall) {
                fragment?.binding?.switchSmallView?.let { switchSmallView ->
                    if (switchSmallView.isVisible) {
                        switchSmallView.postDelayed({
                                                        LogUtils.onEvent("videoService.videoViewActingSwitchWindow", detail = "音视频页面中自动切换到小窗")
                                                        if (switchSmallView.isVisible) {
                                                            switchSmallView.callOnClick()
                                                        }
                                                    }, 1000)
                    }
                }
            }
        }

        override fun avChatFinishActivity() {
            if (fragment?.isAdded == true) {
                fragment.activity?.finish()
            }
        }

        override fun avChatHandleCallControl(on: Boolean?, account: String?) {
            if (fragment?.isAdded == true) {
                // When the peer's video is on, the cover is removed and the account is rebound to
                // whichever renderer remoteRender is now; both false and null count as off and
                // show the cover.
                if (on == true) {
                    fragment.peerVideoOn()
                    //如果对方是小窗显示
                    if (fragment.remoteRender == fragment.smallRender) {
                        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, AVChatVideoScalingType.SCALE_ASPECT_FIT)
                        AVChatManager.getInstance().setupRemoteVideoRender(account, fragment.smallRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
                    }
                    //如果对方是大窗显示
                    if (fragment.remoteRender == fragment.largeRender) {
                        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, AVChatVideoScalingType.SCALE_ASPECT_FIT)
                        AVChatManager.getInstance().setupRemoteVideoRender(account, fragment.largeRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
                    }
                } else if (on == false || on == null) {
                    fragment.peerVideoOff()
                }
            }
        }

        override fun avChatUserJoined(account: String?) {
            if (fragment?.isAdded == true) {
                // A joined account with a non-null id is placed in the large pane.
                if (account != null) {
                    fragment.initLargeSurfaceView(account)
                }
            }
        }

        override fun callEstablished(base: Long?) {
            if (fragment?.isAdded == true) {
                // base is passed to the chronometer, and the in-call layout replaces the
                // connecting layout.
                if (base != null) {
                    fragment.showVideoInitLayout(base)
                }
            }
        }

        override fun unbindService() {
            fragment?.unbindService()
        }
    }

    /**
     * Called from onViewCreated, where requireContext cannot fail.
     */
    private fun initData() {
        smallRender = AVChatSurfaceViewRenderer(requireContext())
        largeRender = AVChatSurfaceViewRenderer(requireContext())
    }

    private fun showUI() {
        if (mIsInComingCall == true) {
            showIncomingCall()
        } else {
            doOutgoingCall()
        }
        // Incoming calls also fill the connecting title and nickname; the main title is set in
        // both cases.
        if (mIsInComingCall == true) {
            binding?.connectingTitleName?.text = title
            binding?.avchatVideoNickname?.text = displayName
        }
        binding?.titleName?.text = title
        //小窗口按钮关闭通话页面，完全最小化
        binding?.switchSmallView?.setOnClickListener {
            doSmallView("小窗按钮")
        }
        //呼入/呼出，拒绝波
        binding?.refuse?.setOnClickListener {
            // isUserFinish marks a user-ended call: onStop then skips the chronometer handoff and
            // the back press finishes the activity.
            isUserFinish = true
            serviceBinder?.avChatReceive(false)
        }
        //呼入，接受拨
        binding?.receive?.setOnClickListener {
            LogUtils.onEvent("videoService.acceptClick")
            // processPermissions(true) runs before the runtime and overlay permissions are
            // checked.
            YXManager.processPermissions(true)
            val videoDeniedPermissions = BaseMPermission.getVideoDeniedPermissions(activity)
            val checkPermission = activity?.let { PermissionUtils.checkPermission(it) }
            //没有开启权限（麦克风、相机、蓝牙）、悬浮窗
            if (!videoDeniedPermissions.isNullOrEmpty() || checkPermission == false) {
                LogUtils.onEvent("videoService.audioVideoNotAuthorization.onClickAcceptButton", detail = "点击音视频页面上的接受按钮时麦克风、相机未开启权限")
                //显示权限不足提示，提示需要的权限
                val builder = StringBuilder()
                // Each missing item appends its name, with "、" as separator after the first, and
                // the message ends with "权限未开启".
                if (videoDeniedPermissions?.contains(Manifest.permission.RECORD_AUDIO) == true) {
                    builder.append("话筒")
                    AVChatManager.getInstance().muteLocalAudio(true)
                }
                if (videoDeniedPermissions?.contains(Manifest.permission.CAMERA) == true) {
                    if (builder.isNotEmpty()) {
                        builder.append("、")
                    }
                    builder.append("相机")
                    AVChatManager.getInstance().muteLocalVideo(true)
                }
                // BLUETOOTH_CONNECT is checked only from API 31, where it is a runtime permission.
                if (Build.VERSION.SDK_INT >= 31 && videoDeniedPermissions?.contains(Manifest.permission.BLUETOOTH_CONNECT) == true) {
                    if (builder.isNotEmpty()) {
                        builder.append("、")
                    }
                    builder.append("蓝牙")
                }
                if (checkPermission == false) {
                    if (builder.isNotEmpty()) {
                        builder.append("、")
                    }
                    builder.append("悬浮窗")
                }
                builder.append("权限未开启")
                val sb = builder.toString()
                // A null denied list is passed as an empty list.
                checkPermissions(sb, videoDeniedPermissions ?: ArrayList())
            } else {
                // All permissions granted: the permission flow is ended, the nickname is cleared,
                // "connecting" is shown and the service is told to accept.
                YXManager.processPermissions(false)
                binding?.avchatVideoNickname?.text = ""
                showNotify(R.string.avchat_connecting)
                serviceBinder?.avChatReceive(true)
            }
        }
        //挂断
        binding?.avchatVideoLogout?.setOnClickListener {
            isUserFinish = true
            serviceBinder?.avChatReceive(false)
        }

        //预览页面小窗口
        binding?.smallSizePreviewLayout?.setClickListener(object : DragFrameLayout.DragFrameLayoutClickListener {
            // Tapping the small preview swaps the panes only when both accounts are known.
            override fun onClick() {
                LogUtils.onEvent("videoService.smallSizePreviewClick")
                if (largeAccount == null || smallAccount == null) {
                    return
                }
                // The small account is passed as the new big account before the fields are
                // swapped. For example, large "A" (self) and small "B" call switchRender("B","A")
                // and end with large "B" and small "A"; the covers are then reapplied.
                switchRender(smallAccount, largeAccount)
                val temp = largeAccount
                largeAccount = smallAccount
                smallAccount = temp
                switchAndSetLayout()
            }
        })
    }

    /**
     * 未获取悬浮窗权限时提示禁止退出当前页面
     */
    internal fun forbidSmallSizePreview() {
        // Builds a custom toast from the application context, placed 320 px above the bottom; a
        // RuntimeException while inflating or showing it is only printed.
        LogUtils.onEvent("forbidSmallSizePreview", detail = "未获取悬浮窗权限")
        val context = ContextUtils.context
        try {
            val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = li.inflate(
                com.peldebex.avchat.manager.R.layout.avchat_kit_custom_toast,
                null
            )
            val tv = layout.findViewById<View>(com.peldebex.avchat.manager.R.id.text) as TextView
            tv.text = "未获取悬浮窗权限，禁止退出当前页面"
            val toast = Toast(context)
            toast.setGravity(Gravity.BOTTOM, 0, 320)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            toast.show()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * 如果发起呼叫则显示呼叫界面布局
     */
    private fun doOutgoingCall() {
        // Outgoing calls hide the accept/refuse row and show the middle and bottom controls; the
        // switch-to-small button appears only with overlay permission.
        showNotify(R.string.avchat_connecting)
        setRefuseReceive(false)
        setTopRoot(false)
        setMiddleRoot(true)
        setBottomRoot(true)
        setSwitchSmall(PermissionUtils.checkPermission(requireActivity()))
    }

    /**
     * 显示呼入界面布局
     */
    private fun showIncomingCall() {
        // The request text depends on the configured videoType; unknown types fall back to
        // avchat_video_call_request_0.
        when (YXManager.config.videoType) {
            AVChatCallType.VIDEO_INQUIRY -> showNotify(R.string.avchat_video_call_request_0)
            AVChatCallType.VIDEO_PHARMACIST -> showNotify(R.string.avchat_video_call_request_1)
            //其他情况默认显示问诊
            else -> showNotify(R.string.avchat_video_call_request_0)
        }
        setRefuseReceive(true)
        binding?.receive?.setText(R.string.avchat_pickup)
        setTopRoot(false)
        setMiddleRoot(true)
        setBottomRoot(false)
    }

    /**
     * Starts the call timer from base and moves from the connecting layout to the in-call
     * controls.
     */
    private fun showVideoInitLayout(base: Long?) {
        setTime(true, base)
        setTopRoot(true)
        setMiddleRoot(false)
        setBottomRoot(true)
    }

    /**
     * 解析intent数据
     */
    private fun parseIntent() {
        // Without arguments this is null; every check uses == true, so null is treated as an
        // outgoing call.
        mIsInComingCall = arguments?.getBoolean("KEY_IN_CALLING", false)
        //在呼叫界面显示
        displayName = arguments?.getString("KEY_DISPLAY_NAME")
        title = arguments?.getString("KEY_DISPLAY_TITLE")
    }

    internal fun showNotify(id: Int) {
        binding?.avchatVideoNotify?.setText(id)
    }

    private fun setMiddleRoot(show: Boolean) {
        binding?.avchatVideoMiddleControl?.isVisible = show
    }

    private fun setBottomRoot(show: Boolean) {
        binding?.avchatVideoBottomControl?.isVisible = show
    }

    private fun setTopRoot(show: Boolean) {
        binding?.avchatVideoTopControl?.isVisible = show
    }

    private fun setSwitchSmall(show: Boolean) {
        binding?.switchSmallView?.isVisible = show
    }

    private fun setRefuseReceive(show: Boolean) {
        binding?.avchatVideoRefuseReceive?.isVisible = show
    }

    /**
     * A null base starts the chronometer from 0L.
     */
    private fun setTime(show: Boolean, base: Long?) {
        binding?.avchatVideoTime?.isVisible = show
        if (show) {
            binding?.avchatVideoTime?.base = base ?: 0L
            binding?.avchatVideoTime?.start()
        }
    }

    /**
     * 小窗口
     */
    private fun doSmallView(position: String) {
        // Going through the back dispatcher lets handleOnBackPressed decide whether the page may
        // close or only show the overlay-permission toast.
        LogUtils.onEvent("videoService.videoViewSwitchWindow", detail = "$position, 音视频页面中切换到小窗")
        activity?.onBackPressed()
    }

    /**
     * Shows the missing-permission message as a long toast, launched in lifecycleScope so it is
     * cancelled with the lifecycle.
     */
    private fun checkPermissions(sb: String, permissions: ArrayList<String>): Job {
        return lifecycleScope.launch {
            // 提示用户开启缺少的权限
            Toast.makeText(requireContext(), sb, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 初始化界面
     */
    private fun initLargeSurfaceView(account: String) {
        // Own account: local video is bound to the large renderer. Peer: remote video is bound
        // only while resumed, and the id is reported to the service. The renderer is then added to
        // the large pane and remoteRender points at it.
        LogUtils.onEvent("initLargeSurfaceView")
        largeAccount = account
        // 设置大窗渲染
        if (YXManager.account == largeAccount) {
            //自己
            AVChatManager.getInstance().setupLocalVideoRender(null,
                                                              false,
                                                              AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
            // Passes null first and then largeRender, the same rebinding pattern used for remote
            // video.
            AVChatManager.getInstance().setupLocalVideoRender(largeRender,
                                                              false,
                                                              AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
        } else {
            //对方
            // set the remote video's render
            if (isResumed) {
                AVChatManager.getInstance().setupRemoteVideoRender(largeAccount, null, false,
                                                                   AVChatVideoScalingType.SCALE_ASPECT_FIT)
                AVChatManager.getInstance().setupRemoteVideoRender(largeAccount,
                                                                   largeRender, false,
                                                                   AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
            }
            serviceBinder?.avChatRemoteId(largeAccount)
        }
        // The notification overlay is hidden once a renderer is in the large pane.
        largeRender?.let { render ->
            binding?.largeSizePreview?.addIntoPreviewLayoutWithOrder(render)
            binding?.notificationLayout?.isVisible = false
        }
        remoteRender = largeRender
        // Rebinds the remote video once more after 500 ms, only if the fragment is still added and
        // resumed; a RuntimeException is printed and dropped.
        lifecycleScope.launch {
            try {
                delay(500)
                if (isAdded && isResumed) {
                    AVChatManager.getInstance().setupRemoteVideoRender(account, null, false,
                                                                       AVChatVideoScalingType.SCALE_ASPECT_FIT)
                    AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRender, false,
                                                                       AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Puts the local video in the small pane and records smallRender as localRender.
     */
    internal fun initSmallSurfaceView(account: String?) {
        LogUtils.onEvent("initSmallSurfaceView")
        smallAccount = account
        // 设置本地自己的图像渲染view
        AVChatManager.getInstance().setupLocalVideoRender(null, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
        // Clears the local renderer before binding smallRender.
        AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
        smallRender?.let { render ->
            binding?.smallSizePreview?.addIntoPreviewLayoutWithOrder(render, true)
            binding?.notificationLayout?.isVisible = false
        }
        // Keeps the draggable small preview drawn above the large pane.
        binding?.smallSizePreviewLayout?.bringToFront()
        localRender = smallRender
    }

    /**
     * The cover goes on whichever pane shows local video; the notification text appears only when
     * local video is in the large pane.
     */
    private fun localVideoOff() {
        isLocalVideoOff = true
        if (localRender == smallRender) { //如果自己是小窗显示的
            binding?.smallSizePreviewCoverImg?.visibility = View.VISIBLE
        } else {
            binding?.largeSizePreviewCoverImg?.visibility = View.VISIBLE
            showNotificationLayout(LOCAL_CLOSE_CAMERA)
        }
    }

    /**
     * 本地恢复视频
     */
    private fun localVideoOn() {
        // Mirrors localVideoOff: hides the cover of the pane holding local video and the
        // notification only for the large pane.
        isLocalVideoOff = false
        if (localRender == smallRender) { //如果自己是小窗显示的
            binding?.smallSizePreviewCoverImg?.visibility = View.GONE
        } else {
            binding?.largeSizePreviewCoverImg?.visibility = View.GONE
            binding?.notificationLayout?.isVisible = false
        }
    }

    /**
     * 对方关闭摄像头
     */
    private fun peerVideoOff() {
        // The peer notification is shown only when the peer is in the large pane; in the small
        // pane only the cover is shown.
        isPeerVideoOff = true
        if (remoteRender == largeRender) {// 如果大窗显示的是对方的
            showNotificationLayout(PEER_CLOSE_CAMERA)
            binding?.largeSizePreviewCoverImg?.visibility = View.VISIBLE
        } else {
            binding?.smallSizePreviewCoverImg?.visibility = View.VISIBLE
        }
    }

    /**
     * 对方恢复视频
     */
    private fun peerVideoOn() {
        // Clears the notification only when the peer holds the large pane.
        isPeerVideoOff = false;
        if (remoteRender == largeRender) {
            binding?.notificationLayout?.isVisible = false
            binding?.largeSizePreviewCoverImg?.visibility = View.GONE
        } else {
            binding?.smallSizePreviewCoverImg?.visibility = View.GONE
        }
    }

    /**
     * 在页面中显示提示信息
     */
    private fun showNotificationLayout(i: Int) {
        // Unknown codes return before the layout is made visible.
        when(i) {
            PEER_CLOSE_CAMERA -> binding?.notificationLayout?.setText(R.string.avchat_peer_close_camera)
            LOCAL_CLOSE_CAMERA -> binding?.notificationLayout?.setText(R.string.avchat_local_close_camera)
            AUDIO_TO_VIDEO_WAIT -> binding?.notificationLayout?.setText(R.string.avchat_audio_to_video_wait)
            else -> return
        }
        binding?.notificationLayout?.isVisible = true
    }

    /**
     * Clears the overlays, then reapplies them from the stored flags. Peer off with local on shows
     * the peer cover and clears the local one; both off shows both covers.
     */
    private fun switchAndSetLayout() {
        binding?.notificationLayout?.isVisible = false
        binding?.smallSizePreviewCoverImg?.isVisible = false
        //如果 对方处于关闭摄像头状态
        if (isPeerVideoOff == true) {
            peerVideoOff()
            if (isLocalVideoOff != true) {
                localVideoOn()
            }
        }
        //如果 自己处于关闭摄像头状态
        if (isLocalVideoOff == true) {
            localVideoOff()
            if (isPeerVideoOff != true) {
                peerVideoOn()
            }
        }
    }

    /**
     * 渲染本地和远端的操作，需要同步去做
     * 针对音视频动态切换组件进行相关渲染的切换
     * @param bigAccount 大图account
     * @param smallAccount 小图account
     */
    private fun switchRender(bigAccount: String?, smallAccount: String?) {
        // If the requested big account is our own, the peer's account (smallAccount) is used for
        // the remote binding instead.
        var newBigAccount = bigAccount
        if (TextUtils.equals(newBigAccount, YXManager.account)) { //如果自己处于大图模式的话，则需要切换成远端的account
            newBigAccount = smallAccount
        }
        //这里做一个保护，防止remoteRender和localRender均为空视图
        if (remoteRender == null && localRender == null) {
            // Defaults local to small and remote to large so the swap below has two renderers to
            // exchange.
            localRender = smallRender
            remoteRender = largeRender
        }

        //视图交换
        val temp = localRender
        // Local and remote renderers trade places; both are unbound with null and then bound to
        // their new renderers.
        localRender = remoteRender
        remoteRender = temp

        // Both bindings are cleared before either is set, so the two renderers are never bound to
        // the same stream at once.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, AVChatVideoScalingType.SCALE_ASPECT_FIT)
        AVChatManager.getInstance().setupRemoteVideoRender(newBigAccount, null, false, AVChatVideoScalingType.SCALE_ASPECT_FIT)
        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
        AVChatManager.getInstance().setupRemoteVideoRender(newBigAccount, remoteRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)

        //同步service 里面渲染的 remoteId
        serviceBinder?.avChatRemoteId(newBigAccount)
    }
}

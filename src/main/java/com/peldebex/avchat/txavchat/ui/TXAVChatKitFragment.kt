/*
 * Runs the video-call screen. It binds to TXAVChatKitService, receives call events through
 * AVChatStateChangeListener, and drives TRTCCloud to draw the local camera and the remote user
 * into two TXCloudVideoView instances that sit in the large and small preview containers. User
 * actions and lifecycle steps go out through serviceBinder (receive, refuse, hang up, float
 * windows), and service callbacks come back in to update the layout and the renders. Once set,
 * localRender and remoteRender each refer to one of smallRender and largeRender. Swapping those
 * references together with smallAccount and largeAccount is how the two previews trade places.
 * Leaving the page hands the call to a float window, which needs the overlay permission checked
 * through PermissionUtils.
 */
package com.peldebex.avchat.txavchat.ui

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldebex.avchat.manager.constant.AVChatCallType
import com.peldebex.avchat.manager.dialog.CancelClick
import com.peldebex.avchat.manager.dialog.ConfirmDialogFragment
import com.peldebex.avchat.manager.dialog.SureClick
import com.peldebex.avchat.manager.permission.requestPermissionsCoroutine
import com.peldebex.avchat.manager.utils.AppUtils
import com.peldebex.avchat.manager.utils.BaseMPermission
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.OnStateChangeListener
import com.peldebex.avchat.manager.widget.DragFrameLayout
import com.peldebex.avchat.manager.widget.addIntoPreviewLayout
import com.peldebex.avchat.txavchat.R
import com.peldebex.avchat.txavchat.TXManager
import com.peldebex.avchat.txavchat.databinding.TxAvchatKitFragmentBinding
import com.peldebex.avchat.txavchat.service.TXAVChatKitService
import com.peldebex.avchat.txavchat.utils.AVChatProfile
import com.peldebex.avchat.txavchat.utils.LogUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Built through launch, so the call details arrive as Fragment arguments and are read by
 * parseIntent once the view exists.
 */
class TXAVChatKitFragment : Fragment() {
    /**
     * Created once in onViewCreated and passed to the connection, which registers it on each
     * connect; onDestroy unregisters this same instance.
     */
    private var listener: AVChatStateChangeListener? = null
    /**
     * Non-null from onViewCreated until unbindService clears it; onViewCreated treats null as the
     * signal to bind, so a recreated view does not bind a second time.
     */
    private var serviceConnection: AVChatServiceConnection? = null
    /**
     * Set when the service connects and cleared on disconnect and in onDestroy; every call through
     * it is null-safe, so actions taken before the connection completes are dropped without
     * effect.
     */
    var serviceBinder: TXAVChatKitService.AVChatKitServiceBinder? = null
    /**
     * Lets unbinding happen once even when onDestroy and the connection callbacks both ask for it.
     */
    private val isBound: AtomicBoolean = AtomicBoolean(false)

    /**
     * Stays null when there are no arguments; checks use == true or == false, so null follows the
     * outgoing path in showUI.
     */
    private var mIsInComingCall: Boolean? = false
    /**
     * Once true, onStop stops forwarding the chronometer base to the service.
     */
    private var isUserFinish: Boolean? = false // 是否是用户主动点击的挂断按钮
    private var displayName: String? = null
    private var title: String? = null

    /**
     * These two views stay in their containers; localRender and remoteRender only record which of
     * them currently carries which stream, and equality tests against them decide which cover
     * image or notice to toggle.
     */
    private var smallRender: TXCloudVideoView? = null
    private var largeRender: TXCloudVideoView? = null
    private var remoteRender: TXCloudVideoView? = null// 显示远端画面的视图
    private var localRender: TXCloudVideoView? = null// 显示本地预览的视图

    /**
     * Account shown in each container; the local user is whichever one equals TXManager.account,
     * and a click on the small preview swaps the two.
     */
    private var smallAccount: String? = null
    private var largeAccount: String? = null
    /**
     * Remembered camera-off states, reapplied by switchAndSetLayout after a swap so the cover
     * images follow the stream rather than the container.
     */
    private var isPeerVideoOff: Boolean? = false
    private var isLocalVideoOff: Boolean? = false

    /**
     * Valid only between onCreateView and onDestroyView; access is null-safe because service
     * callbacks can arrive after the view is gone.
     */
    private var binding: TxAvchatKitFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and catches back presses while
        // enabled. It blocks leaving an unanswered incoming call, asks for the overlay permission
        // if it is missing, and otherwise moves the call into a float window before letting the
        // activity handle back.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    LogUtils.onEvent("handleOnBackPressed")

                    // 未接听不能小窗
                    if (mIsInComingCall == true && serviceBinder?.isCallEstablished() == false) {
                        LogUtils.onEvent("forbidSmallSizePreview", null, null, null, "尚未接听视频")
                        // The toast uses the shared context and a custom layout; a
                        // RuntimeException while inflating or showing it is printed and swallowed,
                        // so back handling does not crash.
                        val context = ContextUtils.context
                        try {
                            val inflater =
                                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val layout: View = inflater.inflate(
                                com.peldebex.avchat.manager.R.layout.avchat_kit_custom_toast,
                                null
                            )
                            val text = layout.findViewById<View>(com.peldebex.avchat.manager.R.id.text) as TextView
                            text.text = "请先接听视频"
                            val toast = Toast(context)
                            // Bottom-anchored, with 320 as the vertical offset passed to
                            // setGravity.
                            toast.setGravity(Gravity.BOTTOM, 0, 320)
                            toast.duration = Toast.LENGTH_LONG
                            toast.view = layout
                            toast.show()
                        } catch (e: RuntimeException) {
                            e.printStackTrace()
                        }
                        // Returning with the callback still enabled consumes the press, so the
                        // page stays.
                        return
                    }
                    if (activity != null) {
                        // Without overlay permission, a dialog explains that leaving would lose
                        // the video. Confirming requests the permission; cancelling or a denial
                        // only shows the forbid toast, and the page stays.
                        if (!PermissionUtils.checkPermission(activity!!)) {

                            // Launched in lifecycleScope, so the coroutine is cancelled when the
                            // fragment's lifecycle is destroyed.
                            lifecycleScope.launch {
                                ConfirmDialogFragment.confirmDialog(
                                    activity, "提示",
                                    "未获取悬浮窗权限，退出当前页面将无法查看视频，为保证正常视频通话请授予悬浮窗权限",
                                    object : SureClick {
                                        override fun onClick() {
                                            LogUtils.onEvent("floatPermissionDialogOK")
                                            activity?.let { ele ->
                                                PermissionUtils.requestPermission(
                                                    ele,
                                                    object :
                                                        OnPermissionResult {
                                                        override fun permissionResult(isOpen: Boolean) {
                                                            if (isOpen) {
                                                                LogUtils.onEvent("floatPermissionOK")
                                                                // When the permission is granted, back is sent
                                                                // again; the permission check now passes and the
                                                                // else branch below runs.
                                                                activity?.onBackPressed()
                                                            } else {
                                                                forbidSmallSizePreview()
                                                            }
                                                        }
                                                    })
                                            }
                                        }
                                    },
                                    object : CancelClick {
                                        override fun onClick() {
                                            forbidSmallSizePreview()
                                        }
                                    })
                            }

                        } else {
                            // Disabling first is required because activity?.onBackPressed() below
                            // goes through the same dispatcher; with this callback still enabled
                            // the press would come back here instead of reaching the activity.
                            isEnabled = false
                            // 权限都有
                            initSmallSurfaceView(TXManager.account)
                            // != true also covers a null binder, in which case the null-safe call
                            // does nothing.
                            if (serviceBinder?.isCallEstablished() != true) {
                                serviceBinder?.showConnectingFloatWindow()
                            } else {
                                serviceBinder?.showCallingFloatWindow()
                            }

                            activity?.onBackPressed()
                        }
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TxAvchatKitFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        // Order matters: the listener is unregistered while the binder reference still exists, the
        // reference is then dropped, and unbinding runs last, guarded by isBound.
        serviceBinder?.unregisterOnStateChangeListener(listener)
        serviceBinder = null
        unbindService()
        super.onDestroy()
        LogUtils.onEvent("pageOnDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 释放了 smallSizePreview 和 largeSizePreview 大小的 View
        binding?.smallSizePreview?.removeAllViews()
        binding?.largeSizePreview?.removeAllViews()
        binding?.avchatVideoTime?.stop()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        LogUtils.onEvent("pageOnPause")
        AVChatProfile.hasAVChatingView = false // 当前界面不可见
        // Leaving the page with overlay permission shows the float window that matches the call
        // state; without the permission no window is shown.
        activity?.let { ele ->
            if (PermissionUtils.checkPermission(ele)) {

                if (serviceBinder?.isCallEstablished() != true) {
                    serviceBinder?.showConnectingFloatWindow()
                } else {
                    serviceBinder?.showCallingFloatWindow()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.onEvent("pageOnResume")
        AVChatProfile.hasAVChatingView = true

        // Any float window under this tag is closed, because the full page shows the video again.
        if (EasyFloat.isShow("AVChatFloatWindow")) {
            EasyFloat.dismiss("AVChatFloatWindow")
        }

        // Once the call is established, the local preview restarts in localRender and the remote
        // stream is re-attached to remoteRender. The remote account is whichever of the two is not
        // the local user. For example, if largeAccount equals TXManager.account, smallAccount is
        // stopped and then started again in remoteRender.
        if (serviceBinder?.isCallEstablished() == true) {
            TRTCCloud.sharedInstance(requireContext())
                .startLocalPreview(AppUtils.useCameraFront(), localRender)
            if (TXManager.account == largeAccount) {
                TRTCCloud.sharedInstance(requireContext()).stopRemoteView(smallAccount)
                TRTCCloud.sharedInstance(requireContext())
                    .startRemoteView(smallAccount, 1, remoteRender)
            } else {
                TRTCCloud.sharedInstance(requireContext()).stopRemoteView(largeAccount)
                TRTCCloud.sharedInstance(requireContext())
                    .startRemoteView(largeAccount, 1, remoteRender)
            }
        }
    }

    /**
     * Fresh render views are made each time the view is created; onViewCreated runs this before
     * showUI and before service callbacks can attach streams to them.
     */
    private fun initData() {
        smallRender = TXCloudVideoView(requireContext())
        largeRender = TXCloudVideoView(requireContext())
    }

    override fun onStart() {
        super.onStart()
        LogUtils.onEvent("pageOnStart")

        // A non-zero processPermissionsChatId is treated as a pending permission flow. The flow is
        // reset, and if the video permissions are now granted, an incoming call that also has
        // overlay permission is answered by clicking receive.
        if (TXManager.processPermissionsChatId != 0) {

            TXManager.processPermissions(false)

            val videoDeniedPermissions =
                BaseMPermission.getVideoDeniedPermissions(activity)
            // A null list does nothing; only an empty list counts as all permissions granted.
            if (videoDeniedPermissions != null && videoDeniedPermissions.isEmpty()) {
                if (mIsInComingCall == true) {
                    if (activity?.let { ele ->
                            PermissionUtils.checkPermission(
                                ele
                            )
                        } == true) {
                        // The open confirm dialog is closed first, then receive is clicked in
                        // code, which runs the same checks as a user tap.
                        activity?.let { ele -> ConfirmDialogFragment.closeDialog(ele) }
                        binding?.receive?.performClick()
                    }
                } else {
                    // Outgoing calls only close the dialog; there is nothing to answer.
                    activity?.let { ele -> ConfirmDialogFragment.closeDialog(ele) }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.onEvent("pageOnStop")
        // Unless the user hung up, the chronometer base is passed to the service; if the view is
        // already gone, null is passed.
        if (isUserFinish == false) {
            serviceBinder?.avChatChronometer(binding?.avchatVideoTime?.base)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: arguments first, because showUI reads mIsInComingCall, title and
        // displayName; render views next; then the UI; binding comes last so that callbacks find
        // the renders and the listener ready.
        parseIntent()
        initData()
        showUI()
        // Binding only when there is no connection keeps a single binding per fragment instance
        // across view recreation.
        if (serviceConnection == null) {
            listener = AVChatStateChangeListener(this)
            serviceConnection = AVChatServiceConnection(this, listener!!)
            bindToService()
        }
    }

    /**
     * Forwards to the service only while AVChatProfile.isAVChatting is set.
     */
    fun avChatNotification() {
        if (AVChatProfile.isAVChatting) {
            serviceBinder?.avChatNotification()
        }
    }

    private fun unbindService() {
        // isBound is cleared before unbinding, so repeated calls from onDestroy and the listener's
        // unbindService() unbind at most once. isBound becomes true once bindService is called.
        if (isBound.get()) {
            isBound.set(false)
            // serviceConnection is cleared even when activity is null, which lets a later
            // onViewCreated bind again.
            if (serviceConnection != null) activity?.unbindService(serviceConnection!!)
            serviceConnection = null
        }
    }

    /**
     * Arguments travel to the service as intent extras with action ACTION_START_SERVICE;
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    private fun bindToService() {
        activity?.let { ele ->
            val intent = Intent(requireActivity(), TXAVChatKitService::class.java)
            if (arguments != null) intent.putExtras(requireArguments())
            intent.action = "ACTION_START_SERVICE"
            ele.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
            isBound.set(true)
        }
    }

    /**
     * Bridges binding callbacks into the fragment, holding the fragment and the listener it
     * registers on each connect.
     */
    private class AVChatServiceConnection(
        private val fragment: TXAVChatKitFragment?,
        private val listener: AVChatStateChangeListener
    ) : ServiceConnection {
        /**
         * A binder of any other type leaves serviceBinder null, and the null-safe calls below then
         * do nothing. Because the listener is registered before onStartCommand, state changes
         * emitted while that call runs already reach it.
         */
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            fragment?.isBound?.set(true)
            LogUtils.onEvent("onServiceConnected")
            fragment?.serviceBinder =
                if (service is TXAVChatKitService.AVChatKitServiceBinder) service else null
            fragment?.serviceBinder?.registerOnStateChangeListener(listener)
            fragment?.serviceBinder?.onStartCommand()
        }

        /**
         * Only the reference is dropped; isBound stays true, so onDestroy still unbinds.
         */
        override fun onServiceDisconnected(className: ComponentName?) {
            LogUtils.onEvent("onServiceDisconnected")
            fragment?.serviceBinder = null
        }

        /**
         * A dead or null binding is still registered, so it is unbound here.
         */
        override fun onBindingDied(name: ComponentName?) {
            fragment?.unbindService()
            LogUtils.onEvent("onBindingDied")
        }

        override fun onNullBinding(name: ComponentName?) {
            fragment?.unbindService()
            LogUtils.onEvent("onNullBinding")
        }

    }

    /**
     * Applies service events to the fragment; callbacks that touch the UI check isAdded first,
     * because events may arrive after the fragment has left its activity.
     */
    class AVChatStateChangeListener(private val fragment: TXAVChatKitFragment?) :
        OnStateChangeListener {

        /**
         * The joined user goes into the large container; if that user is the local account,
         * initLargeSurfaceView shows the local preview there instead of a remote stream.
         */
        override fun avChatUserJoined(user: String?) {

            if (fragment != null && fragment!!.isAdded && user != null) {
                fragment!!.initLargeSurfaceView(user)
            }
        }

        /**
         * The timer starts only when a base is supplied, while the local preview is always moved
         * into the small container.
         */
        override fun callEstablished(chronometerBase: Long?) {
            if (fragment != null && fragment!!.isAdded) {
                // 刷新ui，取消inviting状态，进入通话状态
                if (chronometerBase != null) {
                    fragment?.showVideoInitLayout(chronometerBase)
                }
                fragment?.initSmallSurfaceView(TXManager.account)

            }
        }

        override fun avChatHandleCallControl(isOpen: Boolean?, user: String?) {
            // 当收到开启音视频的通知时，开启画面
            if (fragment != null && fragment!!.isAdded) {
                // The remote stream is restarted in whichever render currently holds remoteRender;
                // both false and null count as video off.
                if (isOpen == true) {
                    fragment?.peerVideoOn()

                    if (fragment?.remoteRender == fragment?.smallRender) {
                        TRTCCloud.sharedInstance(fragment?.activity)
                            .startRemoteView(user, 1, fragment?.smallRender)
                    }
                    if (fragment?.remoteRender == fragment?.largeRender) {
                        TRTCCloud.sharedInstance(fragment?.activity)
                            .startRemoteView(user, 1, fragment?.largeRender)
                    }

                } else if (isOpen == false || isOpen == null) {
                    // 收到关闭视频的通知时，关闭画面
                    fragment?.peerVideoOff()
                }
            }
        }

        /**
         * Lets the service ask for the once-only unbind described above.
         */
        override fun unbindService() {
            fragment?.unbindService()
        }

        /**
         * Finishes the host activity only while the fragment is attached.
         */
        override fun avChatFinishActivity() {
            fragment?.let { ele ->
                if (ele.isAdded) {
                    ele.activity?.finish()
                }
            }
        }

        override fun acceptStartCalling() {
            LogUtils.onEvent("startCalling")
            // With acceptAutoSmall set, the switch button is clicked after 1000 ms, but only if it
            // is visible when the event arrives; doOutgoingCall sets that visibility from the
            // overlay permission check.
            val isAcceptAutoSmall = TXManager.config.acceptAutoSmall
            if (isAcceptAutoSmall) {
                fragment?.let { ele ->
                    ele.binding?.switchSmallView?.let {
                        if (it.visibility == View.VISIBLE) {
                            // The click runs doSmallView, which follows the same back-press path
                            // as a user tap.
                            it.postDelayed({ it.performClick() }, 1000)
                        }
                    }
                }
            }
        }

    }

    /**
     * Visibility helpers map a flag to VISIBLE or GONE; they do nothing once binding is null.
     */
    private fun setBottomRoot(visible: Boolean) {
        binding?.avchatVideoBottomControl?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setMiddleRoot(visible: Boolean) {
        binding?.avchatVideoMiddleControl?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setRefuseReceive(visible: Boolean) {
        binding?.avchatVideoRefuseReceive?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setSwitchSmall(visible: Boolean) {
        binding?.switchSmallView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The Chronometer base uses elapsedRealtime; null falls back to 0L, though callEstablished
     * only passes a non-null base.
     */
    private fun setTime(visible: Boolean, base: Long?) {
        binding?.avchatVideoTime?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) { // 接通后才计时

            binding?.avchatVideoTime?.base = base ?: 0L
            binding?.avchatVideoTime?.start()
        }
    }

    private fun setTopRoot(visible: Boolean) {
        binding?.avchatVideoTopControl?.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * The prompt text depends on config.videoType, and unknown types fall back to the first
     * request text. The refuse and receive row and the middle controls are shown, while the top
     * and bottom bars stay hidden until the call is established.
     */
    private fun showIncomingCall() {
        when (TXManager.config.videoType) {
            AVChatCallType.VIDEO_INQUIRY -> showNotify(R.string.avchat_video_call_request_0)
            AVChatCallType.VIDEO_PHARMACIST -> showNotify(R.string.avchat_video_call_request_1)
            else -> showNotify(R.string.avchat_video_call_request_0)
        }
        setRefuseReceive(true)
        binding?.receive?.setText(R.string.avchat_pickup)
        setTopRoot(false)
        setMiddleRoot(true)
        setBottomRoot(false)
    }

    /**
     * Outgoing calls show the bottom controls at once, and show the switch button only when the
     * overlay permission exists, because switching moves the call into a float window.
     */
    private fun doOutgoingCall() {
        showNotify(R.string.avchat_connecting)
        setRefuseReceive(false)
        setTopRoot(false)
        setMiddleRoot(true)
        setBottomRoot(true)
        setSwitchSmall(PermissionUtils.checkPermission(requireActivity()))
    }

    /**
     * Established layout: timer and top bar shown, connecting controls hidden.
     */
    private fun showVideoInitLayout(base: Long?) {

        setTime(true, base)
        setTopRoot(true)
        setMiddleRoot(false)
        setBottomRoot(true)
    }

    private fun showUI() {
        if (mIsInComingCall == true) {
            showIncomingCall()
        } else {
            doOutgoingCall()
        }

        // Only incoming calls fill the connecting title and the nickname; the top title is set for
        // both directions.
        if (mIsInComingCall == true) {
            binding?.connectingTitleName?.text = title
            binding?.avchatVideoNickname?.text = displayName
        }
        binding?.titleName?.text = title

        binding?.switchSmallView?.setOnClickListener { doSmallView("小窗按钮") }
        binding?.refuse?.setOnClickListener {
            ConfirmDialogFragment.confirmDialog(activity, "提示", "确认挂断吗？",
                object : SureClick {
                    override fun onClick() {
                        LogUtils.onEvent("videoService.acceptRefuseClick")
                        serviceBinder?.refuse()
                    }
                })
        }
        binding?.receive?.setOnClickListener {

            LogUtils.onEvent("videoService.acceptClick")
            // processPermissions(true) marks a check in progress. On success it is reset at once;
            // otherwise checkPermissions resets it in every branch, or onStart resets it after a
            // return.
            TXManager.processPermissions(true)
            val declainedPermissions: ArrayList<String>? =
                BaseMPermission.getVideoDeniedPermissions(activity)
            val bFloat: Boolean? = activity?.let { ele ->
                PermissionUtils.checkPermission(ele)
            }
            // bFloat != false lets null through when there is no activity, so only a definite
            // missing overlay permission blocks answering.
            if (declainedPermissions.isNullOrEmpty() && bFloat != false) {
                TXManager.processPermissions(false)
                binding?.avchatVideoNickname?.text = ""
                showNotify(R.string.avchat_connecting)
                serviceBinder?.receive()

            } else {
                LogUtils.onEvent(
                    "videoService.audioVideoNotAuthorization.onClickAcceptButton", null, null, null,
                    "点击音视频页面上的接受按钮时麦克风、相机未开启权限"
                )
                // Lists the missing items in this order: microphone, camera, Bluetooth (Android 12
                // and later only, where BLUETOOTH_CONNECT is a runtime permission), overlay. Items
                // are joined with 、 and followed by the suffix; for example, missing camera and
                // overlay give 相机、悬浮窗权限未开启.
                val builder = StringBuilder()
                if (declainedPermissions?.contains(Manifest.permission.RECORD_AUDIO) == true) {
                    builder.append("话筒")
                }
                if (declainedPermissions?.contains(Manifest.permission.CAMERA) == true) {
                    if (builder.isNotEmpty()) {
                        builder.append("、")
                    }
                    builder.append("相机")
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && declainedPermissions?.contains(
                        android.Manifest.permission.BLUETOOTH_CONNECT
                    ) == true
                ) {
                    if (builder.isNotEmpty()) {
                        builder.append("、")
                    }
                    builder.append("蓝牙")
                }
                if (bFloat == false) {
                    if (builder.isNotEmpty()) {
                        builder.append("、")
                    }
                    builder.append("悬浮窗")
                }
                builder.append("权限未开启")
                val msg = builder.toString()
                // A null denied list is passed on as an empty one.
                checkPermissions(msg, declainedPermissions ?: ArrayList())
            }
        }
        binding?.avchatVideoLogout?.setOnClickListener {
            LogUtils.onEvent("videoService.showHandUpDialog")
            ConfirmDialogFragment.confirmDialog(activity, "提示", "确认挂断吗？",
                object : SureClick {
                    override fun onClick() {
                        // An outgoing call not yet established logs a cancel, and an established
                        // call logs a hang-up by direction; an incoming call not yet established
                        // logs nothing before hanging up.
                        if (serviceBinder?.isCallEstablished() == false) {
                            if (mIsInComingCall == false) {
                                LogUtils.onEvent("videoService.callCancelClick")
                            }
                        } else {
                            if (mIsInComingCall == false) {
                                LogUtils.onEvent("videoService.callHangupClick")
                            } else {
                                LogUtils.onEvent("videoService.acceptHangupClick")
                            }
                        }
                        // Set before hanging up so the following onStop no longer forwards the
                        // chronometer; the loading indicator is shown after the request.
                        isUserFinish = true
                        serviceBinder?.avChatHangup()

                        binding?.loading?.visibility = VISIBLE
                    }
                })
        }

        binding?.smallSizePreviewLayout?.setClickListener(object : DragFrameLayout.DragFrameLayoutClickListener {
            override fun onClick() {
                LogUtils.onEvent("videoService.smallSizePreviewClick")
                // 点击小画面时交换大小画面
                if (largeAccount != null && smallAccount != null) {
                    binding?.loading?.visibility = VISIBLE
                    binding?.loading?.bringToFront()
                    switchRender(smallAccount, largeAccount)
                    val temp: String? = largeAccount
                    largeAccount = smallAccount
                    smallAccount = temp
                    switchAndSetLayout()
                    binding?.loading?.visibility = GONE
                }
            }
        })
    }

    /**
     * Returns the launched Job. Runtime permissions are requested first, and only after they
     * succeed is the overlay permission requested. Success re-clicks receive, which repeats every
     * check before answering. A null result, for example with no activity, counts as failure and
     * leads to the hang-up dialog.
     */
    private fun checkPermissions(msg: String, deniedList: ArrayList<String>): Job {
        return lifecycleScope.launch {
            val success = activity?.let { ele ->
                requestPermissionsCoroutine(
                    ele,
                    msg,
                    "您的" + msg + "，请去系统设置中开启相应权限",
                    deniedList
                )
            }
            if (success == true) {
                val bFloat = activity?.let { ele -> PermissionUtils.checkPermission(ele) }
                if (bFloat == false) {
                    activity?.let { ele ->
                        PermissionUtils.requestPermission(
                            ele,
                            object : OnPermissionResult {
                                override fun permissionResult(isAlreadyOpen: Boolean) {
                                    // Reset before the result is handled, whatever the outcome.
                                    TXManager.processPermissions(false)
                                    if (isAlreadyOpen) {
                                        LogUtils.onEvent("videoService.permissionGranted")
                                        binding?.avchatVideoNickname?.text = ""
                                        showNotify(R.string.avchat_connecting)
                                        serviceBinder?.showConnectingFloatWindow()
                                        binding?.receive?.performClick()
                                    } else {
                                        LogUtils.onEvent(
                                            "videoService.permissionNotGranted",
                                            "floatPermission==false"
                                        )
                                        // Refusing the overlay permission offers to hang up:
                                        // confirming calls noPermission on the service, and
                                        // cancelling only resets processPermissions.
                                        ConfirmDialogFragment.confirmDialog(
                                            activity,
                                            "提示",
                                            "确认挂断吗？",
                                            object : SureClick {
                                                override fun onClick() {
                                                    LogUtils.onEvent("videoService.noPermissionClick")
                                                    serviceBinder?.noPermission()
                                                }
                                            },
                                            object :
                                                CancelClick {
                                                override fun onClick() {
                                                    TXManager.processPermissions(false)
                                                }
                                            }
                                        )
                                    }
                                }
                            })
                    }
                } else {
                    TXManager.processPermissions(false)
                    LogUtils.onEvent("videoService.permissionGranted")
                    binding?.avchatVideoNickname?.text = ""
                    showNotify(R.string.avchat_connecting)
                    serviceBinder?.showConnectingFloatWindow()
                    // Re-clicking receive repeats the full check, which now passes and answers
                    // through serviceBinder.
                    binding?.receive?.performClick()
                }
            } else {
                ConfirmDialogFragment.confirmDialog(activity, "提示", "确认挂断吗？",
                    object : SureClick {
                        override fun onClick() {
                            TXManager.processPermissions(false)
                            val videoDeniedPermissions =
                                BaseMPermission.getVideoDeniedPermissions(activity)
                            // Logs the permissions still denied at the time of the tap, joined
                            // into one string.
                            LogUtils.onEvent("videoService.noPermissionClick", videoDeniedPermissions?.joinToString().toString())
                            serviceBinder?.noPermission()
                        }
                    },
                    object : CancelClick {
                        override fun onClick() {
                            TXManager.processPermissions(false)
                        }
                    })
            }
        }
    }

    /**
     * Goes through onBackPressed, so the callback from onCreate decides whether the page may
     * shrink into a float window.
     */
    private fun doSmallView(msg: String) {
        LogUtils.onEvent("videoService.videoViewSwitchWindow", null, null, null, msg + ", 音视频页面中切换到小窗")
        activity?.onBackPressed()
    }

    /**
     * Same custom toast as the back handler, with the overlay-missing text; it is used when
     * leaving is refused for lack of that permission.
     */
    internal fun forbidSmallSizePreview() {
        LogUtils.onEvent("forbidSmallSizePreview", null, null, null, "未获取悬浮窗权限")
        val context = ContextUtils.context
        try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout: View = inflater.inflate(
                com.peldebex.avchat.manager.R.layout.avchat_kit_custom_toast,
                null
            )
            val text = layout.findViewById<View>(com.peldebex.avchat.manager.R.id.text) as TextView
            text.text = "未获取悬浮窗权限，禁止退出当前页面"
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
     * After a swap, the notice and the small cover are hidden, then the stored off-states are
     * applied to the new positions, and each off-state also turns the other stream back on. For
     * example, with the peer camera off and the remote stream now small, peerVideoOff shows the
     * small cover and localVideoOn hides the large cover and the notice.
     */
    private fun switchAndSetLayout() {
        binding?.notificationLayout?.visibility = GONE
        binding?.smallSizePreviewCoverImg?.visibility = GONE
        Log.d(TAG, "isPeerVideoOff>>>$isPeerVideoOff>>>$isLocalVideoOff")
        if (isPeerVideoOff == true) {
            peerVideoOff()
            if (isLocalVideoOff != true) {
                localVideoOn()
            }
        }
        if (isLocalVideoOff == true) {
            localVideoOff()
            if (isPeerVideoOff != true) {
                peerVideoOn()
            }
        }
    }

    private fun switchRender(oldAccount: String?, newAccount: String?) {
        // The remote account is whichever argument is not the local account; for example, old "A"
        // (local) and new "B" give "B".
        val remoteAccount: String? = if (TextUtils.equals(oldAccount, TXManager.account)) newAccount else oldAccount
        // On the first swap both references are still unset, so they are seeded as local small and
        // remote large before being exchanged.
        if (remoteRender == null && localRender == null) {
            localRender = smallRender
            remoteRender = largeRender
        }
        // 交换本地与远端画面所用的视图
        val tempRender: TXCloudVideoView? = localRender
        localRender = remoteRender
        remoteRender = tempRender
        // Both views drop their current surfaces; the remote stream is then stopped and started
        // again in its new view, and the local preview restarts in its new view.
        localRender?.removeVideoView()
        remoteRender?.removeVideoView()
        TRTCCloud.sharedInstance(requireContext()).stopRemoteView(remoteAccount)
        TRTCCloud.sharedInstance(requireContext()).startLocalPreview(AppUtils.useCameraFront(), localRender)
        TRTCCloud.sharedInstance(requireContext()).startRemoteView(remoteAccount, 1, remoteRender)
    }

    internal fun showNotify(textRes: Int) {
        binding?.avchatVideoNotify?.setText(textRes)
    }

    /**
     * Unknown modes return from the let block before the visibility change, leaving the layout as
     * it was.
     */
    private fun showNotificationLayout(model: Int) {
        binding?.notificationLayout?.let { notificationLayout ->
            when (model) {
                PEER_CLOSE_CAMERA -> notificationLayout.setText(R.string.avchat_peer_close_camera)
                LOCAL_CLOSE_CAMERA -> notificationLayout.setText(R.string.avchat_local_close_camera)
                AUDIO_TO_VIDEO_WAIT -> notificationLayout.setText(R.string.avchat_audio_to_video_wait)
                else -> return@let
            }
            notificationLayout.visibility = VISIBLE
        }
    }

    /**
     * A remote stream in the large container also gets the text notice; in the small container
     * only the cover image is shown.
     */
    private fun peerVideoOff() {
        isPeerVideoOff = true
        if (remoteRender == largeRender) {
            showNotificationLayout(PEER_CLOSE_CAMERA)
            binding?.largeSizePreviewCoverImg?.visibility = VISIBLE
        } else {
            binding?.smallSizePreviewCoverImg?.visibility = VISIBLE
        }
    }

    private fun peerVideoOn() {
        isPeerVideoOff = false
        if (remoteRender == largeRender) {
            binding?.notificationLayout?.visibility = GONE
            binding?.largeSizePreviewCoverImg?.visibility = GONE
        } else {
            binding?.smallSizePreviewCoverImg?.visibility = GONE
        }
    }

    /**
     * Mirrors peerVideoOn for the local stream: in the large container the notice is also hidden.
     */
    private fun localVideoOn() {
        isLocalVideoOff = false
        if (localRender == smallRender) {
            binding?.smallSizePreviewCoverImg?.visibility = GONE
        } else {
            binding?.largeSizePreviewCoverImg?.visibility = GONE
            binding?.notificationLayout?.visibility = GONE
        }
    }

    private fun localVideoOff() {
        isLocalVideoOff = true
        if (localRender == smallRender) {
            binding?.smallSizePreviewCoverImg?.visibility = VISIBLE
        } else {
            binding?.largeSizePreviewCoverImg?.visibility = VISIBLE
            showNotificationLayout(LOCAL_CLOSE_CAMERA)
        }
    }

    /**
     * Clears any old surface, then starts the local preview or the remote view depending on
     * whether the user is the local account, attaches the view to the large container, and marks
     * largeRender as the remote render.
     */
    private fun initLargeSurfaceView(user: String) {
        largeAccount = user
        largeRender?.removeVideoView()
        if (TXManager.account == user) {
            TRTCCloud.sharedInstance(requireContext()).startLocalPreview(AppUtils.useCameraFront(), largeRender)
        } else {
            TRTCCloud.sharedInstance(requireContext()).startRemoteView(user, 1, largeRender)
        }
        largeRender?.let {
            binding?.largeSizePreview?.addIntoPreviewLayout(it)
            binding?.notificationLayout?.visibility = GONE
        }

        remoteRender = largeRender
    }

    /**
     * Called when the call is established and before a float window is shown; bringToFront raises
     * the draggable layout in z-order above the large preview.
     */
    internal fun initSmallSurfaceView(user: String?) {
        smallAccount = user
        TRTCCloud.sharedInstance(requireContext()).startLocalPreview(AppUtils.useCameraFront(), smallRender)
        smallRender?.let {
            binding?.smallSizePreview?.addIntoPreviewLayout(it)
            binding?.notificationLayout?.visibility = GONE
        }
        binding?.smallSizePreviewLayout?.bringToFront()
        localRender = smallRender
    }

    /**
     * A missing argument leaves the field null, which showUI treats as outgoing and as blank text.
     */
    private fun parseIntent() {
        mIsInComingCall = arguments?.getBoolean("KEY_IN_CALLING", false)
        displayName = arguments?.getString("KEY_DISPLAY_NAME")
        title = arguments?.getString("KEY_DISPLAY_TITLE")
    }

    companion object {
        const val TAG = "AVChatKitFragment"

        /**
         * The bundle becomes the fragment arguments, which parseIntent reads and bindToService
         * forwards to the service.
         */
        fun launch(intent: Bundle?): TXAVChatKitFragment {
            val fragment = TXAVChatKitFragment()
            fragment.arguments = intent
            return fragment
        }

        /**
         * Modes for showNotificationLayout; only these three values select a notice text.
         */
        private const val LOCAL_CLOSE_CAMERA = 1
        private const val PEER_CLOSE_CAMERA = 0
        private const val AUDIO_TO_VIDEO_WAIT = 2
    }

}

/*
 * Turns a request to place an audio/video call into an actual outgoing call, showing a loading
 * screen meanwhile. The companion launch stores the caller's arguments as intent extras, and
 * onCreate reads them back and subscribes to the view model's state. It then asks for the overlay
 * permission, followed by the microphone, camera and Bluetooth permissions. Once these are
 * granted, startForegroundWork starts any "Volce_RTC" kit directly and asks the view model for a
 * room and accounts. onNewState matches the room's channel to an account and a local kit and
 * places the call. Each failure path logs events, reports VIDEO_CALL_FAILURE with a numeric code
 * to AVChatKitManager and finishes the activity, showing a toast except where the error message is
 * null.
 */
package com.peldebex.avchat.manager.ui.loading

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.R
import com.peldebex.avchat.manager.beans.AccountDTO
import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.beans.CallingInfoExtra
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.databinding.AvchatKitLoadingActivityBinding
import com.peldebex.avchat.manager.ext.GsonUtils
import com.peldebex.avchat.manager.ext.toJson
import com.peldebex.avchat.manager.interfaces.IAVChat
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.net.Errors
import com.peldebex.avchat.manager.permission.requestPermissionsCoroutine
import com.peldebex.avchat.manager.repository.AVChatRepository
import com.peldebex.avchat.manager.utils.BaseMPermission
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AVChatKitLoadingActivity : AppCompatActivity() {

    companion object {

        private const val KEY_ACCOUNT = "KEY_ACCOUNT"
        private const val KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME"
        private const val KEY_EXTRA_DATA = "extraData"
        private const val KEY_SOURCE = "source"
        private const val KEY_BIZ_NO = "bizNo"
        private const val KEY_SYSTEM_TYPE = "systemType"
        private const val KEY_SCENE = "scene"

        /**
         * Starts the activity and returns the same intent. account, displayName and extraData must
         * be non-null, because onCreate reads them with !!. bizNo, systemType and scene may be
         * null.
         */
        fun launch(
            context: Context,
            account: String,
            displayName: String,
            extraData: String,
            bizNo: String?,
            source: Int,
            systemType: String?,
            scene: String?,
        ): Intent {
            val intent = Intent(context, AVChatKitLoadingActivity::class.java)
            intent.putExtra(KEY_ACCOUNT, account)
            intent.putExtra(KEY_DISPLAY_NAME, displayName)
            intent.putExtra(KEY_EXTRA_DATA, extraData)
            intent.putExtra(KEY_BIZ_NO, bizNo)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_SYSTEM_TYPE, systemType)
            intent.putExtra(KEY_SCENE, scene)
            context.startActivity(intent)
            return intent
        }
    }


    private val mViewModel: AVChatKitLoadingViewModel by viewModels()

    private lateinit var binding: AvchatKitLoadingActivityBinding
    private lateinit var account: String
    private lateinit var displayName: String
    private lateinit var extraData: String
    /**
     * Chooses the call mode: 0 selects outgoingCall and any other value selects
     * outgoingCallFullScreen. A missing extra reads as 0.
     */
    private var source: Int? = 0
    private var bizNo: String? = null

    private var systemType: String? = null
    private var scene: String? = null
    /**
     * Public and derived from source in onCreate; it is true only for source 1, so a source of 2
     * still gets the full-screen call but leaves this false.
     */
    var isFullScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // These three reads throw when the activity is started without the extras, so launch is
        // the expected entry point.
        account = intent.getStringExtra(KEY_ACCOUNT)!!
        displayName = intent.getStringExtra(KEY_DISPLAY_NAME)!!
        extraData = intent.getStringExtra(KEY_EXTRA_DATA)!!
        source = intent.getIntExtra(KEY_SOURCE, 0)
        bizNo = intent.getStringExtra(KEY_BIZ_NO)
        systemType = intent.getStringExtra(KEY_SYSTEM_TYPE)
        scene = intent.getStringExtra(KEY_SCENE)

        // Set before the permission flow, so it is already decided when any call is started.
        isFullScreen = source == 1

        binding = AvchatKitLoadingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observer is registered before any permission request, so the state produced later by
        // mViewModel.call reaches onNewState. LiveData delivers it only while the activity is at
        // least started.
        mViewModel.stateLiveData.observe(this) { onNewState(it) }

        // 获取悬浮窗权限
        if (!PermissionUtils.checkPermission(this)) {
            // Both outcomes of the overlay request continue to requestPermission. A refusal only
            // shows a toast and logs an event; the call itself still proceeds.
            PermissionUtils.requestPermission(this, object : OnPermissionResult {
                override fun permissionResult(isOpen: Boolean) {
                    if (!isOpen) {
                        this@AVChatKitLoadingActivity.toast("未获取悬浮窗权限，视频无法小窗")
                        LogManager.onEvent(
                            "videoService.videoView.floatVideoNotAuthorization",
                            desc = "未获取悬浮窗权限"
                        )
                        requestPermission()
                    } else {
                        requestPermission()
                    }

                }

            })
        } else {
            requestPermission()

        }


    }


    /**
     * 获取录音，视频等权限
     *
     */
    private fun requestPermission() = lifecycleScope.launch(Dispatchers.Main) {
        // Lists the permissions still denied. A null or empty result means everything is granted
        // and no dialog is shown.
        val permission =
            BaseMPermission.getVideoDeniedPermissions(this@AVChatKitLoadingActivity)
        val hasPermission = if (permission.isNullOrEmpty()) {
            true
        } else {
            LogManager.onEvent(
                "videoService.videoView.audioVideoNotAuthorization",
                desc = "弹起音视频页面时麦克风、相机未开启权限"
            )
            // Builds the dialog title in the fixed order microphone, camera, Bluetooth, joined
            // with "、". For example, if RECORD_AUDIO and CAMERA are denied, the title is
            // "话筒、相机权限未开启".
            val builder = StringBuilder()
            if (permission.contains(Manifest.permission.RECORD_AUDIO)) {
                builder.append("话筒")
            }
            if (permission.contains(Manifest.permission.CAMERA)) {
                if (builder.isNotEmpty()) {
                    builder.append("、")
                }
                builder.append("相机")
            }
            // Bluetooth is only checked on Android 12 (S) and later, where BLUETOOTH_CONNECT is a
            // runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (permission.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
                    if (builder.isNotEmpty()) {
                        builder.append("、")
                    }
                    builder.append("蓝牙")
                }
            }

            builder.append("权限未开启")
            // The Boolean result of this suspending request becomes hasPermission. The same text
            // is reused inside the dialog message after "您的".
            requestPermissionsCoroutine(
                this@AVChatKitLoadingActivity,
                builder.toString(),
                "您的$builder，请去系统设置中开启相应权限",
                permission
            )
        }
        if (hasPermission) {
            startForegroundWork()
        } else {
            // Re-read the denied permissions after the request
            val deniedPermissions =
                BaseMPermission.getVideoDeniedPermissions(this@AVChatKitLoadingActivity)
            LogManager.onEvent(
                "videoService.callCancelAuto",
                desc = "未开启相应权限，呼叫被取消,${deniedPermissions?.joinToString()}"
            )
            LogManager.onEvent(
                "videoService.callFailure",
                desc = "未开启相应权限,${deniedPermissions?.joinToString()}"
            )
            // A permission failure reports code 1008 with the still-denied list. Unlike the room
            // failures in onNewState, this path does not call AVChatRepository.login.
            AVChatKitManager.observerCallState(
                userIdentity = "",
                extraData,
                CallStateEnum.VIDEO_CALL_FAILURE,
                CallError(
                    1008,
                    "未开启相应权限,${deniedPermissions?.joinToString()}"
                )
            )
            this@AVChatKitLoadingActivity.toast("未开启相应权限，无法发起视频")

            this@AVChatKitLoadingActivity.finish()
        }
    }

    /**
     * 音视频前台能力开始
     *
     */
    private fun startForegroundWork() = lifecycleScope.launch(Dispatchers.Main) {
        // Only the kit named "Volce_RTC" is started here; source 0 uses the normal call, any other
        // value the full-screen call.
        // The other kits wait for the server's room and accounts (onNewState).
        AVChatKitManager.avchats?.forEach { item ->
            if (item.name() == "Volce_RTC") {
                // Uses the same source switch as onNewState, so the direct kit start and the later
                // server-backed call both use the same mode.
                if (source == 0) {
                    item.outgoingCall(
                        this@AVChatKitLoadingActivity,
                        "123456",
                        "6543210",
                        displayName,
                        ""
                    )
                } else {
                    item.outgoingCallFullScreen(
                        this@AVChatKitLoadingActivity,
                        "123456",
                        "6543210",
                        displayName,
                        ""
                    )
                }
            }
        }
        // Runs after the direct kit start. The result comes back asynchronously through
        // stateLiveData into onNewState.
        mViewModel.call(account, extraData, bizNo, systemType, scene)
    }


    /**
     * 处理新状态
     *
     * @param state 状态
     */
    private fun onNewState(state: AVChatKitLoadingState) {
        // A throwable takes precedence over any room data. A NetworkError shows its own desc as
        // the toast text, while any other throwable shows a fixed network message. The path
        // reports code 1001 and does not call AVChatRepository.login.
        state.throwable?.let { throwable ->
            var msg: String? = if (throwable is Errors.NetworkError) {
                throwable.desc
            } else {
                "网络异常，请稍后重试"
            }
            LogManager.onEvent("videoService.callCancelAuto", desc = "异常状态：$msg")

            LogManager.onEvent("videoService.callFailure", desc = "异常状态：$msg")

            AVChatKitManager.observerCallState(
                userIdentity = "",
                extraData,
                CallStateEnum.VIDEO_CALL_FAILURE,
                CallError(1001, "接口请求失败")
            )
            // If a NetworkError's desc is null, the failure is still reported but no toast is
            // shown.
            msg?.let { this@AVChatKitLoadingActivity.toast(it) }
            finish()
            return
        }

        val room = state.room
        val account = state.account

        // If there is no throwable and either room or account is still null, nothing happens here
        // and the loading screen stays open.
        if (room != null && account != null) {
            try {
                val roomDTOs = room.roomDTOs
                if (roomDTOs != null && roomDTOs.isNotEmpty()) {
                    // Because the list is non-empty, firstOrNull returns null only when the first
                    // element itself is null; that case reports 1003.
                    val roomDTO = roomDTOs.firstOrNull()
                    if (roomDTO == null) {
                        LogManager.onEvent(
                            "videoService.callFailure",
                            desc = "请求渠道房间信息不存在"
                        )
                        AVChatKitManager.observerCallState(
                            userIdentity = "",
                            extraData,
                            CallStateEnum.VIDEO_CALL_FAILURE,
                            CallError(
                                1003,
                                "请求渠道房间信息不存在"
                            )
                        )
                        AVChatRepository.login()
                        this@AVChatKitLoadingActivity.toast("视频发起失败，请稍后再试")
                        finish()
                        return
                    }
                    var accountDTO: AccountDTO? = null
                    // For each user, first throws NoSuchElementException when that user has no
                    // account on the room's channel, and the catch below turns this into code
                    // 1006. When several users match, the account of the last user is kept.
                    account.userAccountDTOs?.forEach { userAccountDTO ->
                        userAccountDTO.accountDTOs.first { it.channel == roomDTO.channel }
                            .let {
                                accountDTO = it
                            }
                    }

                    // Each loop pass either assigns an account or throws. So this is reached only
                    // when userAccountDTOs is null or empty, and it reports 1004.
                    if (accountDTO == null) {
                        LogManager.onEvent(
                            "videoService.callFailure",
                            desc = "接收方账号信息不匹配当前账号渠道"
                        )
                        AVChatKitManager.observerCallState(
                            userIdentity = "",
                            extraData,
                            CallStateEnum.VIDEO_CALL_FAILURE,
                            CallError(
                                1004,
                                "接收方账号信息不匹配当前账号渠道"
                            )
                        )
                        AVChatRepository.login()
                        this@AVChatKitLoadingActivity.toast("视频发起失败，请稍后再试")
                        finish()
                        return
                    }

                    var aVChatKit: IAVChat? = null
                    val channel = roomDTO.channel
                    // The kit is chosen by comparing name() with the room's channel; if several
                    // kits match, the last one wins. No match reports 1005.
                    AVChatKitManager.avchats?.forEach {
                        if (channel == it.name()) {
                            aVChatKit = it
                        }
                    }
                    val chat = aVChatKit ?: run {
                        LogManager.onEvent(
                            "videoService.callFailure",
                            desc = "本地视频渠道无法匹配返回数据"
                        )
                        AVChatKitManager.observerCallState(
                            userIdentity = "",
                            extraData,
                            CallStateEnum.VIDEO_CALL_FAILURE,
                            CallError(
                                1005,
                                "本地视频渠道无法匹配返回数据"
                            )
                        )
                        AVChatRepository.login()
                        this@AVChatKitLoadingActivity.toast("视频启动失败，请稍后再试")
                        finish()
                        return
                    }

                    // extraData is parsed again so that roomId can be written into data.zyRoomId
                    // before the JSON is handed to the kit. If parsing yields null, or data is
                    // null, the assignment is skipped.
                    val calllingInfoExtra: CallingInfoExtra? = GsonUtils.INSTANCE.fromJson(
                        extraData,
                        CallingInfoExtra::class.java
                    )
                    calllingInfoExtra?.data?.zyRoomId = roomDTO.roomId
                    // accountDTO is non-null here because of the 1004 check above. The kit
                    // receives the account id and room id from the server response, not the fixed
                    // values used for "Volce_RTC".
                    if (source == 0) {
                        chat.outgoingCall(
                            this@AVChatKitLoadingActivity,
                            accountDTO!!.accountId,
                            roomDTO.roomId,
                            displayName,
                            calllingInfoExtra.toJson()
                        )
                    } else {

                        chat.outgoingCallFullScreen(
                            this@AVChatKitLoadingActivity,
                            accountDTO!!.accountId,
                            roomDTO.roomId,
                            displayName,
                            calllingInfoExtra.toJson()
                        )
                    }
                } else {
                    // A null or empty roomDTOs list logs both a failure and an automatic-cancel
                    // event, then reports code 1002.
                    LogManager.onEvent(
                        "videoService.callFailure",
                        desc = "请求房间信息不存在"
                    )
                    LogManager.onEvent(
                        "videoService.callCancelAuto",
                        desc = "请求房间信息不存在，呼叫被取消"
                    )
                    AVChatKitManager.observerCallState(
                        userIdentity = "",
                        extraData,
                        CallStateEnum.VIDEO_CALL_FAILURE,
                        CallError(
                            1002,
                            "请求房间信息不存在"
                        )
                    )
                    AVChatRepository.login()
                    this@AVChatKitLoadingActivity.toast("视频发起失败，请稍后再试")
                    finish()
                    return
                }
            } catch (e: Exception) {
                LogManager.onEvent("videoService.callFailure", desc = e.message.toString())
                AVChatKitManager.observerCallState(
                    userIdentity = "",

                    extraData,
                    CallStateEnum.VIDEO_CALL_FAILURE,
                    CallError(
                        1006,
                        "未知错误"
                    )
                )
                toast("视频启动失败，请稍后再试")
            }
            // Reached both after the call is handed to the kit and after the catch, so the loading
            // screen always closes once room and account have arrived.
            finish()
        }
    }

    // Shows a long toast with the custom layout near the bottom of the screen
    private fun Context.toast(msg: Any) {
        // applicationContext keeps the toast independent of this activity, which is usually
        // finished right after the toast is requested.
        val context = applicationContext
        try {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout: View = inflater.inflate(R.layout.avchat_kit_custom_toast, null)
            val text = layout.findViewById<TextView>(R.id.text)
            text.text = msg.toString()
            // An Int is treated as a string resource id, and its text replaces the toString value
            // set above.
            if (msg is Int) {
                text.text = context.resources.getString(msg)
            }
            val toast = Toast(context)
            // The y offset of 320 is measured in pixels upward from the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 320)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            toast.show()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}

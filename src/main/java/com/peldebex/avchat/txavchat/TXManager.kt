/*
 * Wraps the IM SDK for calls, keeping account state and status listeners in one process-wide
 * singleton. init or config must run first in the main process, since they store the configuration
 * and app id that initIM reads. login restores or performs an SDK login and saves the credentials.
 * Connection events and call states fan out to the registered listeners. Hang-up and logout reach
 * the call through TXAVChatKitService intents. processPermissionsChatId marks which room may be
 * billed.
 */
package com.peldebex.avchat.txavchat

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import androidx.datastore.preferences.core.stringPreferencesKey
import com.peldebex.avchat.manager.AVChatConfig
import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.constant.UserStatusEnum
import com.peldebex.avchat.manager.interfaces.CallStateListener
import com.peldebex.avchat.manager.interfaces.UserStatusListener
import com.peldebex.avchat.manager.log.MLog
import com.peldebex.avchat.manager.net.Errors
import com.peldebex.avchat.manager.net.Results
import com.peldebex.avchat.manager.repository.ChannelState
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.DataManager
import com.peldebex.avchat.manager.utils.SessionWrapper
import com.peldebex.avchat.txavchat.bean.LoginInfo
import com.peldebex.avchat.txavchat.service.TXAVChatKitService
import com.peldebex.avchat.txavchat.ui.TXAVChatKitActivity
import com.peldebex.avchat.txavchat.utils.AVChatProfile
import com.peldebex.avchat.txavchat.utils.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Same names as the ACCOUNT and TOKEN preference keys below.
 */
const val TX_CURRENT_ACCOUNT = "tx_account"
const val TX_CURRENT_TOKEN = "tx_token"

/**
 * Emits total down to 0, waiting five seconds after each value. For example, total 3 ticks 3, 2,
 * 1, 0 and finishes about 20 seconds after starting. Cancel the returned Job to stop early;
 * onFinish still runs then.
 */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Job {
    return flow {
        for (i in total downTo 0) {
            emit(i)
            delay(1000 * 5)
        }
    }.flowOn(Dispatchers.IO)
        .onStart {
            onStart?.invoke()
        }.onCompletion {
            onFinish?.invoke()
        }.onEach {
            onTick.invoke(it)
        }.launchIn(scope)
}

object TXManager {

    private val ACCOUNT = stringPreferencesKey("tx_account")
    private val TOKEN = stringPreferencesKey("tx_token")
    /**
     * Used only for the fire-and-forget cache clearing in observerUserState.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    val notifications = SparseArray<Notification>()

    //呼叫状态监听
    private var callStateListeners: MutableList<CallStateListener> = ArrayList()
    /**
     * Assigned only by init and config, and only in the main process. Reading it earlier, as
     * initIM does, throws UninitializedPropertyAccessException.
     */
    lateinit var config: AVChatConfig

    //用户登录状态监听
    private var userStateListener: MutableList<UserStatusListener> = ArrayList()

    /**
     * 当前呼叫状态
     */
    private var currentCallState = CallStateEnum.INVALID

    /**
     * 当前呼叫房间id
     */
    var currentRoomId: Int? = null

    /**
     * Delegates.notNull throws IllegalStateException if read before init or config assigns it.
     */
    var sdkAppID by Delegates.notNull<Int>()
    var account: String? = null
    var token: String? = null
    /**
     * Result of the last SDK initSDK call. login initializes again while this is false.
     */
    private var mIsInitIMSDK = false
    /**
     * Each registration site removes it before adding it, so repeated init or login never adds a
     * second copy.
     */
    private val mTRTCCallingDelegate: V2TIMSignalingListenerImpl = V2TIMSignalingListenerImpl()
    /**
     * True only after onConnectSuccess. Every other connection event resets it, and loginPrepare
     * uses it to decide whether to drop the saved login.
     */
    private var connectState = false

    /**
     * 允许进行结算房间Id
     */
    var processPermissionsChatId = 0

    var mCountdownJob: Job? = null

    /**
     * Does nothing outside the main process. config is stored before initIM because initIM reads
     * it. runBlocking makes the stored credentials gone before the SDK starts, so a fresh process
     * always starts logged out on this side.
     */
    fun init(appId: Int, avChatConfig: AVChatConfig) {
        val isMainProcess = SessionWrapper.isMainProcess(avChatConfig.application)
        if (isMainProcess) {
            this.config = avChatConfig
            LogUtils.onEvent("tx_init_start")
            runBlocking {
                clearLoginCache()
            }
            sdkAppID = appId
            initIM()
            //信令监听
            V2TIMManager.getSignalingManager().removeSignalingListener(mTRTCCallingDelegate)
            V2TIMManager.getSignalingManager().addSignalingListener(mTRTCCallingDelegate)

            LogUtils.onEvent("tx_init_end")
        }
    }

    /**
     * Does not check the process and sets no configuration; it relies on an earlier init or
     * config.
     */
    fun initSDK() {
        LogUtils.onEvent("tx_init_sdk_start")

        initIM()
        //信令监听
        V2TIMManager.getSignalingManager().removeSignalingListener(mTRTCCallingDelegate)
        V2TIMManager.getSignalingManager().addSignalingListener(mTRTCCallingDelegate)

        LogUtils.onEvent("tx_init_sdk_end")
    }

    private fun initIM() {
        // 初始化配置及相关监听
        val config: V2TIMSDKConfig = V2TIMSDKConfig()
        // debugState picks log level 4, otherwise 0.
        config.setLogLevel(if (this.config.debugState) 4 else 0)
        // Removing first keeps a single copy of the listener across repeated initialization.
        V2TIMManager.getInstance().removeIMSDKListener(mV2TIMSDKListener)
        V2TIMManager.getInstance().addIMSDKListener(mV2TIMSDKListener)
        mIsInitIMSDK = V2TIMManager.getInstance().initSDK(this.config.application, sdkAppID, config)
    }

    /**
     * Same as init minus SDK setup, so the first login performs initIM because mIsInitIMSDK is
     * still false.
     */
    fun config(appId: Int, avChatConfig: AVChatConfig) {
        val isMainProcess = SessionWrapper.isMainProcess(avChatConfig.application)
        if (isMainProcess) {
            this.config = avChatConfig
            LogUtils.onEvent("tx_init_config_start")
            runBlocking {
                clearLoginCache()
            }
            sdkAppID = appId
            LogUtils.onEvent("tx_init_config_end")
        }
    }

    /**
     * Maps SDK connection events to UserStatusEnum. onConnectSuccess only sets the flag and
     * notifies no listener.
     */
    private val mV2TIMSDKListener: V2TIMSDKListener = object : V2TIMSDKListener() {
        override fun onConnecting() {
            connectState = false
            observerUserState(UserStatusEnum.CONNECTING)
            LogUtils.onEvent("videoService.onConnecting", result = "正在连接到腾讯云服务器")
        }

        // The login-success path reports LOGINED, so a successful connection needs no status of
        // its own here.
        override fun onConnectSuccess() {
            connectState = true
            LogUtils.onEvent("videoService.onConnectSuccess", result = "成功连接到腾讯云服务器")
        }

        override fun onConnectFailed(code: Int, error: String) {
            connectState = false
            observerUserState(UserStatusEnum.NET_BROKEN)
            LogUtils.onEvent("videoService.onConnectFailed", result = "连接腾讯云服务失败")
        }

        override fun onKickedOffline() {
            super.onKickedOffline()
            connectState = false
            observerUserState(UserStatusEnum.KICKOUT)
            LogUtils.onEvent("videoService.onKickedOffline", result = "当前用户被踢下线")
        }

        override fun onUserSigExpired() {
            super.onUserSigExpired()
            connectState = false
            observerUserState(UserStatusEnum.PWD_ERROR)
            LogUtils.onEvent("videoService.onUserSigExpired", result = "在线时票据过期")
        }
    }

    /**
     * Clears memory before storage, so even if removal throws, account and token are already null.
     * The exception is only logged.
     */
    suspend fun clearLoginCache() {
        try {
            account = null
            token = null
            DataManager.removeValue(ACCOUNT)
            DataManager.removeValue(TOKEN)
            LogUtils.onEvent("clearLoginCache")
        } catch (ex: Exception) {
            ex.printStackTrace()
            LogUtils.onEvent("clearLoginCache", ex.message)
        }
    }

    /**
     * 拉起音视频 自己呼叫别人的
     */
    fun outgoingCall(
        context: Context,
        account: String,
        roomId: String,
        displayName: String,
        extraData: String
    ) {
        // A second call while one is active is ignored.
        if (AVChatProfile.isAVChatting()) {
            return
        }
        // roomId must be numeric: toInt below throws NumberFormatException for the same string
        // that stores null here.
        this.currentRoomId = roomId.toIntOrNull()

        // Set before the event so it is logged with the callee and extra data.
        LogUtils.extraData = extraData
        LogUtils.receiveAccount = account
        LogUtils.onEvent("videoService.beforeVideoView", result = "音视频页面展示前")
        TXAVChatKitActivity.outgoingCall(context, account, roomId.toInt(), displayName, extraData)
    }

    /**
     * 拉起音视频 自己呼叫别人的 --全屏
     */
    fun outgoingCallFullScreen(
        context: Context,
        account: String,
        roomId: String,
        displayName: String,
        extraData: String
    ) {
        if (AVChatProfile.isAVChatting()) {
            return
        }
        this.currentRoomId = roomId.toIntOrNull()

        LogUtils.extraData = extraData
        LogUtils.receiveAccount = account
        LogUtils.onEvent("videoService.beforeVideoView", result = "音视频页面展示前")
        TXAVChatKitActivity.outgoingCallFullScreen(
            context,
            account,
            roomId.toInt(),
            displayName,
            extraData
        )
    }

    /**
     * Records the state, notifies every listener, then logs or resets per state. Listeners at
     * VIDEO_END still see the old processPermissionsChatId, because the reset comes after them.
     */
    fun observerCallState(
        extraData: String?,
        state: CallStateEnum,
        error: CallError? = null
    ) {
        this.currentCallState = state
        LogUtils.onEvent("observerCallState", state = state)
        MLog.d("AVChatKit", "observerCallState：\n extraData:$extraData \n state:$state")

        for (callStateListener in callStateListeners) {
            callStateListener.onCallState(extraData, state, error)
        }

        when (state) {
            CallStateEnum.VIDEO_CALLING_HANGUPOTHER_END -> {
                LogUtils.onEvent("videoService.hangupCallSuccess")
            }

            CallStateEnum.VIDEO_CALLING_HANGUPOTHER_BUSY -> {
                LogUtils.onEvent("videoService.callTargetLinebusy")
            }

            CallStateEnum.VIDEO_END -> {
                processPermissionsChatId = 0
            }

            else -> {
            }
        }
    }

    /**
     * For states that will not log in again automatically, it clears the saved login in the
     * background, marks the channel offline and stops any running call. Only then are listeners
     * told. The clearing is launched, so it may still be running when they are called.
     */
    fun observerUserState(state: UserStatusEnum) {
        LogUtils.onEvent(
            "observerUserState",
            UserStatusEnum.typeOfValue(state.value).toString(),
            result = "TRTC"
        )
        if (state.wontAutoLogin()) {
            coroutineScope.launch { clearLoginCache() }
            LogUtils.channelState(ChannelState.OFFLINE)
            hangUp(1)
        }

        for (userStatusListener in userStateListener) {
            userStatusListener.onUserState(state)
        }
    }

    /**
     * The factory is invoked once, immediately. Duplicates are not filtered.
     */
    fun addCallStateListener(callStateListener: () -> CallStateListener) {
        callStateListeners.add(callStateListener())
    }

    fun addUserStateListener(callStateListener: () -> UserStatusListener) {
        userStateListener.add(callStateListener())
    }

    /**
     * Returns at once when the SDK is initialized, the stored credentials equal the arguments and
     * the SDK is not logged out. For example, stored "a"/"t" with login("a", "t") skips the
     * network login. Otherwise it logs any empty argument but still calls the SDK. Success saves
     * the credentials; failure clears them.
     */
    suspend fun login(account: String?, token: String?): Results<Boolean> {
        observerUserState(UserStatusEnum.LOGINING)

        if (!mIsInitIMSDK) {
            initIM()
        }

        val loginInfo = loginInfo()
        if (mIsInitIMSDK && loginInfo != null
            && loginInfo.account == account && loginInfo.token == token
            && V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGOUT
        ) {
            LogUtils.d("腾讯已经登录")
            LogUtils.onEvent(
                "videoService.login.logined",
                result = "腾讯已经登录"
            )
            this.account = account
            this.token = token
            //记录登录信息
            DataManager.setValue(ACCOUNT, account)
            DataManager.setValue(TOKEN, token)

            //信令监听
            V2TIMManager.getSignalingManager().removeSignalingListener(mTRTCCallingDelegate)
            V2TIMManager.getSignalingManager().addSignalingListener(mTRTCCallingDelegate)

            observerUserState(UserStatusEnum.LOGINED)
            return Results.success(true)
        }

        // Empty values are only logged; the SDK login below still runs with them.
        if (TextUtils.isEmpty(account)) {
            LogUtils.onEvent(
                "videoService.login.accountError",
                result = "登录时账号未空或错误"
            )
        }

        if (TextUtils.isEmpty(token)) {
            LogUtils.onEvent("videoService.login.tokenError", result = "登录时Token为空或错误")
        }

        val results = loginCoroutine(account, token)
        if (results is Results.Success<Boolean>) {
            LogUtils.d("腾讯登录成功")
            LogUtils.onEvent(
                "videoService.login.success",
                "腾讯登录成功"
            )
            this.account = account
            this.token = token
            //记录登录信息
            DataManager.setValue(ACCOUNT, account)
            DataManager.setValue(TOKEN, token)

            //信令监听
            V2TIMManager.getSignalingManager().removeSignalingListener(mTRTCCallingDelegate)
            V2TIMManager.getSignalingManager().addSignalingListener(mTRTCCallingDelegate)

            observerUserState(UserStatusEnum.LOGINED)
        } else if (results is Results.Failure) {
            this.account = null
            this.token = null
            DataManager.removeValue(ACCOUNT)
            DataManager.removeValue(TOKEN)

            // Only LoginError reports PWD_ERROR to listeners; any other failure is just logged.
            val error = results.error
            if (error is Errors.LoginError) {
                // Codes 6206 and 70001 both add the tokenError event before the general failure
                // event.
                if (error.code == 6206) { //无效的token
                    LogUtils.onEvent(
                        "videoService.login.tokenError",
                        result = "登录时Token为空或错误"
                    )
                }
                if (error.code == 70001) { //无效的token
                    LogUtils.onEvent(
                        "videoService.login.tokenError",
                        result = "登录时Token为空或错误"
                    )
                }
                LogUtils.onEvent(
                    "videoService.login.fail",
                    "腾讯登录失败，${error.message}"
                )
                LogUtils.d("腾讯登录失败${error.code},${error.desc}")
                observerUserState(UserStatusEnum.PWD_ERROR)
            } else {
                LogUtils.onEvent(
                    "videoService.login.fail",
                    "腾讯登录失败"
                )
            }
        }

        return results
    }

    /**
     * Suspends until the SDK calls one of the two callbacks and resumes exactly once with its
     * result.
     */
    private suspend fun loginCoroutine(account: String?, token: String?): Results<Boolean> =
        suspendCoroutine {
            V2TIMManager.getInstance().login(
                account,
                token,
                object : V2TIMCallback {
                    override fun onError(code: Int, desc: String?) {
                        it.resume(Results.failure(Errors.LoginError(code, desc)))
                    }

                    override fun onSuccess() {
                        it.resume(Results.success(true))
                    }
                }
            )
        }

    /**
     * Reads the first stored value of each key. Both must be non-empty, and any read error counts
     * as no login.
     */
    private suspend fun loginInfo(): LoginInfo? {
        try {
            val account = DataManager.getValue(ACCOUNT).firstOrNull()
            val token = DataManager.getValue(TOKEN).firstOrNull()
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                return LoginInfo(account, token)
            }
        } catch (ex: Exception) {
            return null
        }

        return null
    }

    /**
     * Drops the saved login when the SDK is logged out or not connected. After that, loginState
     * returns false and the next login cannot take the shortcut.
     */
    suspend fun loginPrepare() {
        LogUtils.onEvent(
            "loginPrepare",
            V2TIMManager.getInstance().loginStatus.toString()
        )
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT || !connectState) {
            clearLoginCache()
        }
    }

    /**
     * 当前账户登录可用
     */
    suspend fun loginState(): Boolean {
        LogUtils.onEvent(
            "loginState",
            V2TIMManager.getInstance().loginStatus.toString()
        )
        // Example: stored credentials, initialized SDK and status V2TIM_STATUS_LOGOUT give false.
        var state = loginInfo() != null && mIsInitIMSDK
        if (state && V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            state = false
        }
        return state
    }

    /**
     * If clearing the credentials throws, it returns without stopping the service or logging out
     * of the SDK. The SDK logout result is only logged, and its exceptions are swallowed.
     */
    suspend fun logout() {
        try {
            account = null
            token = null
            DataManager.removeValue(ACCOUNT)
            DataManager.removeValue(TOKEN)
        } catch (ex: Exception) {
            return
        }

        try {
            if (AVChatProfile.isAVChatting()) {
                val intent = Intent(ContextUtils.context, TXAVChatKitService::class.java)
                ContextUtils.context.stopService(intent)
            }
            V2TIMManager.getInstance().logout(object : V2TIMCallback {
                override fun onError(code: Int, desc: String?) {
                    LogUtils.d("logout onError")
                }

                override fun onSuccess() {
                    LogUtils.d("logout onSuccess")
                }
            })
        } catch (ex: Exception) {

        }
    }

    /**
     * form only picks the event name; observerUserState passes 1. The call is stopped by sending
     * ACTION_STOP_SERVICE to the running service, and nothing happens when no call is active.
     */
    fun hangUp(form: Int = 0) {
        LogUtils.onEvent(
            if (form == 0) "TXManagerHangUp" else "TXManagerLogoutHangUp",
            AVChatProfile.isAVChatting().toString()
        )
        if (AVChatProfile.isAVChatting()) {
            val intent = Intent(ContextUtils.context, TXAVChatKitService::class.java)
            intent.action = "ACTION_STOP_SERVICE"
            ContextUtils.context.startService(intent)
        }
    }

    /**
     * 计费扣钱
     */
    fun processPermissions(processPermissions: Boolean) {
        LogUtils.d("processPermissions $processPermissions")
        processPermissionsChatId = if (processPermissions) {
            currentRoomId ?: 0
        } else {
            0
        }
        LogUtils.d("processPermissionsChatId $processPermissionsChatId")
    }
}

/*
 * Wraps the NIM client SDK for audio and video calls: it configures or initializes the SDK with
 * credentials restored from DataManager preferences, logs in and out through coroutines, and
 * passes call and online-status events to the registered listeners. The singleton holds shared
 * state: account, currentChatId, the init flag and the persisted account/token pair. Login writes
 * that pair, while failed login, logout and clearLoginCache remove it. config or init reads the
 * stored pair (blocking) so the SDK can auto-login. login calls initSDK first when neither init
 * nor initSDK has run.
 */
package com.peldebex.avchat.yxavchat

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
import com.peldebex.avchat.manager.interfaces.AVChatPhoneStateCallback
import com.peldebex.avchat.manager.interfaces.CallStateListener
import com.peldebex.avchat.manager.interfaces.UserStatusListener
import com.peldebex.avchat.manager.log.MLog
import com.peldebex.avchat.manager.net.Errors
import com.peldebex.avchat.manager.net.Results
import com.peldebex.avchat.manager.repository.ChannelState
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.DataManager
import com.peldebex.avchat.yxavchat.service.AVChatKitService
import com.peldebex.avchat.yxavchat.ui.AVChatKitActivity
import com.peldebex.avchat.yxavchat.utils.AVChatProfile
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.avchat.AVChatCallback
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.util.NIMUtil

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object YXManager {
    /**
     * Preference keys for the persisted credentials; loginInfo reads the same keys back, so
     * changing a name drops any stored login.
     */
    private val ACCOUNT = stringPreferencesKey("yx_v1_account")
    private val TOKEN = stringPreferencesKey("yx_v1_token")

    var account: String? = null
    /**
     * Reset to 0 by hangUp, login and logout; processPermissions copies it, treating null as 0.
     */
    var currentChatId: Long? = 0L
    lateinit var config: AVChatConfig

    var callStateListener: CallStateListener? = null
    var userStatusListener: UserStatusListener? = null

    val notifications= SparseArray<Notification>()

    /**
     * Set by init and initSDK; login checks it and runs initSDK on the main thread when it is
     * still false.
     */
    private var mIsInitSDK = false
    /**
     * Main-thread scope that lets the non-suspending status observer launch the suspending
     * clearLoginCache.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Emptied whenever observerCallState receives VIDEO_END.
     */
    val bufferMap = mutableMapOf<String, Boolean>()



    /**
     * Holds the chat id captured by processPermissions(true); reset to 0 by
     * processPermissions(false) and by VIDEO_END.
     */
    var processPermissionsChatId = 0L

    /**
     * Maps each SDK status code to a UserStatusEnum and forwards it. When the SDK will not log in
     * again by itself, it marks the channel OFFLINE and clears the stored pair asynchronously, so
     * later loginInfo and loginState calls see no credentials.
     */
    private var userStatusObserver: Observer<StatusCode> = Observer<StatusCode> { code ->
        LogUtils.onEvent("observerUserState",
            UserStatusEnum.typeOfValue(code.value).toString(),
            detail = "NERTCv1")
        observerUserState(UserStatusEnum.typeOfValue(code.value))
        if (code.wontAutoLogin()) {
            LogUtils.channelState(ChannelState.OFFLINE)
            //如果被踢下线等情况，清除缓存
            coroutineScope.launch {
                clearLoginCache()
            }
        }
    }

    /**
     * The in-memory account is cleared before the stored keys. Any DataManager exception is logged
     * and swallowed, so callers never see a failure.
     */
    suspend fun clearLoginCache() {
        try {
            account = null
            DataManager.removeValue(ACCOUNT)
            DataManager.removeValue(TOKEN)
            LogUtils.onEvent("clearLoginCache")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.onEvent("clearLoginCache", e.message)
        }

    }

    /**
     * runBlocking holds the calling thread until the stored pair is read; a null LoginInfo means
     * no auto-login. Unlike init, this registers no observers and leaves mIsInitSDK false.
     */
    fun config(appKey: String, config: AVChatConfig) {
        this.config = config
        LogUtils.onEvent("yx_initconfig_start")
        val aOptions = SDKOptions()
        aOptions.sdkStorageRootPath =  "${config.application.cacheDir?.path}/nim"
        aOptions.appKey = appKey
        val loginInfo = runBlocking { loginInfo() }
        NIMClient.config(config.application, loginInfo, aOptions)
        LogUtils.onEvent("yx_initconfig_end")
    }

    /**
     * Hangs up whichever chat the SDK reports as current and relays its success, failure code or
     * exception to the caller unchanged.
     */
    fun handleLocalCall(avChatPhoneStateCallback: AVChatPhoneStateCallback<Void>) {
        AVChatManager.getInstance().hangUp2(AVChatManager.getInstance().currentChatId, object : AVChatCallback<Void> {
            override fun onException(exception: Throwable?) {
                avChatPhoneStateCallback.onException(exception)
            }

            override fun onFailed(code: Int) {
                avChatPhoneStateCallback.onFailed(code)
            }

            override fun onSuccess(result: Void?) {
                avChatPhoneStateCallback.onSuccess(result)
            }
        })
    }

    /**
     * type only picks the logged event name, for example 0 gives "YXManagerHangUp". The stop
     * intent goes through startService so AVChatKitService handles ACTION_STOP_SERVICE itself, and
     * it is sent only while a call is active.
     */
    fun hangUp(type: Int = 0){
        currentChatId = 0L
        LogUtils.onEvent(if (type == 0) "YXManagerHangUp" else "YXManagerLogoutHangUp",
            AVChatProfile.isAVChatting.toString())
        if (AVChatProfile.isAVChatting) {
            val intent = Intent("ACTION_STOP_SERVICE").apply {
                setClass(ContextUtils.context, AVChatKitService::class.java)
            }
            ContextUtils.context.startService(intent)
        }
    }


    /**
     * Same setup as config, but uses NIMClient.init and then marks the SDK as initialized.
     */
    @Throws(InterruptedException::class)
    fun init(appKey: String, config: AVChatConfig) {
        this.config = config
        LogUtils.onEvent("yx_init_start")
        val aOptions = SDKOptions()
        aOptions.sdkStorageRootPath =  "${config.application.cacheDir.path}/nim"
        aOptions.appKey = appKey
        val loginInfo = runBlocking { loginInfo() }
        NIMClient.init(config.application, loginInfo, aOptions)
        // 监听注册：应用主进程才需要监听
        if (NIMUtil.isMainProcess(config.application)) {
            AVChatManager.getInstance()?.observeIncomingCall(InComingCallObserver(),true)
            // 用户状态监听
            NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver,true)
        }
        mIsInitSDK = true
        LogUtils.onEvent("yx_init_end")
    }

    /**
     * Registers both observers unconditionally, with no main-process check, unlike init.
     */
    fun initSDK() {
        NIMClient.initSDK()
        LogUtils.onEvent("yx_initsdk_start")
        AVChatManager.getInstance()?.observeIncomingCall(InComingCallObserver(),true)
        // 用户状态监听
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver,true)
        mIsInitSDK = true
        LogUtils.onEvent("yx_initsdk_end")
    }

    /**
     * Empty account or token is only logged; the login attempt still goes ahead.
     */
    suspend fun login(account: String, token: String) : Results<Boolean> {
        currentChatId = 0
        if(account.isEmpty()){
            LogUtils.onEvent("videoService.login.accountError", detail = "登录时账号未空或错误")
        }
        if(token.isEmpty()){
            LogUtils.onEvent("videoService.login.tokenError", detail = "登录时Token为空或错误")
        }
        if (!mIsInitSDK){
            withContext(Dispatchers.Main){initSDK()}
        }
        return when (val loginResults = loginCoroutine(account, token)){
            is Results.Success -> {
                LogUtils.d("云信登录成功")
                LogUtils.onEvent("videoService.login.success","云信登录成功")
                try {
                    // A persistence failure is logged, but the login is still reported as a
                    // success.
                    DataManager.setValue(ACCOUNT, account)
                    DataManager.setValue(TOKEN, token)
                }catch (e:Exception){
                    LogUtils.onEvent("videoService.login.excetion",e.message)
                }
                // The account comes from the LoginInfo the SDK returned, not from the argument.
                this@YXManager.account = loginResults.data?.account
                Results.success(true)
            }
            is Results.Failure -> {
                LogUtils.onEvent("videoService.login.fail","云信登录失败")
                this@YXManager.account = null
                DataManager.removeValue(ACCOUNT)
                DataManager.removeValue(TOKEN)
                Results.failure(loginResults.error)
            }
        }
    }


    /**
     * Turns the SDK callback into a suspend call: each callback branch resumes once. A failure
     * code becomes NetworkError carrying the code as text, and a null exception becomes a default
     * NetworkError.
     */
    private suspend fun loginCoroutine(account: String, token: String) : Results<LoginInfo>{
        return suspendCoroutine { cont ->
            NIMClient.getService(AuthService::class.java).login(LoginInfo(account, token))
                .setCallback(object : RequestCallback<LoginInfo> {
                    override fun onSuccess(param : LoginInfo) {
                        cont.resume(Results.success(param))
                    }
                    override fun onFailed(code : Int) {
                        cont.resume(Results.failure(Errors.NetworkError(code.toString())))
                    }
                    override fun onException(exception : Throwable?) {
                        cont.resume(Results.failure(exception ?: Errors.NetworkError()))
                    }
                })
        }
    }

    /**
     * Takes the first emitted value of each key. Both must be non-empty, or the result is null and
     * account is cleared. Read errors give null without touching account.
     */
    private suspend fun loginInfo(): LoginInfo? {
        return try {
            val account = DataManager.getValue(ACCOUNT).first()
            val token = DataManager.getValue(TOKEN).first()
            if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)){
                this.account = account
                LoginInfo(account, token)
            }else{
                this.account = null
                null
            }
        }catch (e:Exception){
            LogUtils.onEvent("loginInfo",e.message)
            null
        }
    }

    /**
     * Drops stored credentials unless the SDK currently reports LOGINED.
     */
    suspend fun loginPrepare() {
        LogUtils.onEvent("loginPrepare", NIMClient.getStatus().toString())
         if(NIMClient.getStatus() != StatusCode.LOGINED) {
            clearLoginCache()
        }
    }

    /**
     * True only when a stored pair exists and the current status still allows auto-login; as a
     * side effect it refreshes account through loginInfo.
     */
    suspend fun loginState() : Boolean{
        LogUtils.onEvent("loginState", NIMClient.getStatus().toString())
        val loginInfo = loginInfo()
        return loginInfo!=null && !NIMClient.getStatus().wontAutoLogin()
    }

    /**
     * If a call is active, the service is stopped on the main thread and there is a 500 ms pause
     * before the SDK logout. An exception at any step skips the remaining steps and is only
     * logged.
     */
    suspend fun logout(){
        try {
            currentChatId = 0
            if (AVChatProfile.isAVChatting) {
                withContext(Dispatchers.Main){
                    val intent = Intent().apply {
                        setClass(ContextUtils.context, AVChatKitService::class.java)
                    }
                    ContextUtils.context.stopService(intent)
                }
                delay(500)
            }
            NIMClient.getService(AuthService::class.java).logout()
            account = null

            DataManager.removeValue(ACCOUNT)
            DataManager.removeValue(TOKEN)
        }catch (e:Exception){
            e.printStackTrace()
            LogUtils.onEvent("logout", e.message)
        }

    }




    /**
     * The listener is notified first, with the raw state and error, before local cleanup for that
     * state runs.
     */
    fun observerCallState(extraData: String?, state: CallStateEnum, e: CallError? = null) {

        LogUtils.onEvent("observerCallState", callState = state)

        MLog.d("AVChatKit", "observerCallState：\n extraData:$extraData \n state:" + state)

        callStateListener?.onCallState(extraData, state, e)
        when(state){
            // Ending a video clears per-call buffering flags and the permission chat id.
            CallStateEnum.VIDEO_END -> {
                bufferMap.clear()
                processPermissionsChatId = 0
            }
            CallStateEnum.VIDEO_CALLING_HANGUPOTHER_END -> {
                LogUtils.onEvent("videoService.hangupCallSuccess")
            }
            else ->{}
        }
    }


    /**
     * Ignored while a call is in progress. LogUtils gets the extra data and callee account first,
     * so later call events carry them.
     */
    fun outgoingCall(
        context: Context,
        account: String,
        roomId: String,
        displayName: String,
        extraData: String
    ) {
        if (AVChatProfile.isAVChatting) {
            return
        }
        LogUtils.extraData = extraData
        LogUtils.receiveAccount = account
        LogUtils.onEvent("videoService.beforeVideoView", detail = "音视频页面展示前")
        AVChatKitActivity.outgoingCall(context, account, roomId, displayName, extraData, 1)
    }

    /**
     * Same guard and logging context as outgoingCall, but hands off to
     * AVChatKitActivity.outgoingCallActivity.
     */
    fun outgoingCallActivity(
        context: Context,
        account: String,
        roomId: String,
        displayName: String,
        extraData: String
    ) {
        if (AVChatProfile.isAVChatting) {
            return
        }
        LogUtils.extraData = extraData
        LogUtils.receiveAccount = account
        LogUtils.onEvent("videoService.beforeVideoView", detail = "音视频页面展示前")
        AVChatKitActivity.outgoingCallActivity(context, account, roomId, displayName, extraData, 1)
    }

    /**
     * Example: currentChatId 42 with processing true gives 42; a null id gives 0; processing false
     * always gives 0.
     */
    fun processPermissions(processing : Boolean){
        LogUtils.d("processPermissions $processing")
        processPermissionsChatId = if (processing) currentChatId ?: 0 else 0
        LogUtils.d("processPermissionsChatId $processPermissionsChatId")
    }


    /**
     * Called from the status observer; a null listener makes this a log-only call.
     */
    internal fun observerUserState(use: UserStatusEnum) {
        MLog.d("observerUserState：\n state:" + use)
        userStatusListener?.onUserState(use)
    }
}

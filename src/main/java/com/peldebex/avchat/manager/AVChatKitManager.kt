/*
 * Gathers several IAVChat implementations behind one singleton, relays calls to them and merges
 * their callbacks into two LiveData streams. Call config or init first to store the chats and the
 * config; init also attaches listeners. initSDK then runs each chat's SDK setup once and attaches
 * listeners. Each chat's user status goes into a shared map that is reduced to LOGINED or KICKOUT.
 * Each call state is republished with the chat's name. The outgoing-call methods add fields to the
 * caller's JSON before opening the loading screen.
 */
package com.peldebex.avchat.manager

import android.content.Context
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.beans.CallingInfoExtra
import com.peldebex.avchat.manager.constant.AVChatOutCallType
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.constant.UserStatusEnum
import com.peldebex.avchat.manager.ext.GsonUtils
import com.peldebex.avchat.manager.ext.toJson
import com.peldebex.avchat.manager.interfaces.AVChatLoginCallback
import com.peldebex.avchat.manager.interfaces.CallStateListener
import com.peldebex.avchat.manager.interfaces.IAVChat
import com.peldebex.avchat.manager.interfaces.UserStatusListener
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.repository.AVChatRepository
import com.peldebex.avchat.manager.ui.loading.AVChatKitLoadingActivity
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.DataManager
import java.util.UUID

object AVChatKitManager {

    private const val TAG = "AVChatKitManager"
    /**
     * Stays null until init or config runs; while null, the relaying methods do nothing and
     * loginState and isAVChatting return false.
     */
    var avchats: Array<IAVChat>? = null
    /**
     * Only initSDK sets this and nothing resets it, so SDK setup runs at most once per process.
     */
    private var inited = false
    /**
     * Holds one entry per chat.name(), and each new report from a chat replaces its old one; a
     * null status counts as one that may still log in.
     */
    private var userStates: MutableMap<String, UserStatusEnum?> = mutableMapOf()
    /**
     * Starts with an empty CallState, so observers get a value as soon as they subscribe.
     */
    private val callStateML: MutableLiveData<CallState> by lazy {
        MutableLiveData(CallState())
    }

    private val mApplicationObserver: ApplicationObserver = ApplicationObserver()

    /**
     * 获取应用状态观察者
     */
    val applicationObserver: ApplicationObserver
        get() = mApplicationObserver

    val callStateLiveData: LiveData<CallState>
        get() = callStateML

    /**
     * Stays INVALID until the first user state callback arrives.
     */
    private val userStateML: MutableLiveData<UserStatusEnum> by lazy {
        MutableLiveData(UserStatusEnum.INVALID)
    }
    val userStateLiveData: LiveData<UserStatusEnum>
        get() = userStateML

    private fun observerUserState(use: UserStatusEnum) {
        // postValue works from any thread, but LiveData may merge rapid posts into the last one.
        userStateML.postValue(use)
    }

    // Logs out when no chat account can still log in automatically
    internal fun userState() {
        // Works on a copy, so listener writes to userStates during this pass do not change the
        // loop.
        try {
            val states = mutableMapOf<String, UserStatusEnum?>()
            states.putAll(userStates)
            val newStates = mutableMapOf<String, UserStatusEnum?>()
            // Drops each status whose wontAutoLogin() is true. Example: chat A reports such a
            // status and chat B reports null, so only B is kept and LOGINED is posted; if both had
            // been dropped, KICKOUT would be posted.
            states.entries.forEach {
                val status = it.value
                if (status != null && status.wontAutoLogin()) {
                    return@forEach
                }
                newStates[it.key] = it.value
            }
            if (newStates.isEmpty()) {
                observerUserState(UserStatusEnum.KICKOUT)
                val context = ContextUtils.context
                // Logs out only if a config with an avChatLogout was set.
                avChatConfig?.avChatLogout?.logout(context)
            } else {
                observerUserState(UserStatusEnum.LOGINED)
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so nothing is posted for that pass.
            e.printStackTrace()
        }
    }


    var avChatConfig: AVChatConfig? = null

    /**
     * Clears each chat's cache in turn, suspending as each call needs.
     */
    suspend fun clearLoginCache() {
        avchats?.forEach {
            it.clearLoginCache()
        }
    }

    /**
     * Must run on the main thread, because it adds a lifecycle observer. Each chat gets this
     * config and two listeners; initSDK adds its own listeners as well.
     */
    @MainThread
    @Throws(InterruptedException::class)
    fun init(config: AVChatConfig, avChats: Array<IAVChat>) {
        DataManager.init(config.application)
        ProcessLifecycleOwner.get().lifecycle.addObserver(mApplicationObserver)
        LogManager.onEvent(
            "videoService.beforeinit",
            desc = "sdk初始化前"
        )
        this.avchats = avChats
        avChatConfig = config
        avChats.forEach { chat ->
            chat.init(avChatConfig!!)
            chat.observerCallState(object : CallStateListener {
                override fun onCallState(
                    s: String?,
                    cse: CallStateEnum?,
                    e: CallError?
                ) {
                    // Uses the chat's name as userIdentity and s as the account.
                    observerCallState(chat.name(), s, cse, e)
                    if (cse == CallStateEnum.VIDEO_CONNECTING) {

                    }
                }

            })
            chat.observerUserState(object :
                UserStatusListener {
                override fun onUserState(userStatus: UserStatusEnum?) {
                    userStates[chat.name()] = userStatus
                    userState()
                }

            })
        }
        LogManager.onEvent(
            "videoService.baseData",
            desc = "初试化时开始"
        )
    }

    /**
     * Does the same setup as init, but calls chat.config and adds no listeners; the listeners are
     * added later by initSDK.
     */
    @MainThread
    fun config(config: AVChatConfig, avChats: Array<IAVChat>) {
        DataManager.init(config.application)
        ProcessLifecycleOwner.get().lifecycle.addObserver(mApplicationObserver)
        LogManager.onEvent(
            "videoService.beforeinit.config",
            desc = "初始化配置开始"
        )
        this.avchats = avChats
        avChatConfig = config
        avChats.forEach { chat ->
            chat.config(avChatConfig!!)
        }
        LogManager.onEvent(
            "videoService.baseData.config",
            desc = "初始化配置结束"
        )
    }

    @MainThread
    fun initSDK() {
        if (inited) {
            LogManager.onEvent(
                "videoService.sdkInit",
                desc = "SDK已完成初始化，忽略本次执行"
            )
            return
        }
        // Set before the loop, so if a chat's initSDK throws, later calls still return early.
        inited = true
        LogManager.onEvent(
            "videoService.beforeinit.initSDK",
            desc = "真正初始化开始"
        )
        // If neither init nor config ran first, avchats is null and nothing is set up. The flag is
        // still set, so a later call is ignored.
        avchats?.forEach { chat ->
            chat.initSDK()
            chat.observerCallState(object : CallStateListener {
                override fun onCallState(
                    s: String?,
                    cse: CallStateEnum?,
                    e: CallError?
                ) {
                    observerCallState(chat.name(), s, cse, e)
                }

            })
            chat.observerUserState(object :
                UserStatusListener {
                override fun onUserState(userStatus: UserStatusEnum?) {
                    userStates[chat.name()] = userStatus
                    userState()
                }

            })
        }
        LogManager.onEvent(
            "videoService.baseData.initSDK",
            desc = "真正初始化结束"
        )
    }

    @MainThread
    fun login(callback: AVChatLoginCallback? = null, s: String? = null) {
        AVChatRepository.login(callback, s)
    }

    /**
     * Returns true at the first chat that reports logged in, skipping the rest.
     */
    suspend fun loginState(): Boolean {
        avchats?.forEach { chat ->
            if (chat.loginState()) {
                return true
            }
        }
        return false
    }

    /**
     * Asks every chat, with no early exit, and returns true if any of them is in a call.
     */
    fun isAVChatting(): Boolean {
        var chatting = false
        avchats?.forEach {
            if (it.isAVChatting()) {
                chatting = true
            }
        }
        return chatting
    }

    /**
     * Bad JSON in extraData throws inside the try, so callFailure is logged and no screen opens.
     */
    @MainThread
    fun outgoingCall(
        context: Context,
        account: String,
        displayName: String,
        extraData: String,
        bizNo: String? = null,
        systemType: String? = "APP",
        type: AVChatOutCallType? = AVChatOutCallType.DRUGSTORE_PATIENT_TO_DOCTOR
    ) {
        try {
            var bean = GsonUtils.INSTANCE.fromJson(extraData, CallingInfoExtra::class.java)

            // Gives each call a fresh UUID, so two calls with the same extraData get different
            // linkIds. These fields are set only when data is present.
            bean.data?.linkId = UUID.randomUUID().toString()
            bean.data?.scene = type?.value
            bean.data?.sourcePlatform = "android"

            // Set before the event is logged, so callReady and later events use this call's data
            // and scene.
            LogManager.extraData = bean.toJson()
            LogManager.scene = type?.value
            LogManager.onEvent(
                "videoService.callReady",
            )

            // outgoingCallFullScreen passes 1 in this slot instead of 0; that is the only
            // difference between the two methods.
            AVChatKitLoadingActivity.launch(
                context,
                account,
                displayName,
                bean.toJson(),
                bizNo,
                0,
                systemType,
                type?.value
            )
        } catch (e: Exception) {
            LogManager.onEvent(
                "videoService.callFailure",
                desc = e.toString()
            )
        }
    }

    /**
     * Same steps as outgoingCall; only the sixth argument to launch differs.
     */
    @MainThread
    fun outgoingCallFullScreen(
        context: Context,
        account: String,
        displayName: String,
        extraData: String,
        bizNo: String? = null,
        systemType: String? = "APP",
        type: AVChatOutCallType? = AVChatOutCallType.DRUGSTORE_PATIENT_TO_DOCTOR
    ) {
        try {
            var bean = GsonUtils.INSTANCE.fromJson(extraData, CallingInfoExtra::class.java)

            bean.data?.linkId = UUID.randomUUID().toString()
            bean.data?.scene = type?.value
            bean.data?.sourcePlatform = "android"

            LogManager.extraData = bean.toJson()
            LogManager.scene = type?.value
            LogManager.onEvent(
                "videoService.callReady",
            )
            AVChatKitLoadingActivity.launch(
                context,
                account,
                displayName,
                bean.toJson(),
                bizNo,
                1,
                systemType,
                type?.value
            )
        } catch (e: Exception) {
            LogManager.onEvent(
                "videoService.callFailure",
                desc = e.toString()
            )
        }
    }

    @MainThread
    fun logout() {
        AVChatRepository.logout()
    }

    /**
     * Uses setValue, which must run on the main thread, so chat callbacks that reach here need to
     * arrive there.
     */
    @MainThread
    fun observerCallState(userIdentity: String?, account: String?, state: CallStateEnum?, error: CallError?) {
        callStateML.value = CallState(userIdentity, account, state, error)
    }

    /**
     * Hangs up every chat, not only the one in a call.
     */
    fun hangUp(context: Context){
        avchats?.forEach {
            it.hangUp(context)
        }
    }
}

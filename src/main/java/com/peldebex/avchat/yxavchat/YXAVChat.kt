/*
 * Implements IAVChat by forwarding each call to the YXManager singleton, except isAVChatting,
 * which reads AVChatProfile. The only state held here is the app key, passed to both init and
 * config. Listener registration assigns a single field on YXManager, so only the last registered
 * listener receives callbacks.
 */
package com.peldebex.avchat.yxavchat

import android.content.Context
import com.peldebex.avchat.manager.AVChatConfig
import com.peldebex.avchat.manager.interfaces.AVChatPhoneStateCallback
import com.peldebex.avchat.manager.interfaces.CallStateListener
import com.peldebex.avchat.manager.interfaces.IAVChat
import com.peldebex.avchat.manager.interfaces.UserStatusListener
import com.peldebex.avchat.manager.net.Results
import com.peldebex.avchat.yxavchat.utils.AVChatProfile

/**
 * The key is fixed at construction and reused by init and config, so both always receive the same
 * key.
 */
class YXAVChat(private val appKey: String) : IAVChat {
    override fun name(): String {
        return "NERTCv1"
    }

    override fun isAVChatting(): Boolean {
        return AVChatProfile.isAVChatting
    }

    /**
     * The annotation lets Java callers see that InterruptedException may propagate out of
     * YXManager.init.
     */
    @Throws(InterruptedException::class)
    override fun init(config: AVChatConfig) {
        YXManager.init(appKey, config)
    }

    override fun initSDK() {
        YXManager.initSDK()
    }

    override suspend fun loginPrepare() {
        YXManager.loginPrepare()
    }

    override suspend fun login(account: String?,token: String?): Results<Boolean> {
       // Null account or token become empty strings, so YXManager.login always gets non-null
       // values.
       return  YXManager.login(account.orEmpty(), token.orEmpty())
    }

    override suspend fun logout() {
        YXManager.logout()
    }

    override suspend fun clearLoginCache() {
        YXManager.clearLoginCache()
    }

    override fun config(config: AVChatConfig) {
        YXManager.config(appKey,config)
    }

    override fun currentAccount(): String? {
        return YXManager.account
    }

    override suspend fun loginState(): Boolean  {
        return YXManager.loginState()
    }

    override fun outgoingCall(context: Context, account: String, roomId: String, displayName: String, extraData: String) {
        YXManager.outgoingCall(context, account, roomId, displayName, extraData)
    }

    override fun outgoingCallFullScreen(context: Context, account: String, roomId: String, displayName: String, extraData: String) {
        // Unlike outgoingCall, this forwards to outgoingCallActivity with the same arguments.
        YXManager.outgoingCallActivity(context, account, roomId, displayName, extraData)
    }

    override fun observerCallState(callStateListener: CallStateListener) {
        // Assignment replaces any listener registered earlier.
        YXManager.callStateListener = callStateListener
    }

    override fun observerUserState(userStatusListener: UserStatusListener) {
        YXManager.userStatusListener = userStatusListener
    }

    override fun handleLocalCall(avChatPhoneStateCallback: AVChatPhoneStateCallback<Void>) {
        YXManager.handleLocalCall(avChatPhoneStateCallback)
    }

    override fun hangUp(context: Context) {
        YXManager.hangUp()
    }

}

/*
 * Adapts the generic IAVChat interface to the TXManager singleton by forwarding each call there.
 * The exceptions are isAVChatting, which asks AVChatProfile directly, and handleLocalCall, which
 * does nothing. The appKey given at construction is passed on as the SDK app id by init and
 * config. One of those must run before initSDK or login, because TXManager reads the configuration
 * they store.
 */
package com.peldebex.avchat.txavchat

import android.content.Context
import com.peldebex.avchat.manager.AVChatConfig
import com.peldebex.avchat.manager.interfaces.AVChatPhoneStateCallback
import com.peldebex.avchat.manager.interfaces.CallStateListener
import com.peldebex.avchat.manager.interfaces.IAVChat
import com.peldebex.avchat.manager.interfaces.UserStatusListener
import com.peldebex.avchat.manager.net.Results
import com.peldebex.avchat.txavchat.utils.AVChatProfile

class TXAVChat(private val appKey: Int) : IAVChat {
    /**
     * TXManager.init blocks on runBlocking while it clears the stored login.
     */
    @Throws(InterruptedException::class)
    override fun init(config: AVChatConfig) {
        TXManager.init(appKey, config)
    }

    override fun config(config: AVChatConfig) {
        TXManager.config(appKey, config)
    }

    override fun currentAccount(): String? = TXManager.account

    override fun observerCallState(callStateListener: CallStateListener) {
        // The lambda just returns the given listener. TXManager invokes it once right away and
        // keeps the result, so registering the same listener twice notifies it twice.
        TXManager.addCallStateListener { callStateListener }
    }

    override fun observerUserState(userStatusListener: UserStatusListener) {
        TXManager.addUserStateListener { userStatusListener }
    }

    override fun outgoingCall(
        context: Context,
        account: String,
        roomId: String,
        displayName: String,
        extraData: String
    ) {
        TXManager.outgoingCall(context, account, roomId, displayName, extraData)
    }

    override fun outgoingCallFullScreen(
        context: Context,
        account: String,
        roomId: String,
        displayName: String,
        extraData: String
    ) {
        TXManager.outgoingCallFullScreen(context, account, roomId, displayName, extraData)
    }

    override fun isAVChatting(): Boolean = AVChatProfile.isAVChatting()

    /**
     * The context is not used; TXManager stops the call through its own application context.
     */
    override fun hangUp(context: Context) {
        TXManager.hangUp()
    }

    override fun handleLocalCall(avChatPhoneStateCallback: AVChatPhoneStateCallback<Void>) {

    }

    override fun initSDK() {
        TXManager.initSDK()
    }

    /**
     * True only when stored credentials exist, the SDK was initialized and its status is not
     * logged out.
     */
    override suspend fun loginState(): Boolean = TXManager.loginState()

    override suspend fun loginPrepare() {
        TXManager.loginPrepare()
    }

    override suspend fun login(account: String, token: String): Results<Boolean> = TXManager.login(account, token)

    override suspend fun logout() {
        TXManager.logout()
    }

    override suspend fun clearLoginCache() {
        TXManager.clearLoginCache()
    }

    override fun name() = "TRTC"
}

/*
 * Contract for a call backend: configuration and SDK setup, login and logout, placing outgoing
 * calls, observing user and call state, and hanging up. The methods that take a Continuation and
 * return Object are Kotlin suspend functions seen from Java. They return either the result or a
 * suspension marker, and when they suspend, the result arrives later through the continuation.
 */
package com.peldebex.avchat.manager.interfaces;

import android.content.Context;

import com.peldebex.avchat.manager.AVChatConfig;
import com.peldebex.avchat.manager.net.Results;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface IAVChat {

    void config(AVChatConfig config);

    void init(AVChatConfig config) throws InterruptedException;

    void initSDK();

    void handleLocalCall(AVChatPhoneStateCallback<Void> callback);

    String name();

    Object loginState(Continuation<? super Boolean> $completion);

    Object loginPrepare(Continuation<? super Unit> $completion);

    void outgoingCall(Context context, String callerAccId,
                      String cookie, String type, String sourceBean);

    void outgoingCallFullScreen(Context context, String callerAccId,
                                String cookie, String type, String sourceBean);

    void observerUserState(UserStatusListener listener);

    void observerCallState(CallStateListener listener);

    String currentAccount();

    boolean isAVChatting();

    void hangUp(Context context);

    Object login(String account, String token, Continuation<? super Results<Boolean>> $completion);

    Object logout(Continuation<? super Unit> $completion);

    Object clearLoginCache(Continuation<? super Unit> completion);
}

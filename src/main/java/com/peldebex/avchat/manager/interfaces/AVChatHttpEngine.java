/*
 * Supplies a Retrofit instance to callers that need one for HTTP calls.
 */
package com.peldebex.avchat.manager.interfaces;

import retrofit2.Retrofit;

public interface AVChatHttpEngine {

    Retrofit retrofit();
}

/*
 * Performs a logout using the given Android Context.
 */
package com.peldebex.avchat.manager.interfaces;

import android.content.Context;

public interface AVChatLogout {

    void logout(Context context);
}

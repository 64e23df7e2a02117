/*
 * Returns an Intent built from a context and an account string.
 */
package com.peldebex.avchat.manager.interfaces;

import android.content.Context;
import android.content.Intent;

public interface AVChatBackLite {

    Intent startIM(Context context, String account);
}

// Stand-in for the macore module router (com.spinytech.ma:macore, not served): makes a request.
package com.spinytech.macore.router;

import android.content.Context;

public class RouterRequestUtil {

    public static RouterRequest obtain(Context context) {
        return new RouterRequest();
    }
}

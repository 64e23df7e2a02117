// Stand-in for the macore module router (com.spinytech.ma:macore, not served): one action a provider offers.
package com.spinytech.macore;

import android.content.Context;

import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

public interface MaAction<T> {
    MaActionResult invoke(Context context, RouterRequest<T> request);

    String getName();

    boolean isAsync(Context context, RouterRequest<T> request);
}

/*
 * Passes a RequestModel and its Context straight to NetworkActionUtil.request, adding nothing to
 * the call.
 */
package com.welletix.sailerxwalkview.network;

import android.content.Context;

import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysnetwork.model.RequestModel;

public class LanvavioNetworkUtil {
    private static final String PROVIDER = "network";

    public static void request(Context context, RequestModel requestModel) {
        NetworkActionUtil.request(context, requestModel);
    }
}

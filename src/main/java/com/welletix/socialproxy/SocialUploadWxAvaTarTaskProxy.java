/*
 * Lets shared code start a WeChat avatar upload through the UpLoadWxAvaTarTaskProxy type, while
 * the work is done by an UpLoadWXAvatarTask configured with this app's DoctorConst values.
 */
package com.welletix.socialproxy;

import android.content.Context;
import android.os.Handler;

import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.UpLoadWXAvatarTask;
import com.welletix.proxy.UpLoadWxAvaTarTaskProxy;

import java.util.concurrent.Executor;

public class SocialUploadWxAvaTarTaskProxy extends UpLoadWxAvaTarTaskProxy {
    UpLoadWXAvatarTask upLoadWXAvatarTask;

    public SocialUploadWxAvaTarTaskProxy(Context context, String userPhotoUrl, Handler handler) {
        super(context, userPhotoUrl, handler);

        // The task is built once per proxy from the same arguments given to the base class, and
        // executeOnExecutor only forwards to it.
        upLoadWXAvatarTask = new UpLoadWXAvatarTask(context, userPhotoUrl, handler, DoctorConst.CHR, DoctorConst.AVATAR_UPLOAD_URL);
    }

    @Override
    public  void executeOnExecutor(Executor executor) {
        upLoadWXAvatarTask.executeOnExecutor(executor);
    }

}

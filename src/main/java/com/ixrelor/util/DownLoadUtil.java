/*
 * After a doctor logs in or registers, start queries the do-not-disturb setting in parallel and
 * then either opens MainActivity directly or first fetches the doctor's profile. This object is
 * itself the listener for the profile request: on success it saves the profile and an IM user
 * record built from it, then opens MainActivity and finishes the other activities. The activity is
 * held weakly, so each step checks it and returns quietly once it has been collected.
 */
package com.ixrelor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.welletix.action.IMActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.activity.MainActivity;
import com.welletix.doctor.network.DTApiManager;
import com.welletix.im.model.QueryDonotDisturbModel;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.BaseUtil;
import com.welletix.jkysim.DonotDisturbUtil;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.logininfo.R;
import com.ixrelor.area_doctor.area_main.DoctorAPI;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class DownLoadUtil implements GWResponseListener {

    /**
     * Weak so a pending network reply does not keep a closed screen alive; every use must
     * null-check get().
     */
    private WeakReference<Activity> activityWR;

    public DownLoadUtil(Activity activity) {
        activityWR = new WeakReference<>(activity);
    }

    public void start() {
        DTApiManager.queryDonotDisturb(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String requestType, int status, int code) {
                QueryDonotDisturbModel model = (QueryDonotDisturbModel) data;
                // The do-not-disturb result is applied only while the activity still exists.
                if (activityWR.get() != null)
                    DonotDisturbUtil.donotDisturbProcess(activityWR.get(), model);
            }

            @Override
            public void errorResult(Serializable data, String requestType, int status, int code) {
            }
        });
        // A static page index of 3 outside registration skips the profile fetch and goes straight
        // to the main screen.
        if (MainActivity.pageIndex == 3 && !BaseCommonUtil.isRegister) {
            gotoMain();
        } else {
            if (BaseCommonUtil.isRegister) {
                // A registering user is sent to page 0 before the profile is fetched.
                MainActivity.pageIndex = 0;
            }

            Activity activity = activityWR.get();
            if (activity == null)
                return;

            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showLoadDialog();

            // The reply comes back to successResult or errorResult on this object, which is why
            // the loading dialog is shown just before.
            DoctorAPI.getInstance().getDrInfo(this);
        }
    }

    /**
     * Hides the dialog opened in start, opens MainActivity with showHome set, and finishes every
     * other activity.
     */
    private void gotoMain() {
        Activity activity = activityWR.get();
        if (activity == null)
            return;

        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).hideLoadDialog();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("showHome", true);
        activity.startActivity(intent);
        BaseUtil.finishAllExceptMainActivity();

    }

    public static void downLoadPic(Context context,String url, ImageView view) {
        // Uses the default avatar drawable as the placeholder.
        OpenActionUtil.loadImage(context, url, view, R.drawable.social_new_avatar);
    }

    public static void downLoadPic(Context context,String url, ImageView view,int defaultPic) {
        OpenActionUtil.loadImage(context, url, view, defaultPic);
    }

    /** The same with no default picture: the view shows nothing until the picture arrives. */
    public static void downLoadPicNoDefault(Context context, String url, ImageView view) {
        OpenActionUtil.loadImage(context, url, view, 0);
    }

    @Override
    public void successResult(Serializable data, String requestType, int status, int code) {

        // A null reply still moves on to the main screen.
        if (data == null) {
            gotoMain();
            return;
        }

        // Only the profile request type is handled; other replies are ignored.
        if (requestType.equals("api/myinfo/1.0/dt_con_myinfo")) {
            try {
                if (data != null && data instanceof DrInfoPOJO) {
                    DrInfoPOJO drInfoPOJO = (DrInfoPOJO) data;
                    if (drInfoPOJO.isResultSuccess()) {
                        MyInfoUtil.getInstance().saveDrInfo(drInfoPOJO);
                        DrInfoPOJO.DrInfo drInfo = drInfoPOJO.getMyinfo();
                        UserInfo userInfo = new UserInfo();
                        // The IM user record is keyed by the logged-in uid, with name, avatar and
                        // modified time from the profile.
                        userInfo.setUid(BaseCommonUtil.getUid());
                        userInfo.setNickName(drInfo.getName());
                        userInfo.setAvatar(drInfo.getAvatar());
                        userInfo.setModified(drInfo.getModified());
                        Activity activity = activityWR.get();
                        if (activity == null)
                            return;
                        IMActionUtil.saveUserInfo(activity.getApplicationContext(), userInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs whether saving succeeded, failed or threw, so the user always leaves this
            // screen after a profile reply.
            gotoMain();
        }
    }

    @Override
    public void errorResult(Serializable data, String requestType, int status, int code) {

    }

}

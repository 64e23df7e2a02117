/*
 * Supplies the app side of the AppImpl.AppRroxy contract that shared modules call into: fixed
 * server paths and constants, login and visitor checks, preference-backed key/value storage,
 * avatar uploads, banner fetching, and the classes to instantiate for user info and WeChat avatar
 * tasks. Most methods delegate straight to a singleton or static helper, and several task-related
 * methods do nothing. The Lanvavio success callback reads and then clears the call id and web view
 * held in static fields of LanvavioActionHandler, so it depends on an action having set them
 * first.
 */
package com.welletix.socialproxy;

import com.welletix.jkysbase.BaseCommonUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.welletix.activity.MainActivity;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.UploadAvatarUtil;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.jkysbase.listener.MedicalListener;
import com.welletix.jkyslogin.LoginHelper;
import com.welletix.jkyswidget.listener.SocailTaskListener;
import com.welletix.proxy.AppImpl;
import com.welletix.proxy.MyInfoUtilProxy;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.cyrera.manager.LanvavioUploadFileManager;
import com.albebex.manager.MedicalApiManager;

import java.util.List;

public class SocialAppProxy implements AppImpl.AppRroxy {
    @Override
    public void startIntent(String action, BaseTopActivity currentActivity, String RongYunId) {
        IntentUtil.startIntent(action, currentActivity, RongYunId);
    }

    @Override
    public boolean showLoginActivity(Context context) {

        // The cast requires the caller to pass an Activity; any other Context fails with
        // ClassCastException.
        return LoginHelper.getInstance().showLoginActivity((Activity) context);
    }

    @Override
    public String getSTATIC_PIC_PATH() {
        return "http://static-image.healthapp.example";
    }

    @Override
    public String getH5_PATH() {
        return "http://static.healthapp.example/";
    }

    @Override
    public void getTaskReward(SocailTaskListener socailTaskListener, String taskName) {

    }

    @Override
    public void CallAPITaskReward(Activity activity, String taskDescOnce, String taskDescDaily, String taskNameOnce, String taskNameDaily) {
    }


    @Override
    public void handleTask(Context context, Object drTaskReward, String userType) {
    }


    //告诉公共模块使用哪个 MyInfoUtilProxy 子类
    @Override
    public <T extends MyInfoUtilProxy> Class<T> getMyInfoProxyClazz() {
        // The cast is unchecked, so a caller's T that SocialMyInfoUtilProxy does not extend fails
        // only later, when the class is used.
        return (Class<T>) SocialMyInfoUtilProxy.class;
    }

    @Override
    public Class getUpLoadWxAvaTarTaskProxy() {
        return SocialUploadWxAvaTarTaskProxy.class;
    }

    @Override
    public void uploadAvatar(final Context context, final Handler handler, String imageUrl) {
        // This upload and the WeChat avatar task both use the same DoctorConst CHR and upload URL
        // values.
        UploadAvatarUtil.uploadAvatar(context, handler, imageUrl, DoctorConst.CHR, DoctorConst.AVATAR_UPLOAD_URL);
    }

    @Override
    public void deleteByKey(String key) {
        SpUtil.deleteByKey(BaseCommonUtil.context, key);
    }

    @Override
    public String find(String key) {

        // A missing key comes back as the empty-string default, and the cast assumes that whatever
        // is stored under the key is a String.
        return (String) SpUtil.getSP(BaseCommonUtil.context,key,"");
    }

    @Override
    public String getSOCIAL_BANNER_PATH() {
        return "api/social/1.0/md_v46App_banners";
    }


    @Override
    public void getSocialBanner(MedicalListener medicalListener) {
                MedicalApiManager.getInstance().getSocialBanner(medicalListener);
    }




    @Override
    public Intent getMainIntent(BaseTopActivity baseTopActivity) {
        return new Intent(baseTopActivity, MainActivity.class);
    }

    @Override
    public boolean getisDebug() {
        return false;
    }

    @Override
    public boolean isVisitor() {
        return LoginHelper.getInstance().isVisitor();
    }

    @Override
    public Activity ChangeToActivity(Object object) {
        return LoginHelper.getInstance().ChangeToActivity(object);
    }

    @Override
    public void ForcedReLogin(Activity activity) {
        LoginHelper.getInstance().ForcedReLogin(activity);
    }

    @Override
    public String getSOCIAL_SERVER_PATH() {
        return "http://apigw.healthapp.example/";
    }

    @Override
    public void save(String key, String value) {
       // save, find and deleteByKey all go through SpUtil with the same application-wide
       // BaseCommonUtil.context.
       SpUtil.inputSP(BaseCommonUtil.context,key,value);
    }

    @Override
    public String getVERSION_CODE() {
        return "429";
    }

    @Override
    public void const_SetUidToGuest(Context context) {
    }

    @Override
    public String getConst_NET_CHECK_SHOW() {
        return Const.NET_CHECK_SHOW;
    }

    @Override
    public String getConst_CHR() {
        return DoctorConst.CHR;
    }

    @Override
    public DisplayMetrics getConst_DM(Activity activity) {
        // The activity argument is ignored; the metrics come from DeviceUtil alone.
        return DeviceUtil.getDisplay();
    }


    @Override
    public void upLoadPicForLanvavio(MedicalListener listener, List<String> urls, Context context) {
        // Each call builds and starts a new upload manager, and its results go to the given
        // listener.
        new LanvavioUploadFileManager(listener, urls, context).start();

    }

    @Override
    public <T> void callLanvavioSuccessListener(Activity activity, T result) {
                // The current call id and web view are read before they are cleared below, so the
                // result goes to the web view that raised the pending action.
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(
                    LanvavioActionHandler.currentCallId,activity, LanvavioActionHandler.currentXWalkView, result);
        // Clearing the shared state means a second call without a new Lanvavio action sends a null
        // call id.
        LanvavioActionHandler.currentCallId = null;
        LanvavioActionHandler.currentXWalkView = null;
        // The activity is finished only after the result has been delivered.
        activity.finish();
    }
}

/*
 * Singleton that ends a logged-in session and sends the user to the pre-login or splash screen.
 * forceLogout resets local data through resetAllData. It then either opens the pre-login page at
 * once or, when an ordinary screen is on top, shows a dialog whose button opens it. The two
 * resetAllDataAndTo… methods first ask the server to log out and reset locally only on a true
 * reply. The isInLoginOutStatus flag, read by isAppInLogOutStatus, covers the time from a forced
 * logout until the user reaches the login page.
 */
package cn.daltevik.wentangdoctor.utils.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.accout.bean.SplashAdvertisementBean;
import cn.daltevik.wentangdoctor.accout.login.activity.LoginActivity;
import cn.daltevik.wentangdoctor.accout.login.prelogin.PreLoginActivity;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.priority.DialogQueuePriorities;
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.LogoutDialog;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.LoginRepository;
import cn.daltevik.wentangdoctor.thirdparty.push.PushUtil;
import cn.daltevik.wentangdoctor.utils.IMUtil;

import com.peldebex.avchat.manager.AVChatKitManager;
import com.welletix.arouter.ARouterUtil;
import com.welletix.common.ActivityController;
import com.welletix.doctor.im.sdk.IM;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.UuidUtils;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysnetwork.utils.ActionUtil;
import com.welletix.model.LanvavioLoginStatus;
import com.welletix.utils.TrackerController;
import com.tencent.bugly.crashreport.CrashReport;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle;
import com.welvedex.doctor.uiframework.dialogmanager.support.SimpleDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper;
import com.welvedex.http.ZyHttp;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

    private static final String TAG = "LoginHelper";
    /**
     * Time in ms of the last navigation made by toLoginPage; starting at 0 lets the first call
     * pass the 3000 ms check.
     */
    private long leastTime = 0L;
    /**
     * Raised by forceLogout and cleared once the user is sent to the login page.
     */
    public boolean isInLoginOutStatus = false;


    private LoginHelper() {
    }

    /**
     * use Holder
     *
     */
    private static class LazyHolder {
        /**
         * Built once, when getInstance first touches LazyHolder; JVM class initialization gives
         * the lazy one-time construction.
         */
        private static final LoginHelper INSTANCE = new LoginHelper();

        static LoginHelper getInstance() {
            return INSTANCE;
        }
    }

    public static LoginHelper getInstance() {
        return LazyHolder.getInstance();
    }


    /**
     * 退出登录功能
     *
     * @param message 需要提示用户的信息
     * @param logTag  埋点标签统计
     */
    public void forceLogout(final String message, final String logTag) {
        isInLoginOutStatus = true;

        if (!TextUtils.isEmpty(logTag)) {
            TrackerController.pushEvent(logTag);
        }
        // Failures from ZyFlutterChannel.doLogout are only tracked as events, not rethrown, so the
        // reset and navigation below still run.
        try {
            ZyFlutterChannel.doLogout();
        } catch (RuntimeException runtime) {
            TrackerController.pushEvent("forceLogout-runtimeex" + runtime.getMessage());
        } catch (Exception ex) {
            TrackerController.pushEvent("forceLogout-ex" + ex.getMessage());
        }
        Activity activity = ActivityController.getInstance().getTopActivity();
        if (activity != null) {
            TrackerController.pushEvent("forceLogout-logout:" + activity.getClass().getSimpleName());
        } else {
            TrackerController.pushEvent("forceLogout-logout");
        }

        // Data is reset before either branch, so the session is cleared even if the dialog is
        // never confirmed.
        resetAllData();
        //判断当前activity是否位于栈顶
        if (activity == null || activity instanceof SplashActivity
                || activity instanceof LoginActivity || activity instanceof PreLoginActivity) {
            // With no top screen, or one already in the login flow, no dialog is needed: the flag
            // is cleared and the pre-login page opened directly.
            isInLoginOutStatus = false;
            toLoginPage();
            return;
        }
        //使弹框及跳转LoginActivity操作在UI线程中执行
        activity.runOnUiThread(() -> {
            TrackerController.pushEvent("forceLogout-logout dialog show");
            final IDialog dialog = new SimpleDialogBuilder()
                .title("提示")
                .content(message)
                .addButton("确定", TextStyle.TEXT_OK, (view, dialog1) -> {
                    // The flag stays raised until the user confirms; confirming opens the
                    // pre-login page, then clears it.
                    toLoginPage();
                    isInLoginOutStatus = false;
                    dialog1.dismiss();
                }).build(activity)
                .sign(LogoutDialog.class);
            // Back and outside touches cannot dismiss the dialog, so its button is the only way
            // out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.addOnShowListener(new IDialog.OnShowListener() {
                @Override
                public void onShow(IDialog dialog, @Nullable View rootView) {
                    // Raised again when the dialog actually appears, since a queued dialog may
                    // show well after this call.
                    isInLoginOutStatus = true;
                }
            });

            if (activity instanceof LifecycleOwner) {
                // A LifecycleOwner activity gets the dialog through its dialog queue at the LOGOUT
                // priority rather than at once.
                dialog.showIn(ZyDialogHelper.getActivityDialogManager(activity).getDialogQueue((LifecycleOwner) activity, DialogQueuePriorities.INSTANCE.getLOGOUT()));
            } else {
                // The flag is cleared before show(), but the show listener above raises it again
                // as soon as the dialog appears.
                isInLoginOutStatus = false;
                dialog.show(); //todo 兼容原有的代码逻辑
            }
        });
    }

    public boolean isAppInLogOutStatus() {
        Activity activity = ActivityController.getInstance().getTopActivity();
        // Reads the same singleton's flag, so a forced logout still in progress counts even while
        // an ordinary screen is on top.
        boolean isInLogOutStatus = activity == null || activity instanceof SplashActivity
                || activity instanceof LoginActivity
                || activity instanceof PreLoginActivity
                || LoginHelper.getInstance().isInLoginOutStatus;

        return isInLogOutStatus;
    }

    /**
     * 用户退出或账号在其他设备登录清除所有用户信息
     */
    public void resetAllData() {
        // Teardown runs IM, call kit and event posts first, then preferences; values that must
        // outlive SpUtil.clearSP are read before it and written back after.
        TrackerController.pushEvent("ResetAllData-logout");
        IM.INSTANCE.logout(App.context);
        IMUtil.INSTANCE.setMUid(null); // the next login starts the IM again, even with the same uid and token
        AVChatKitManager.INSTANCE.logout();

        EventBus.getDefault().post(new LanvavioLoginStatus("用户登出", 10001));

        //防止HomeActivity销毁前调用EventBus.getDefault().unregister(this);出现异常
        EventBus.getDefault().post(new LanvavioLoginStatus("呼起登录框!", 10003));
        // Read now because clearSP below wipes every key; for example the saved login mobile is
        // put back so it is still there for the next login.
        int allow_privacy_app_version = SpUtil.getInt(App.context, "allow_privacy_app_version", 0);
        String phoneNumber = SpUtil.getString(App.context, "LoginMobile", "");
        String deviceToken = SpUtil.getString(App.context, "DeviceToken", "");
        Boolean allowNotification = SpUtil.getBoolean(App.context, "allow_notification", false);

        SplashAdvertisementBean commonSplashAdvertisement = SpUtil.getObject(App.context, "commonSplashAdvertisement", SplashAdvertisementBean.class);
        ARouterUtil.INSTANCE.setLogoutInfo();
        PushUtil.getInstance().cancelAllNotification(App.context);
        // The crash-report user id and both uid holders are reset to -1000.
        CrashReport.setUserId(App.context, "-1000");
        BaseCommonUtil.setUid(-1000L);

        LoginInfoUtil.INSTANCE.setDoctorUid(-1000L);
        //登出需要把statusToken置空 否则下次登录时会有错误的statusToken
        ZyHttp.CONFIG().globalParams(ActionUtil.getCommonBody(App.context));
        // Also read before the clear, so the local update version can be restored and the device
        // UUID written back through UuidUtils.
        String versionLocal = SpUtil.getString(App.context, "AppUpdateLocalLatestVersion", "");
        String uuid = DeviceUtil.getDeviceUUID(App.context);
        //清除登录所有信息
        SpUtil.clearSP(App.context);
        UuidUtils.saveUuidToAllFile(App.context,uuid);
        SpUtil.putInt(App.context, "allow_privacy_app_version", allow_privacy_app_version);
        // 退出登录后，记录本地有新版本，并保持强制更新
        SpUtil.putString(App.context, "AppUpdateLocalLatestVersion", versionLocal);
        SpUtil.putString(App.context, "LoginMobile", phoneNumber);
        SpUtil.putString(App.context, "DeviceToken", deviceToken);
        SpUtil.putBoolean(App.context, "allow_notification", allowNotification);
        // The splash advertisement is restored only if one was saved; a null value is not written.
        if (commonSplashAdvertisement != null) {
            SpUtil.putObject(App.context, "commonSplashAdvertisement", commonSplashAdvertisement);
        }
        DeviceUtil.getDeviceUUID(App.context);
    }

    /**
     * 登出后，重置所有信息，并进到登录页
     */
    public void resetAllDataAndToLoginPage(Activity activity) {
        // A null activity does nothing; any other activity must be a LifecycleOwner, or the cast
        // below throws ClassCastException.
        if (activity == null) {
            return;
        }
        LoginRepository.INSTANCE.logout("ANDROID")
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) activity), Lifecycle.Event.ON_DESTROY)))
            .subscribe(data -> {
                // A null response or payload is ignored; only getData() true resets data and opens
                // the login page, and false shows a retry toast and keeps the session.
                if (data != null && data.get() != null) {
                    boolean logout = data.get().getData();
                    if (logout) {
                        TrackerController.pushCustomEvent("zydoctor_LogoutSuccess", "msg", "logoutMessage:true");
                        resetAllData();
                        toLoginPage();
                    } else {
                        ZernToast.showToast("登出失败,请重试");
                    }
                }
            }, error -> {
                // Errors only show their message; nothing is reset.
                ZernToast.showToast(App.context, error.getMessage());
            });

    }


    /**
     * 登出后，重置所有信息，并进到闪屏页
     */
    public void resetAllDataAndToSplashPage(Activity activity) {
        if (activity == null) {
            return;
        }
        // Same server logout, LifecycleOwner cast and ON_DESTROY disposal as
        // resetAllDataAndToLoginPage; only the screen reached on success differs.
        LoginRepository.INSTANCE.logout("ANDROID")
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) activity), Lifecycle.Event.ON_DESTROY)))
            .subscribe(data -> {
                if (data != null && data.get() != null) {
                    boolean logout = data.get().getData();
                    if (logout) {
                        TrackerController.pushCustomEvent("zydoctor_LogoutSuccess", "msg", "logoutMessage:true");
                        resetAllData();

                        // All activities are finished and SplashActivity starts with CLEAR_TASK
                        // plus NEW_TASK, so it becomes the root of a fresh task.
                        ActivityController.getInstance().finishAllActivities();
                        Intent intent = new Intent(App.context, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.INSTANCE.startActivity(intent);
                    } else {
                        ZernToast.showToast("登出失败,请重试");
                    }
                }
            }, error -> {
                ZernToast.showToast(App.context, error.getMessage());
            });

    }

    public void toLoginPage() {
        //防止短时间内多次调用,出现多个登录页面 加一个判断条件
        if (System.currentTimeMillis() - leastTime > 3000) {
            ActivityController.getInstance().finishAllActivities();
            Intent login = new Intent(App.context, PreLoginActivity.class);
            // NEW_TASK is set because the intent is started from the application rather than from
            // an activity.
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.INSTANCE.startActivity(login);
            leastTime = System.currentTimeMillis();
        }
    }
}

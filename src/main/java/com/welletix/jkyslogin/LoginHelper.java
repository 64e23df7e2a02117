/*
 * Lazily created singleton that moves the app between a logged-in user and the guest state, where
 * the uid is -1000. The logout paths write a "logout" log entry, close every tracked activity
 * except a login screen, and post LanvavioLoginStatus events on EventBus. Code 10001 goes with a
 * logout or a failed logout, 10003 with opening the login screen, and 10002 with refusing because
 * the user is already logged in. setUidToGuest clears the user's in-memory data, then on an IO
 * thread reopens the database for the guest and cancels notifications on the main thread.
 * isNeedLogin lists the pages that need a logged-in user.
 */
package com.welletix.jkyslogin;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.welletix.action.IMActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkyscommon.LoginBaseUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.model.LanvavioLoginStatus;
import com.welletix.tools.IMAppMsgCountUtil;
import com.ixrelor.database.SQLiteHelper;
import com.ixrelor.myinfo.MyInfoUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

    private LoginHelper() {
    }

    /**
     * The holder class is initialised only on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    private static class LazyHolder {
        private static final LoginHelper INSTANCE = new LoginHelper();
    }

    public static final LoginHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 退出登录
     */
    public boolean LoginOut() {
        // If any step throws, a failure event is posted and false is returned, but steps that
        // already ran, such as the key-value deletion, are not undone.
        try {
            LogController.insertLog("logout");
            KeyValueDBService.getInstance().delete();
            finishAllExceptLoginActivity();
            EventBus.getDefault().post(new LanvavioLoginStatus("用户登出", 10001));
            return true;
        } catch (Exception e) {
            EventBus.getDefault().post(new LanvavioLoginStatus("用户登出失败信息", 10001));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 该方法用于改变登录状态并执行呼起登录页面动作
     */
    public boolean showLoginActivity(Activity currenActivity) {
        // Only a guest can be sent to login. It returns true only when an activity was given and
        // the login screen started, yet the 10003 event is posted either way.
        if (isVisitor()) {
            setUidToGuest(currenActivity != null ? currenActivity.getApplicationContext() : BaseCommonUtil.context);
            EventBus.getDefault().post(new LanvavioLoginStatus("呼起登录框!", 10003));
            if (currenActivity != null) {
                LoginIntentUtil.startLoginActivity();
                return true;
            } else {
                return false;
            }
        } else {
            EventBus.getDefault().post(new LanvavioLoginStatus("您已经登录了，唤起登录框失败!", 10002));
            return false;
        }
    }

    /**
     * H5调用登录页面
     */
    public void H5CallLogin(Activity activity) {
        setUidToGuest(activity);//切换登录前先切换uid到游客模式
        LoginIntentUtil.startLoginActivity();
    }

    /**
     * 强制 重新登录
     */
    public void ForcedReLogin(Activity activity) {
        try {
            // The uid is switched to guest before the log entry is written and the activities are
            // closed; the application context is used when there is one, otherwise the global
            // context.
            setUidToGuest(activity != null ? activity.getApplicationContext() : BaseCommonUtil.context);//切换登录前先切换uid到游客模式
            LogController.insertLog("logout");
            finishAllExceptLoginActivity();
            EventBus.getDefault().post(new LanvavioLoginStatus("用户登出", 10001));
            EventBus.getDefault().post(new LanvavioLoginStatus("呼起登录框!", 10003));
            if (activity != null) {
                // Both events are already posted even when no activity is given, but the login
                // screen starts only if there is an activity.
                LoginIntentUtil.startLoginActivity(true, null);
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new LanvavioLoginStatus("用户登出失败信息", 10001));
            e.printStackTrace();
        }
    }

    /**
     * 除了loginActivity，其他页面关闭
     */
    public static void finishAllExceptLoginActivity() {
        // Walks the list from the end so that, if finishing removes entries from sActivities, the
        // indices not yet visited stay valid. Any class whose name contains "LoginActivity" is
        // kept, and overridePendingTransition(0, 0) turns off the exit animation.
        for (int i = BaseTopActivity.sActivities.size() - 1; i >= 0; i--) {
            Activity activity = BaseTopActivity.sActivities.get(i);
            if ((activity instanceof Activity) && !activity.isFinishing() && !activity.getClass().getName().contains("LoginActivity")) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    public boolean isVisitor() {
        // -1000 is the same guest uid that setUidToGuest writes to CrashReport and passes to
        // SQLiteHelper.
        return BaseCommonUtil.getUid() == -1000;
    }

    /**
     * 检查该类页面需要登录
     */
    public boolean isNeedLogin(String currentPageName, String fromPageName) {
        // Mixes exact names with prefix matches, so for example "page-forum-circle-5" needs login.
        // A null currentPageName passes every equals check and then throws NullPointerException at
        // the first startsWith.
        if ("page-message-center".equals(currentPageName)
                || "page-sign".equals(currentPageName)
                || "page-my-info".equals(currentPageName)
                || "page-favor-dietary".equals(currentPageName)
                || "page-mycoin".equals(currentPageName)
                || "page-mytask".equals(currentPageName)
                || "page-mywarn".equals(currentPageName)
                || "page-invitation-code".equals(currentPageName)
                || "page-convert".equals(currentPageName)
                || "page-change-record".equals(currentPageName)
                || "page-customer-service".equals(currentPageName)
                || "page-my-diabete-info".equals(currentPageName)
                || "page-encyclo".equals(currentPageName)
                || "page-medical-glucose".equals(currentPageName)
                || "page-medical-meal".equals(currentPageName)
                || "page-medical-sports".equals(currentPageName)
                || "page-record".equals(currentPageName)
                || "page-import".equals(currentPageName)

                || "page-doctor".equals(currentPageName)
                || currentPageName.startsWith("page-doctor-detail")
                || "page-q".equals(currentPageName)
                || "page-forum-expert-list".equals(currentPageName)
                || currentPageName.startsWith("page-forum-myspace")
                || currentPageName.startsWith("page-forum-topic-detail")
                || currentPageName.startsWith("page-forum-circle")
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置当前登录模式为游客模式
     */
    public void setUidToGuest(final Context context) {
        // Acts only when the uid is positive; for a guest (-1000) or a zero uid nothing happens.
        if (BaseCommonUtil.getUid() > 0) {
            MyInfoUtil.destroyInstance();
            LoginBaseUtil.setLogoutInfo();
            IMAppMsgCountUtil.resetAppMsgCount();
            CrashReport.setUserId(BaseCommonUtil.context, "-1000");
            // Deleting actions, reading notification ids and reopening the database run on an IO
            // thread, and cancelling the notifications runs on the main thread. A null id array
            // skips onNext, so nothing is cancelled.
            Observable.create(new ObservableOnSubscribe<String[]>() {
                @Override
                public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
                    OpenActionUtil.delete();
                    String[] notificationIds = IMActionUtil.getNotificationIdArr(context);
                    SQLiteHelper.getNewInstance(context, "-1000");
                    if (notificationIds != null) {
                        emitter.onNext(notificationIds);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String[]>() {
                        @Override
                        public void accept(String[] ids) throws Exception {
                            IMActionUtil.cancelNotification(context, ids);
                        }
                    });
        }
    }

    /**
     * 转化成为activity的类型
     */
    public Activity ChangeToActivity(Object obj) {
        // For a Fragment this returns its host activity, which is null when the fragment is
        // detached. For any other non-Activity object it returns the first entry of the tracked
        // activities, or null when that list is empty.
        Activity activity = null;
        if (obj instanceof Fragment) {
            activity = ((Fragment) obj).getActivity();
        } else if (obj instanceof Activity) {
            activity = (Activity) obj;
        } else {
            List<Activity> activities = BaseTopActivity.getsActivities();
            if (activities.size() > 0) {
                activity = activities.get(0);
            }
        }
        return activity;
    }
}

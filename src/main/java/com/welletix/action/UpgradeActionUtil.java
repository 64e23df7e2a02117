/*
 * Exposes three upgrade operations as calls through the local router to the "upgrade" provider in
 * domain BaseCommonUtil.demain: the update check, the download URL setup and the update dialog.
 * Each method fills a request object, names its action and routes it with the application context.
 * Where a method takes an Activity, the Activity travels inside the request object rather than
 * being used for routing. The shorter checkUpgrade overloads all end in the five-argument version.
 * Any exception while routing is printed and swallowed, so callers get no error back.
 */
package com.welletix.action;

import android.app.Activity;
import android.content.Context;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.upgrade.listener.UpgradeCallback;
import com.welletix.upgrade.model.CheckUpgradeReq;
import com.welletix.upgrade.model.ShowDialogReq;
import com.welletix.upgrade.model.UpgradeInitReq;
import com.welletix.upgrade.model.ValidationAppverPOJO;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;

public class UpgradeActionUtil {
    /**
     * Provider key placed in every request built here; the three methods differ only in action
     * name and request object.
     */
    private static final String PROVIDER = "upgrade";

    /**
     * 检查更新
     *
     * @param activity
     * @param upgradeCallback
     * @param mode            不需要更新对话框 0不需要关闭  1 需要关闭
     */
    public static void checkUpgrade(Activity activity, UpgradeCallback upgradeCallback, int mode) {
        // Fills in true for both firstCheckUpata and isShowloading.
        checkUpgrade(activity, upgradeCallback, mode, true, true);
    }


    /**
     * @param activity
     * @param upgradeCallback
     * @param mode            不需要更新对话框关闭方式 0不需要关闭  1 需要关闭
     * @param firstCheckUpata 是否是检测更新，true表示不需要弹出对话框 ，false,就需要弹出对话框
     */
    public static void checkUpgrade(Activity activity, UpgradeCallback upgradeCallback, int mode, boolean firstCheckUpata) {
        // Keeps the loading indicator on by passing true for isShowloading.
        checkUpgrade(activity, upgradeCallback, mode, firstCheckUpata, true);
    }


    /**
     * @param activity        当前Activity
     * @param upgradeCallback 回调设置（关闭弹窗时回调）
     * @param mode            不需要更新对话框关闭方式 0点击旁边空白不关闭  1 点击旁边空白关闭
     * @param firstCheckUpata 是否是检测更新，true表示不需要弹出对话框 ，false,就需要弹出对话框
     * @param isShowloading   是否显示菊花  true---显示  否则不显示
     */
    public static void checkUpgrade(Activity activity, UpgradeCallback upgradeCallback, int mode, boolean firstCheckUpata, boolean isShowloading) {
        try {
            // The application context is used for routing, while the Activity itself goes into req
            // below.
            Context context = activity.getApplicationContext();
            CheckUpgradeReq req = new CheckUpgradeReq();
            req.setActivity(activity);
            req.setMode(mode);
            req.setUpgradeCallback(upgradeCallback);
            req.setFirstCheckUpata(firstCheckUpata);
            req.setShowloading(isShowloading);
            // Domain and provider are the same for all three methods, so the action string
            // "checkUpgrade" is what selects this handler.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil
                            .obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("checkUpgrade")
                            .reqeustObject(req));
        } catch (Exception e) {
            // On failure only the stack trace is printed; upgradeCallback is not invoked by this
            // code.
            e.printStackTrace();
        }
    }

    /**
     * 配置 Upgrade 升级路径
     *
     * @param context
     * @param downLoadUrl
     */
    public static void upgradeInit(Context context, String downLoadUrl) {
        // No Activity is involved here: the given context is used directly both to obtain the
        // request and to route it.
        try {
            UpgradeInitReq req = new UpgradeInitReq();
            req.setDownLoadUrl(downLoadUrl);
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil
                            .obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("upgradeInit")
                            .reqeustObject(req));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param activity        当前Activity
     * @param appverPOJO      检查更新之后返回来的pojo
     * @param dialogdismissid 关闭弹窗方式 0点击旁边空白不关闭  1 点击旁边空白关闭
     */
    public static void showDialog(Activity activity, ValidationAppverPOJO appverPOJO, int dialogdismissid) {
        try {
            Context context = activity.getApplicationContext();
            ShowDialogReq req = new ShowDialogReq();
            req.setActivity(activity);
            // dialogdismissid is carried in the request's mode field, the same setter checkUpgrade
            // uses for its dismissal mode.
            req.setMode(dialogdismissid);
            req.setValidationAppverPOJO(appverPOJO);
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context,
                    RouterRequestUtil
                            .obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("showDialog")
                            .reqeustObject(req));
        } catch (Exception e) {
            // As in the other methods, a routing failure leaves no trace beyond the printed stack
            // trace, so no dialog appears.
            e.printStackTrace();
        }
    }


}

/*
 * Installs a downloaded APK through the system installer and handles the Android O rule that the
 * app must be allowed to install unknown apps. Callers set apkFilePath and optionally a one-shot
 * InstallListener, then call installApkCheckIsAndroidO. If installs are allowed, or the device is
 * older than O, the listener hears true and installApk starts the installer and closes every
 * activity; otherwise the code either asks for the permission or reports false with a toast.
 * showInstallUnknownSourceAppDialog keeps one shared dialog that can send the user to this app's
 * unknown-sources settings.
 */
package com.welletix.jkysbase;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.welletix.common.ActivityController;
import com.welletix.jkysbase.widget.CommonDialog;

import java.io.File;

public class InstallUtil {
    /**
     * Request code sent with the unknown-app-sources settings Intent.
     */
    public static final int ACTION_MANAGE_UNKNOWN_APP_SOURCES = 224;

    /**
     * Must be set before installApk runs; a null path makes new File throw.
     */
    public static String apkFilePath;

    /**
     * Reports at most once per set: each branch that reports a result clears it.
     */
    private static InstallListener installListener;
    private static CommonDialog installUnknownSourceAppDialog;
    
    public static void installApk(Activity mActivity) {
        File file = new File(apkFilePath);
        int sdkInt = Build.VERSION.SDK_INT;
        Uri inputUri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (sdkInt < Build.VERSION_CODES.N) {
            inputUri = Uri.fromFile(file);
        } else {
            inputUri = FileProvider.getUriForFile(mActivity, BaseCommonUtil.getFileAuthority(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(inputUri, "application/vnd.android.package-archive");       // 描述消息为apk
        mActivity.startActivity(intent);
        installUnknownSourceAppDialog = null;
        // The installer is started before the app's activities are finished. The dialog reference
        // is dropped first, so isShowingInstallUnknownSource reads false afterwards.
        ActivityController.Companion.getInstance().finishAllActivities();
    }

    /**
     * 检测系统版本号，如果是Android O则检测是否允许安装未知来源应用程序
     */
    public static void installApkCheckIsAndroidO(Activity mActivity) {
        installApkCheckIsAndroidO(mActivity, true);
    }

    public static boolean isShowingInstallUnknownSource() {
        return installUnknownSourceAppDialog != null && installUnknownSourceAppDialog.isShowing();
    }

    public static void setApkFilePath(String apkFilePath) {
        InstallUtil.apkFilePath = apkFilePath;
    }

    public static void setInstallListener(InstallListener installListener) {
        InstallUtil.installListener = installListener;
    }

    public static void showInstallUnknownSourceAppDialog(final Activity activity) {
        // Reuses the stored dialog only when it belongs to this same activity or has no context;
        // otherwise a new dialog is built for this activity and replaces the stored one.
        if (installUnknownSourceAppDialog != null && (installUnknownSourceAppDialog.getmContext() == null || installUnknownSourceAppDialog.getmContext().equals(activity))) {
            if (!installUnknownSourceAppDialog.isShowing())
                installUnknownSourceAppDialog.show();
        } else {
            String des = "请在未知应用列表中选择允许安装" + activity.getString(R.string.app_name);
            installUnknownSourceAppDialog = new CommonDialog.Builder().setDes("").
                    setTwobutton(true).
                    setCheckable(false).
                    setButtonText("拒绝", "允许").
                    setTitle(des).
                    setImportantPosLeftOrRight(false).
                    setClickListenerfirtst(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deny button: it reads the stored dialog at click time, not at build
                            // time, and dismisses it.
                            InstallUtil.getInstallUnknownSourceAppDialog().dissmiss();
                        }
                    }).setClickListenersecond(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            // Allow button: opens the unknown-apps settings page for this package
                            // with request code 224, so the result can be told apart, then
                            // dismisses the dialog.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            activity.startActivityForResult(intent, ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            InstallUtil.getInstallUnknownSourceAppDialog().dissmiss();
                        }
                    }).build(activity);
            installUnknownSourceAppDialog.show();
        }
    }

    /**
     * @param requestPermission 若没有权限是否弹框去允许安装未知应用
     */
    public static void installApkCheckIsAndroidO(Activity mActivity, boolean requestPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0以上需要检测权限
            if (mActivity.getPackageManager().canRequestPackageInstalls()) {
                if (installListener != null) {
                    installListener.install(true);
                    installListener = null;
                }
                installApk(mActivity);
            } else {
                if (requestPermission) {
                    // Asks for REQUEST_INSTALL_PACKAGES through PermissionUtil with request code
                    // 222; the listener is kept, so a later call can still report to it.
                    PermissionUtil.checkPermission(mActivity, Manifest.permission.REQUEST_INSTALL_PACKAGES, 222);
                } else {
                    if (installListener != null) {
                        installListener.install(false);
                        installListener = null;
                    }
                    ZernToast.showToast("用户未允许安装未知来源应用程序");
                }
            }
        } else {
            // Below O there is no per-app install permission, so the install goes ahead directly.
            if (installListener != null) {
                installListener.install(true);
                installListener = null;
            }
            //8.0以下不用检测
            installApk(mActivity);
        }
    }

    static CommonDialog getInstallUnknownSourceAppDialog() {
        return installUnknownSourceAppDialog;
    }

    public interface InstallListener {
        void install(boolean isSuccess);
    }
}

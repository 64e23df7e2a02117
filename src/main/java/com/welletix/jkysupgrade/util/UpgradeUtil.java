/*
 * Checks with the server whether this app version is current and reacts to the response code: 6200
 * is a forced upgrade, 6100 a recommended one, 6000 already latest, and anything else goes to the
 * callback's other(). The chosen mode and the callback's return values decide whether a full
 * version dialog, a short confirm prompt, a toast or nothing is shown. Once the user confirms and
 * write-storage permission is held, the APK download starts. The downloader's listener stores
 * progress in this object's fields and posts coded messages to LoadHandler, which updates the
 * loading dialog and hands the finished file to InstallUtil. The activity and dialogs are held
 * through weak references, so each entry point first checks they still exist and returns quietly
 * if not.
 */
package com.welletix.jkysupgrade.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletix.activity.CommonTopActivity;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.InstallUtil;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysupgrade.R;
import com.welletix.jkysupgrade.network.AppAPI;
import com.welletix.jkysupgrade.widget.LoadingDialog;
import com.welletix.jkysupgrade.widget.NoticeDialog;
import com.welletix.jkysupgrade.widget.UpgradeCustomProgressDialog;
import com.welletix.upgrade.listener.UpgradeCallback;
import com.welletix.upgrade.model.ValidationAppverPOJO;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 升级工具类
 */
public class UpgradeUtil {

    //累计下载的进度
    private int length;
    //文件总大小
    private int totalLengths;
    //用来通知更新弹窗进度的句柄
    private UpgradeUtil.LoadHandler mHander;
    //文件下载工具类
    private DownLoadApkUtil apkUtil;
    //下载提示框
    private LoadingDialog mLoadingDialog;
    //apk更新dialog
    private AlertDialog upgradeDialog;

    //上下文
    private WeakReference<CommonTopActivity> activityWR;
    //是否是第一次检查升级
    private boolean isFirstCheckUpata = true;
    //下载按钮防抖
    private long lastTime;
    //更新dialog
    private WeakReference<NoticeDialog> mNoticeDialogwrf;
    // 提示框
    private WeakReference<NoticeDialog> commonCancelDialogwrf;
    // 接口返回的实体
    public ValidationAppverPOJO pojo;
    // 自定义的提示框
    private WeakReference<UpgradeCustomProgressDialog> mdialogWR;

    /**
     * Mode values for checkUpgrade: MAIN_MODE uses the full version dialog and remembers
     * dismissals, ABOUT_MODE stays silent on the first check, and IM_MODE always shows the short
     * prompt or toast.
     */
    private static final int ABOUT_MODE = 0;
    private static final int MAIN_MODE = 1;
    private static final int IM_MODE = 2;

    /**
     * MAIN_MODE is the default until setMode is called.
     */
    private int mode = MAIN_MODE;


    /**
     * Only a weak reference is kept, so holding an UpgradeUtil does not keep a finished activity
     * alive.
     */
    public UpgradeUtil(CommonTopActivity activity) {
        this.activityWR = new WeakReference<>(activity);
    }

    /**
     * 更新升级的模式
     */
    public void setMode(int mode) {
        // Any value other than 0, 1 or 2 makes checkUpgrade show no dialog or toast; for code 6100
        // it then also skips the callback, while the other codes still reach theirs.
        this.mode = mode;
    }

    /**
     * 标识是否是第一次检查版本升级
     */
    public void setFirstCheckUpata(boolean firstCheckUpata) {
        // Only ABOUT_MODE reads this: while it is true (the default), forced and recommended
        // prompts and the latest-version toast are suppressed and only the callback runs.
        isFirstCheckUpata = firstCheckUpata;
    }

    /**
     * Creates a new downloader and handler for every download, both bound to the current activity;
     * if the activity is gone, nothing is created and the fields keep whatever they held before.
     */
    private void initDownload() {
        if (activityWR == null) {
            return;
        }
        if (this.activityWR.get() == null) {
            return;
        }
        CommonTopActivity activity = this.activityWR.get();
        // The downloader gets the application context, while the listener holds the activity only
        // weakly and stops forwarding once it is collected.
        apkUtil = new DownLoadApkUtil(activity.getApplicationContext(), new LoadingListener(activity));
        // The no-argument Handler binds to the calling thread's Looper; downloads start from click
        // and permission callbacks, so messages are handled on the main thread where the dialogs
        // live.
        mHander = new LoadHandler(activity);
    }


    /**
     * Sends the current app version to the server and branches on the response; shouldshowLoading
     * shows a spinner that is hidden on both success and error. A callback can take over the
     * prompt by returning true from forceUpgrade or recommonUpgrade.
     */
    public void checkUpgrade(final UpgradeCallback upgradeCallback, boolean shouldshowLoading) {
        if (this.activityWR == null) {
            return;
        }
        if (this.activityWR.get() == null) {
            return;
        }
        final CommonTopActivity activity = this.activityWR.get();
        if (shouldshowLoading) {
            showLoadDialog();
        }
        AppAPI.getInstance().getValidationAppVer(activity.getApplicationContext(), new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String requestSign, int requestHashCode, int statusCode) {
                // The response can arrive after the activity is destroyed; in that case the
                // spinner is not hidden and no callback is called.
                if (activityWR == null) {
                    return;
                }
                if (activityWR.get() == null) {
                    return;
                }
                CommonTopActivity activity = activityWR.get();
                hideLoadDialog();
                // A result of any other type falls through without calling any callback.
                if (result instanceof ValidationAppverPOJO) {
                    // Kept in the public field so callers can read the most recent response later.
                    pojo = (ValidationAppverPOJO) result;
                    if (pojo == null) {
                        return;
                    }
                    if (pojo.getCode() == 6200) {
                        // 强制升级
                        boolean isforce = false;
                        // A true return means the callback handled the forced upgrade itself. For
                        // example, with no callback in MAIN_MODE, isforce stays false and
                        // showCheckVersionDialog opens without a cancel button.
                        if (upgradeCallback != null)
                            isforce = upgradeCallback.forceUpgrade(pojo);
                        if (mode == MAIN_MODE) {
                            if (!isforce) {
                                showCheckVersionDialog(activity, pojo);
                            }
                        } else if (mode == ABOUT_MODE) {
                            // In ABOUT_MODE the first check only informs the callback; later
                            // checks also prompt.
                            if (!isFirstCheckUpata) {
                                if (!isforce)
                                    showUpdateNewVersionDialog();
                            }
                        } else if (mode == IM_MODE) {
                            if (!isforce)
                                showUpdateNewVersionDialog();
                        }
                    } else if (pojo.getCode() == 6100) {
                        // 推荐升级
                        if (mode == MAIN_MODE) {
                            // A non-empty value under "version_" plus the latest version means the
                            // user already cancelled the prompt for that exact version. For
                            // example, cancelling for "2.3.0" writes "1" under "version_2.3.0", so
                            // later 6100 responses for 2.3.0 skip the dialog, but 2.4.0 prompts
                            // again.
                            String versionbol = (String) SpUtil.getSP(activity, "version_" + pojo.getLatestVer(), "");
                            if (TextUtils.isEmpty(versionbol)) {
                                boolean shoucState = false;
                                if (upgradeCallback != null) {
                                    // The second argument true tells the callback the prompt has
                                    // not been dismissed yet; the call below passes false for an
                                    // already dismissed version, and its return value is ignored.
                                    shoucState = upgradeCallback.recommonUpgrade(pojo, true);
                                }
                                if (!shoucState)
                                    showCheckVersionDialog(activity, pojo);
                            } else {
                                if (upgradeCallback != null)
                                    upgradeCallback.recommonUpgrade(pojo, false);
                            }
                        } else if (mode == ABOUT_MODE) {
                            // The recommonUpgrade result is used like forceUpgrade's above: true
                            // suppresses the built-in prompt.
                            boolean isforce = false;
                            if (upgradeCallback != null)
                                isforce = upgradeCallback.recommonUpgrade(pojo, true);
                            if (!isFirstCheckUpata) {
                                if (!isforce)
                                    showUpdateNewVersionDialog();
                            }
                        } else if (mode == IM_MODE) {
                            boolean isforce = false;
                            if (upgradeCallback != null)
                                isforce = upgradeCallback.recommonUpgrade(pojo, true);
                            if (!isforce)
                                showUpdateNewVersionDialog();
                        }
                    } else if (pojo.getCode() == 6000) {
                        // 已经是最新版本
                        if (upgradeCallback != null) {
                            upgradeCallback.latestVer(pojo);
                        }
                        // MAIN_MODE shows nothing for an up-to-date app. The other modes toast the
                        // server message when it is non-empty, else the default text; ABOUT_MODE
                        // does so only after its first check.
                        if (mode != MAIN_MODE) {
                            if (mode == ABOUT_MODE) {
                                if (!isFirstCheckUpata) {
                                    if (!TextUtils.isEmpty(pojo.getMessage())) {
                                        ZernToast.showToast(activity.getApplicationContext(), "" + pojo.getMessage());
                                    } else {
                                        ZernToast.showToast(activity.getApplicationContext(), "当前已是最新版本");
                                    }
                                }
                            } else if (mode == IM_MODE) {
                                if (!TextUtils.isEmpty(pojo.getMessage())) {
                                    ZernToast.showToast(activity.getApplicationContext(), "" + pojo.getMessage());
                                } else {
                                    ZernToast.showToast(activity.getApplicationContext(), "当前已是最新版本");
                                }
                            }
                        }
                    } else {
                        // Unknown codes reach other() with the response, while a failed request
                        // calls other(null) below, so a callback can tell the two apart.
                        if (upgradeCallback != null) {
                            upgradeCallback.other(pojo);
                        }
                    }
                }
            }

            @Override
            public void errorResult(Serializable result, String requestSign, int requestHashCode, int statusCode) {
                if (activityWR == null) {
                    return;
                }
                if (activityWR.get() == null) {
                    return;
                }
                // A failed request also clears the spinner before notifying the callback.
                hideLoadDialog();
                if (upgradeCallback != null) {
                    upgradeCallback.other(null);
                }
            }
        }, DeviceUtil.getAppVer(activity));
    }


    /**
     * 提示需要更新新版本
     */
    public void showUpdateNewVersionDialog() {
        // At most one confirm prompt at a time: if the previous one is still showing, nothing new
        // is built. A collected dialog counts as not showing.
        if (mNoticeDialogwrf != null && mNoticeDialogwrf.get() != null) {
            NoticeDialog mNoticeDialog1 = mNoticeDialogwrf.get();
            if (mNoticeDialog1.getDialogState()) {
                return;
            }
        }
        if (activityWR == null) {
            return;
        }
        if (activityWR.get() == null) {
            return;
        }
        final BaseTopActivity activity = activityWR.get();
        NoticeDialog mNoticeDialog = new NoticeDialog.Builder().setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoticeDialogwrf != null && mNoticeDialogwrf.get() != null) {
                    mNoticeDialogwrf.get().closeDialog();
                }

            }
        }).setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityWR == null) {
                    return;
                }
                if (activityWR.get() == null) {
                    return;
                }
                CommonTopActivity activity = activityWR.get();
                // With permission already granted, the download starts at once as non-forced and
                // the prompt closes. Otherwise a proxy is registered on the activity that runs the
                // same two steps when a grant result for write storage arrives.
                if (PermissionUtil.checkWriteStoragePermission(activity)) {
                    downloadApk(false);
                    if (mNoticeDialogwrf != null && mNoticeDialogwrf.get() != null) {
                        mNoticeDialogwrf.get().closeDialog();
                    }
                } else
                    activity.setRequestPermissionsResultProxy(new CommonTopActivity.RequestPermissionsResultProxy() {
                        @Override
                        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            // Only the first entry of the permission result is examined.
                            if (permissions[0].equals(WRITE_EXTERNAL_STORAGE))
                                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    downloadApk(false);
                                    if (mNoticeDialogwrf != null && mNoticeDialogwrf.get() != null) {
                                        mNoticeDialogwrf.get().closeDialog();
                                    }
                                }
                            return false;
                        }
                    });
            }
        }).setDismissListener(new NoticeDialog.MessageDialogDismissListener() {
            @Override
            public void dismiss() {

            }
        }).build(activity);
        mNoticeDialog.setMsginfo("确定要更新版本吗？");
        mNoticeDialog.show();
        // Stored after show so the close and OK listeners and the next call can find this dialog.
        mNoticeDialogwrf = new WeakReference<>(mNoticeDialog);
    }

    /**
     * 提示用户去升级
     *
     * @param activity 上下文
     * @param pojo     包含升级信息
     */
    public void showCheckVersionDialog(final CommonTopActivity activity, final ValidationAppverPOJO pojo) {
        // A null response or a finishing activity shows nothing, since a dialog cannot be attached
        // to a finishing window.
        if (pojo == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String version = pojo.getLatestVer();
        // Forced is derived from the code again: a forced dialog cannot be dismissed with back
        // (setCancelable(false)) and hides the close icon, leaving download as the only action.
        final boolean isforce = pojo.getCode() == 6200;
        upgradeDialog = new AlertDialog.Builder(activity).create();
        // The window's content is replaced after show(), once the dialog has built its own views,
        // so the custom layout is what remains visible.
        upgradeDialog.show();
        upgradeDialog.setCancelable(false);
        upgradeDialog.getWindow().setContentView(R.layout.dialog_version_check);
        upgradeDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ImageView tv_cancel = (ImageView) upgradeDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) upgradeDialog.getWindow().findViewById(R.id.tv_ok);
        TextView tv_version_detail = (TextView) upgradeDialog.getWindow().findViewById(R.id.tv_version_detail);
        tv_version_detail.setText(pojo.getMessage());
        if (isforce) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防抖
                long currentTime = System.currentTimeMillis();
                // Tap debounce shared by every dialog of this instance. lastTime starts at 0, so
                // the first tap always passes. With an accepted tap at 10 000 ms, a tap at 12 000
                // ms is rejected (2000 < 3000) and lastTime stays 10 000, so a tap at 13 500 ms is
                // accepted.
                if (lastTime > 0) {
                    if (currentTime - lastTime < 3000) {
                        ZernToast.showToast(activity, "点击太频繁");
                        return;
                    }
                }
                lastTime = currentTime;
                if (PermissionUtil.checkWriteStoragePermission(activity)) {
                    // This dialog stays open during the download; LoadHandler's install listener
                    // dismisses it only when installation goes ahead.
                    downloadApk(isforce);
                } else
                    activity.setRequestPermissionsResultProxy(new CommonTopActivity.RequestPermissionsResultProxy() {
                        @Override
                        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            if (permissions[0].equals(WRITE_EXTERNAL_STORAGE))
                                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    downloadApk(isforce);
                                }
                            return false;
                        }
                    });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the dismissal for this version so later recommended checks in MAIN_MODE
                // skip the dialog. Forced prompts hide this button, so only recommended ones write
                // the key.
                SpUtil.inputSP(activity, "version_" + version, "1");
                upgradeDialog.dismiss();
            }
        });
    }


    /**
     * Order matters: initDownload must create apkUtil and mHander, and the loading dialog must
     * exist, before the download can report progress, because LoadHandler writes to
     * mLoadingDialog.
     */
    private void downloadApk(boolean isforce) {
        initDownload();
        showLoadingDialog(isforce);
        apkUtil.downLoadStart();
    }

    /**
     * 显示正在下载
     */
    private void showLoadingDialog(final boolean isforce) {
        // Any failure while building the dialog is printed and swallowed, and the download still
        // starts afterwards.
        try {

            if (activityWR == null) {
                return;
            }
            if (activityWR.get() == null) {
                return;
            }

            final BaseTopActivity activity = activityWR.get();
            mLoadingDialog = new LoadingDialog.Builder().setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // During a download, close asks for confirmation first. Otherwise it closes at
                    // once, and for a forced upgrade finishAll ends every activity so the old
                    // version cannot be used.
                    if (apkUtil.getLoadingState()) {
                        showCancelDialog(isforce);
                    } else {
                        mLoadingDialog.closeDialog();
                        if (isforce)
                            BaseTopActivity.finishAll();
                    }
                }
            }).build(activity);
            // The text starts at 0% and is replaced by each progress message in LoadHandler.
            mLoadingDialog.setMsginfo("下载进度  0%");
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示取消的时候
     */
    private void showCancelDialog(final boolean isforce) {

        if (activityWR == null) {
            return;
        }
        if (activityWR.get() == null) {
            return;
        }

        final BaseTopActivity activity = activityWR.get();
        // The close button only dismisses this confirmation. OK cancels the download, closes both
        // dialogs and, for a forced upgrade, finishes every activity.
        NoticeDialog mNoticeDialog = new NoticeDialog.Builder().setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonCancelDialogwrf != null && commonCancelDialogwrf.get() != null) {
                    commonCancelDialogwrf.get().closeDialog();
                }

            }
        }).setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apkUtil.cancelDownLoad();
                if (commonCancelDialogwrf != null && commonCancelDialogwrf.get() != null) {
                    commonCancelDialogwrf.get().closeDialog();
                }
                mLoadingDialog.closeDialog();
                if (isforce)
                    BaseTopActivity.finishAll();
            }
        }).build(activity);
        // Kept so the close and OK listeners can dismiss this confirmation through the weak
        // reference.
        commonCancelDialogwrf = new WeakReference<>(mNoticeDialog);
        mNoticeDialog.setMsginfo("确定要中断下载吗？");
        mNoticeDialog.show();
    }

    public void installApk(Activity activity, File apkfile) {
        int sdkint = Build.VERSION.SDK_INT;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (sdkint < 24) {
            uri = Uri.fromFile(apkfile);
        } else {
            uri = FileProvider.getUriForFile(activity, BaseCommonUtil.getFileAuthority(), apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//赋予权限
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // After the installer is launched, every activity is finished.
        BaseTopActivity.finishAll();
    }

    /**
     * Turns downloader callbacks into Handler messages whose arg1 codes are 1 progress, 2 error, 3
     * success, 4 out of space and 5 file not found. Each callback is dropped once the activity has
     * been collected.
     */
    class LoadingListener implements DownLoadApkUtil.DownLoadListener {
        WeakReference<BaseTopActivity> weakReference;

        LoadingListener(BaseTopActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void loadProgress(int length) {

            if (weakReference == null || weakReference.get() == null) {
                return;
            }

            // Only the outer field carries the byte count, so LoadHandler reads the newest value
            // when it runs, not the value at send time.
            UpgradeUtil.this.length = length;
            Message message = new Message();
            message.arg1 = 1;
            mHander.sendMessage(message);
        }

        @Override
        public void totalLength(int totalLength) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            // The total is the divisor for the percentage in LoadHandler and is not reset between
            // downloads.
            UpgradeUtil.this.totalLengths = totalLength;
        }

        @Override
        public void loadError() {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            Message message = new Message();
            message.arg1 = 2;
            mHander.sendMessage(message);
        }

        @Override
        public void loadSuccess() {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            Message message = new Message();
            message.arg1 = 3;
            mHander.sendMessage(message);
        }

        @Override
        public void loadErrorNoSpare() {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            Message message = new Message();
            message.arg1 = 4;
            mHander.sendMessage(message);
        }

        @Override
        public void fileNotFound() {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            Message message = new Message();
            message.arg1 = 5;
            mHander.sendMessage(message);
        }
    }

    /**
     * Runs on the thread whose Looper it was created with and applies each coded message to the
     * loading dialog, showing toasts or starting installation.
     */
    class LoadHandler extends Handler {
        WeakReference<BaseTopActivity> weakReference;

        LoadHandler(BaseTopActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }

                BaseTopActivity activity = weakReference.get();
                switch (msg.arg1) {
                    case 1:
                        //下载中
                        int result = (int) (((length * 1.0) / totalLengths) * 100);
                        mLoadingDialog.setMsginfo("下载进度  " + result + "%");
                        break;

                    case 2:
                        //网络或系统异常
                        ZernToast.showToastForTime(activity, "系统异常", Gravity.CENTER, 0, 0, 1500);
                        mLoadingDialog.stopAnimation();
                        break;

                    case 3:
                        //下载成功
                        mLoadingDialog.stopAnimation();
                        mLoadingDialog.closeDialog();
                        // The downloaded file path goes to InstallUtil. The listener closes the
                        // version dialog only when installation proceeds, so a declined install
                        // leaves it open.
                        InstallUtil.setApkFilePath(apkUtil.apkFile.getPath());
                        InstallUtil.setInstallListener(new InstallUtil.InstallListener() {
                            @Override
                            public void install(boolean isinstall) {
                                if (isinstall && upgradeDialog != null && upgradeDialog.isShowing())
                                    upgradeDialog.dismiss();
                            }
                        });
                        InstallUtil.installApkCheckIsAndroidO(activity);
                        break;

                    case 4:
                        //内存不足
                        ZernToast.showToastForTime(activity, "存储空间不足", Gravity.CENTER, 0, 0, 1500);
                        mLoadingDialog.stopAnimation();
                        break;

                    case 5:
                        //无权限或者文件不存在
                        try {
                            // From API 23 storage permission is granted at runtime and may be
                            // missing, so the user is sent to the permission screen. Below that,
                            // permissions are granted at install time and only a missing file is
                            // reported.
                            if (Build.VERSION.SDK_INT >= 23) {
                                PermissionUtil.showSpecialPermissionsJumpDialog(activity, "存储");
                            } else {
                                ZernToast.showToastForTime(activity, "apk下载失败，本地文件不存在", Gravity.CENTER, 0, 0, 1500);
                            }
                            mLoadingDialog.stopAnimation();
                        } catch (Exception e) {
                            // Exceptions here and in the outer try are printed and swallowed so a
                            // failed UI update does not crash the message loop.
                            e.printStackTrace();
                        }

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a spinner on the UI thread; the dialog is created once and reused through mdialogWR
     * until it is collected.
     */
    public void showLoadDialog() {

        BaseTopActivity act = activityWR.get();
        if (act == null) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    UpgradeCustomProgressDialog dialog;
                    if (mdialogWR == null || mdialogWR.get() == null) {
                        // The activity is read again inside the Runnable because it may be
                        // collected between posting and running.
                        BaseTopActivity act = activityWR.get();
                        if (act == null) {
                            return;
                        }
                        dialog = UpgradeCustomProgressDialog.creatDialog(act, R.style.ImageloadingDialogStyle);
                        mdialogWR = new WeakReference<>(dialog);
                    } else {
                        dialog = mdialogWR.get();
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 隐藏loading
     */
    public void hideLoadDialog() {


        // Nothing to hide if showLoadDialog never created a dialog.
        if (mdialogWR == null) {
            return;
        }


        UpgradeCustomProgressDialog dialog = mdialogWR.get();
        if (dialog != null) {
            // isShowing is checked on the calling thread. The dismissal itself is posted to the UI
            // thread and re-reads the weak reference, since the dialog may be collected in
            // between.
            if (dialog.isShowing()) {

                BaseTopActivity act = activityWR.get();
                if (act == null) {
                    return;
                }
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            UpgradeCustomProgressDialog dialog = mdialogWR.get();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }

        }

    }
}

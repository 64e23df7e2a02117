/*
 * Checks the server for a newer app version and, depending on the response code and the chosen
 * mode, shows an upgrade prompt, shows a toast, or hands the result to an optional
 * UpgradeCallback. A confirmed upgrade either opens UpgradeWebViewActivity (Android O and later)
 * or checks storage permission and starts DownLoadApkUtil. DownLoadApkUtil reports through
 * LoadingListener, which stores byte counts in shared fields and posts coded messages to
 * LoadHandler. LoadHandler updates or closes the progress dialog and installs the APK. Every entry
 * point reads the activity through a weak reference and stops quietly once the activity is gone.
 */
package com.welletix.jkyswidget.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletix.jkysbase.AppMsgCountUtil;
import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.activity.CommonTopActivity;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.LoadingDialog;
import com.welletix.jkyswidget.NoticeDialog;
import com.welletix.jkyswidget.R;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.jkyswidget.activity.UpgradeWebViewActivity;
import com.welletix.jkyswidget.model.ValidationAppverPOJO;
import com.welletix.jkyswidget.network.AppAPI;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 检查更新Util类
 */

public class UpgradeUtil {

    // 只有点击关于我们进行检查更新的时候使用
    public final static int ABOUT_MODE = 0;
    // 用于首次进入main进行检查更新的时候使用
    public final static int MAIN_MODE = 1;
    // 用于im检查更新的 时候使用
    public final static int IM_MODE=2;
    /**
     * Last successfully parsed version response; it is overwritten on every successful check and
     * is public, so callers can read it after the callback fires.
     */
    public ValidationAppverPOJO pojo;
    private NoticeDialog mNoticeDialog;
    //用于检测是否是第一次进行检查
    private boolean isFirstCheckUpata = true;
    /**
     * Held weakly so a pending network response or download cannot keep the activity alive; each
     * method re-reads it and returns when it is cleared.
     */
    private WeakReference<CommonTopActivity> activityWR;
    /**
     * Selects which dialog or toast the response triggers; the dispatch in checkUpgrade compares
     * against the literal values 0, 1 and 2, which match the constants above.
     */
    private int mode = MAIN_MODE;
    private DownLoadApkUtil apkUtil;
    private LoadingDialog mLoadingDialog;
    private NoticeDialog commonCancelDialog;
    /**
     * Time of the last accepted OK click in the version-check dialog, used for a 3000 ms throttle;
     * 0 means no click yet, so the first click always passes.
     */
    private long lastTime;
    /**
     * Built together with apkUtil in initDownload, so it only exists once a download has been
     * requested.
     */
    private LoadHandler mHander;
    /**
     * Bytes received so far, written by LoadingListener.loadProgress and read by LoadHandler for
     * the percentage; totalLengths holds the size reported by totalLength.
     */
    private int length;
    private int totalLengths;

    public UpgradeUtil(CommonTopActivity activity) {
        this.activityWR = new WeakReference<>(activity);
    }

    /**
     * 设置检查版本更新模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Rebuilt on every downloadApk call, so each download gets a fresh DownLoadApkUtil and a fresh
     * handler. The Handler's no-argument constructor binds it to the Looper of the calling thread,
     * here the thread running the click that started the download.
     */
    private void initDownload() {
        if (activityWR == null || activityWR.get() == null) return;
        CommonTopActivity activity = activityWR.get();
        apkUtil = new DownLoadApkUtil(activity, new LoadingListener(activity),
                DownLoadApkUtil.downLoadUrl);
        mHander = new LoadHandler(activity);
    }

    public void checkUpgrade() {
        checkUpgrade(null);
    }

    /**
     * Shows the activity's loading dialog, when it is a BaseActivity, and requests version
     * validation for the app version from Const.getAppVer. Both response paths hide that dialog
     * again before acting.
     */
    public void checkUpgrade(final UpgradeCallback upgradeCallback) {
        if (activityWR == null || activityWR.get() == null) return;
        final CommonTopActivity activity = activityWR.get();
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).showLoadDialog();
        AppAPI.getInstance().getValidationAppVer(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode, int flag) {
                if (activityWR == null || activityWR.get() == null) return;
                CommonTopActivity activity = activityWR.get();
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).hideLoadDialog();
                // The response is only acted on when it is a ValidationAppverPOJO. Any other
                // result type ends the call silently, and the callback is not invoked.
                if (result instanceof ValidationAppverPOJO) {
                    pojo = (ValidationAppverPOJO) result;
                    if (pojo != null) {
                        // For code 6200, forceUpgrade runs first; a true return means the caller
                        // handled it and no dialog is shown. In MAIN_MODE the check dialog opens
                        // with its cancel button hidden, because that dialog treats 6200 as
                        // forced.
                        if (pojo.getCode() == 6200) {
                            boolean callbackResult = false;
                            if (upgradeCallback != null) {
                                callbackResult = upgradeCallback.forceUpgrade(pojo);
                            }
                            if (mode == 1) {
                                if (!callbackResult)
                                    showCheckVersionDialog(activity, pojo);
                            } else if (mode == 0) {
                                // ABOUT_MODE stays silent on the first check and prompts on later
                                // ones. For example, an automatic check followed by a user tap
                                // shows the dialog only on the tap.
                                if (!isFirstCheckUpata && !callbackResult) {
                                    showUpdateNewVersionDialog();
                                }
                                isFirstCheckUpata = false;
                            } else if (mode == 2) {
                                if (!callbackResult)
                                    showUpdateNewVersionDialog();
                            }
                        } else if (pojo.getCode() == 6100) {
                            // Code 6100 differs from 6200 in MAIN_MODE: the prompt appears only if
                            // the user has not dismissed this exact version before. The callback
                            // is asked only in that case.
                            boolean callbackResult = false;
                            if (mode == 1) {
                                String version = pojo.getLatestVer();
                                // The key is "version_" plus the latest version, for example
                                // "version_3.2.0". The cancel button in showCheckVersionDialog
                                // writes "1" under it, so a dismissed version is skipped here on
                                // later launches.
                                final String cashe = (String) SpUtil.getSP(activity, "version_" + version, "");
                                if (TextUtils.isEmpty(cashe)) {
                                    if (upgradeCallback != null) {
                                        callbackResult = upgradeCallback.recommonUpgrade(pojo);
                                    }
                                    if (!callbackResult)
                                        showCheckVersionDialog(activity, pojo);
                                }
                                // The latest version is stored under "validation-appver" whether
                                // or not the dialog was shown. The 6000 branch below stores an
                                // empty string under the same key.
                                AppMsgCountUtil.getInstance().modifyKeyValue("validation-appver", pojo.getLatestVer());
                            } else if (mode == 0) {
                                if (upgradeCallback != null) {
                                    callbackResult = upgradeCallback.recommonUpgrade(pojo);
                                }
                                if (!isFirstCheckUpata && !callbackResult)
                                    showUpdateNewVersionDialog();
                                isFirstCheckUpata = false;
                            } else if (mode == 2) {
                                if (upgradeCallback != null) {
                                    callbackResult = upgradeCallback.recommonUpgrade(pojo);
                                }
                                if (!callbackResult)
                                    showUpdateNewVersionDialog();
                            }
                        } else if (pojo.getCode() == 6000) {
                            // latestVer's boolean return is ignored here, unlike forceUpgrade and
                            // recommonUpgrade.
                            if (upgradeCallback != null) {
                                upgradeCallback.latestVer(pojo);
                            }
                            // MAIN_MODE gets no toast for an up-to-date app. ABOUT_MODE shows the
                            // server message except on its first check, and IM_MODE always shows
                            // it.
                            if (mode != MAIN_MODE) {
                                if (mode == ABOUT_MODE) {
                                    if (!isFirstCheckUpata) {
                                        ZernToast.showToast(activity.getApplicationContext(), "" + pojo.getMessage());
                                    }
                                    isFirstCheckUpata = false;
                                } else if (mode == IM_MODE) {
                                    ZernToast.showToast(activity.getApplicationContext(), "" + pojo.getMessage());
                                }
                            }
                            AppMsgCountUtil.getInstance().modifyKeyValue("validation-appver", "");
                        } else {
                            // Any code other than 6200, 6100 or 6000 goes to other() with the
                            // parsed response; the network failure path below calls other(null).
                            if (upgradeCallback != null) {
                                upgradeCallback.other(pojo);
                            }
                        }
                    }
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode, int flag) {
                if (activityWR == null || activityWR.get() == null) return;
                CommonTopActivity activity = activityWR.get();
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).hideLoadDialog();
                // A failed first check in ABOUT_MODE still counts as the first check, so the next
                // successful one can show its prompt or toast.
                if (mode == ABOUT_MODE) {
                    isFirstCheckUpata = false;
                }
                if (upgradeCallback != null) {
                    upgradeCallback.other(null);
                }
            }
        }, Const.getAppVer(activity));
    }

    /**
     * 显示更新版本的对话框
     */
    public void showUpdateNewVersionDialog() {
        // Prevents stacking: while the previous notice dialog reports itself as showing, a second
        // call does nothing.
        if (mNoticeDialog != null && mNoticeDialog.getDialogState()) return;
        if (activityWR == null || activityWR.get() == null) return;
        final CommonTopActivity activity = activityWR.get();
        mNoticeDialog = new NoticeDialog.Builder()
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mNoticeDialog.closeDialog();
                    }
                }).setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activityWR == null || activityWR.get() == null) return;
                        CommonTopActivity activity = activityWR.get();
                        // With storage permission, the download starts with isforce false and the
                        // dialog closes. Otherwise a proxy waits for the activity's permission
                        // result.
                        if (PermissionUtil.checkWriteStoragePermission(activity)) {
                            downloadApk(false);
                            mNoticeDialog.closeDialog();
                        } else {
                            activity.setRequestPermissionsResultProxy(new CommonTopActivity.RequestPermissionsResultProxy() {
                                @Override
                                public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                    // Only the first entry of the permission and result arrays is
                                    // examined. The proxy returns false whether or not it acted on
                                    // the result.
                                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                            downloadApk(false);
                                            mNoticeDialog.closeDialog();
                                        }
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }).setDismissListener(new NoticeDialog.MessageDialogDismissListener() {
                    @Override
                    public void dismiss() {

                    }
                }).build(activity);
        mNoticeDialog.setMsginfo("确定要更新版本吗？");

        mNoticeDialog.show();
    }

    /**
     * 显示检测到新版本的对话框
     */
    public void showCheckVersionDialog(CommonTopActivity activity, ValidationAppverPOJO pojo) {
        // A null response shows nothing; the forced flag is derived from the response code, not
        // from the current mode.
        if (pojo == null)
            return;
        final String version = pojo.getLatestVer();
        final boolean isforce = pojo.getCode() == 6200;
        // The custom layout is set on the window after show(), so the findViewById calls below
        // search dialog_version_check. setCancelable(false) means only the layout's buttons close
        // it.
        final AlertDialog myDialog = new AlertDialog.Builder(activity).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.dialog_version_check);
        myDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ImageView mTvCancel = (ImageView) myDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView mTvOk = (TextView) myDialog.getWindow().findViewById(R.id.tv_ok);
        TextView mTvVersionDetail = (TextView) myDialog.getWindow().findViewById(R.id.tv_version_detail);
        mTvVersionDetail.setText(pojo.getMessage());
        // Hiding the cancel button for forced upgrades also means the "version_" preference is
        // never written for them, so MAIN_MODE keeps prompting.
        if (isforce) {
            mTvCancel.setVisibility(View.GONE);
        } else {
            mTvCancel.setVisibility(View.VISIBLE);
        }
        final boolean forceDownload = isforce;
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // Example: an accepted click at 10000 ms sets lastTime. A click at 12000 ms is
                // within 3000 ms and only toasts, and a click at 13500 ms is accepted.
                if (lastTime > 0 && (curTime - lastTime) < 3000) {
                    ZernToast.showToast(activity, "点击太频繁");
                } else {
                    lastTime = curTime;
                    // From Android O onward the upgrade goes through UpgradeWebViewActivity and
                    // this dialog stays open. Only older versions download the APK here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startActivity(new Intent(activity, UpgradeWebViewActivity.class));
                    } else {
                        if (PermissionUtil.checkWriteStoragePermission(activity)) {
                            downloadApk(forceDownload);
                            myDialog.dismiss();
                        } else {
                            // Same permission proxy as in showUpdateNewVersionDialog, except that
                            // it passes the forced flag on and dismisses the check dialog.
                            activity.setRequestPermissionsResultProxy(new CommonTopActivity.RequestPermissionsResultProxy() {
                                @Override
                                public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                            downloadApk(forceDownload);
                                            myDialog.dismiss();
                                        }
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this version as declined, which suppresses the 6100 prompt for it in
                // MAIN_MODE.
                SpUtil.inputSP(activity, "version_" + version, "1");
                myDialog.dismiss();
            }
        });
    }

    /**
     * 下载apk
     *
     * @param isforce
     */
    private void downloadApk(boolean isforce) {
        // The order matters: apkUtil must exist before the loading dialog's close listener can
        // query it. The loading dialog must exist before LoadHandler messages try to update it.
        initDownload();
        showLoadingDialog(isforce);
        apkUtil.downLoadStart();
    }

    /**
     * The forced flag is captured so that closing or cancelling the progress dialog can finish
     * every activity. Any exception while building the dialog is printed and leaves no dialog
     * shown.
     */
    private void showLoadingDialog(final boolean isforce) {
        try {
            if (activityWR == null || activityWR.get() == null) return;
            CommonTopActivity activity = activityWR.get();
            mLoadingDialog = new LoadingDialog.Builder().setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While the download is running, closing asks for confirmation first.
                    // Otherwise the dialog closes at once, and an abandoned forced upgrade ends
                    // with CommonTopActivity.finishAll().
                    if (apkUtil.getLoadingState()) {
                        showCancelDialog(isforce);
                    } else {
                        mLoadingDialog.closeDialog();
                        if (isforce) {
                            CommonTopActivity.finishAll();
                        }
                    }
                }
            }).build(activity);
            mLoadingDialog.setMsginfo("下载进度  0%");

            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation shown when the user closes the progress dialog mid-download; closing this
     * notice keeps the download and progress dialog running.
     */
    private void showCancelDialog(final boolean isforce) {
        if (activityWR == null || activityWR.get() == null) return;
        final CommonTopActivity activity = activityWR.get();
        commonCancelDialog = new NoticeDialog.Builder()
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonCancelDialog.closeDialog();
                    }
                }).setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The download is cancelled before both dialogs close. A forced upgrade
                        // that is interrupted also calls CommonTopActivity.finishAll().
                        apkUtil.cancelDownLoad();
                        commonCancelDialog.closeDialog();
                        mLoadingDialog.closeDialog();
                        if (isforce) {
                            CommonTopActivity.finishAll();
                        }
                    }
                }).build(activity);
        commonCancelDialog.setMsginfo("确定要中断下载吗？");

        commonCancelDialog.show();
    }

    /**
     * The boolean returns of forceUpgrade and recommonUpgrade are read by checkUpgrade. True
     * suppresses the built-in dialog, while false lets it show.
     */
    public interface UpgradeCallback {
        boolean forceUpgrade(ValidationAppverPOJO pojo);

        boolean recommonUpgrade(ValidationAppverPOJO pojo);

        boolean latestVer(ValidationAppverPOJO pojo);

        boolean other(ValidationAppverPOJO pojo);
    }

    /**
     * Bridges DownLoadApkUtil callbacks to LoadHandler. Each event is posted as a Message whose
     * arg1 selects the branch in handleMessage: 1 progress, 2 error, 3 success, 4 no space, 5 file
     * missing.
     */
    class LoadingListener implements DownLoadApkUtil.DownLoadListener {

        WeakReference<CommonTopActivity> weakReference;

        LoadingListener(CommonTopActivity mContext) {
            weakReference = new WeakReference<>(mContext);
        }

        @Override
        public void loadProgress(int len) {
            //加载进度
            if (weakReference == null || weakReference.get() == null) return;
            // The byte count is stored in the outer field rather than the message, so the handler
            // reads whatever value is latest when it runs.
            length = len;
            Message message = new Message();
            message.arg1 = 1;
            mHander.sendMessage(message);
        }

        @Override
        public void totalLength(int totalLen) {
            //总长度
            if (weakReference == null || weakReference.get() == null) return;
            // Only stored, not posted. Progress messages arriving before this call divide by the
            // initial 0.
            totalLengths = totalLen;
        }

        @Override
        public void loadError() {
            //加载error
            if (weakReference == null || weakReference.get() == null) return;
            Message message = new Message();
            message.arg1 = 2;
            mHander.sendMessage(message);
        }

        @Override
        public void loadSuccess() {
            //加载成功
            if (weakReference == null || weakReference.get() == null) return;
            Message message = new Message();
            message.arg1 = 3;
            mHander.sendMessage(message);
        }

        @Override
        public void loadErrorNoSpare() {
            //存储空间不足
            if (weakReference == null || weakReference.get() == null) return;
            Message message = new Message();
            message.arg1 = 4;
            mHander.sendMessage(message);
        }

        @Override
        public void fileNotFound() {
            //本地文件不存在
            if (weakReference == null || weakReference.get() == null) return;
            Message message = new Message();
            message.arg1 = 5;
            mHander.sendMessage(message);
        }
    }

    /**
     * Applies download events to the UI on the thread it was created on, via the shared
     * mLoadingDialog and apkUtil fields.
     */
    @SuppressLint("HandlerLeak")
    class LoadHandler extends Handler {

        WeakReference<CommonTopActivity> weakReference;

        LoadHandler(CommonTopActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Exceptions from any branch are caught and printed so a failed UI update does not
            // propagate out of message handling.
            try {
                if (weakReference == null || weakReference.get() == null) return;
                CommonTopActivity activity = weakReference.get();
                switch (msg.arg1) {
                    case 1:
                        //进度 length/totalLengths
                        int total = (int) ((length * 1.0) / totalLengths * 100);
                        // Example: length 512 and totalLengths 2048 give 0.25 * 100, shown as 25%.
                        // With totalLengths 0 the double division gives Infinity or NaN, which the
                        // int cast turns into Integer.MAX_VALUE or 0.
                        mLoadingDialog.setMsginfo("下载进度  " + total + "%");
                        break;
                    case 2:
                        // On error the dialog stays open with its animation stopped. Its close
                        // button then closes it directly when apkUtil reports no active download.
                        ZernToast.showToastForTime(activity, "系统异常", Gravity.CENTER, 0, 0, 1500);
                        mLoadingDialog.stopAnimation();
                        break;
                    case 3:
                        // Success closes the progress dialog before handing the downloaded file to
                        // installApk.
                        mLoadingDialog.stopAnimation();
                        mLoadingDialog.closeDialog();
                        apkUtil.installApk(activity);
                        break;
                    case 4:
                        ZernToast.showToastForTime(activity, "存储空间不足", Gravity.CENTER, 0, 0, 1500);
                        mLoadingDialog.stopAnimation();
                        break;

                    case 5:
                        // On Android M and later a missing local file leads to the
                        // storage-permission settings dialog; earlier versions only show a toast.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PermissionUtil.showSpecialPermissionsJumpDialog(activity, "存储");
                            } else {
                                ZernToast.showToastForTime(activity, "apk下载失败，本地文件不存在", Gravity.CENTER, 0, 0, 1500);
                            }
                            mLoadingDialog.stopAnimation();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}

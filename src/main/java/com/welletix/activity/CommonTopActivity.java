/*
 * Base activity that adds default permission-result handling and an install retry for the screens
 * built on it. onRequestPermissionsResult skips its own handling when the processed flag is set,
 * when no permissions come back, or when a registered proxy reports it handled them. Otherwise it
 * walks each permission and prompts on a denial. A camera grant for request 222 starts the camera,
 * and an install grant installs the package. super is called once on every path.
 */
package com.welletix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.InstallUtil;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.bassclass.BaseTopActivity;

/**
 * 通用顶层
 */
public class CommonTopActivity extends BaseTopActivity implements View.OnClickListener {
    public String mPhotoPath;
    private RequestPermissionsResultProxy requestPermissionsResultProxy;
    /**
     * When true, onRequestPermissionsResult only calls super. Nothing in this class resets the
     * flag, so it stays on until the setter clears it.
     */
    protected boolean isRequestPermissionsResultProcessed = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 224 runs InstallUtil.installApkCheckIsAndroidO again with false.
            case 224:
                InstallUtil.installApkCheckIsAndroidO(this, false);
                break;

        }
    }

    /**
     * The old screens hand themselves to their views as the click listener and call super first;
     * nothing is done here.
     */
    @Override
    public void onClick(View v) {
    }

    /** A finished task or a short notice of the old screens, shown as a toast. */
    public void showTaskTip(String msg) {
        ZernToast.showToast(msg);
    }

    public boolean isRequestPermissionsResultProcessed() {
        return isRequestPermissionsResultProcessed;
    }

    public void setRequestPermissionsResultProcessed(boolean requestPermissionsResultProcessed) {
        isRequestPermissionsResultProcessed = requestPermissionsResultProcessed;
    }

    public void setRequestPermissionsResultProxy(RequestPermissionsResultProxy requestPermissionsResultProxy) {
        this.requestPermissionsResultProxy = requestPermissionsResultProxy;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flag and empty-array checks come first, so the proxy is asked only when permissions
        // are present. A proxy that returns false falls through to the default handling.
        if (isRequestPermissionsResultProcessed) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (permissions == null || permissions.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestPermissionsResultProxy != null && requestPermissionsResultProxy.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            onRequestPermissionsResultDefaultProcess(requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void onRequestPermissionsResultDefaultProcess(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are read side by side by index. Permissions not named below
        // are ignored, and only camera and install results start a follow-up action.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                boolean result = permissionsResultProcess(grantResults[i], "相机", Manifest.permission.CAMERA);

                // The camera starts only when permission is granted and the request was 222.
                // takePhoto is given 258, and mPhotoPath keeps the path it returns.
                if (result && requestCode == 222) {

                    mPhotoPath = ImageUtil.takePhoto(this, 258);
                }
            } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionsResultProcess(grantResults[i], "存储", Manifest.permission.READ_EXTERNAL_STORAGE);
            } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsResultProcess(grantResults[i], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                permissionsResultProcess(grantResults[i], "录音", Manifest.permission.RECORD_AUDIO);
            } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionsResultProcess(grantResults[i], "位置", Manifest.permission.ACCESS_FINE_LOCATION);
            } else if (permissions[i].equals("android.permission.REQUEST_INSTALL_PACKAGES")) {
                // The install permission is matched by its string name. A grant installs at once,
                // and a denial shows showInstallUnknownSourceAppDialog instead of the generic
                // prompts.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    InstallUtil.installApk(this);
                } else {

                    InstallUtil.showInstallUnknownSourceAppDialog(this);
                }
            }
        }
    }

    /**
     * 权限申请回调处理
     *
     * @param perssionResult  授权结果
     * @param permissionInfo: 权限名称(如相机,存储)
     * @param permission      权限
     * @return 是否已授权
     */
    public boolean permissionsResultProcess(int perssionResult, String permissionInfo, String permission) {
        if (perssionResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // After a denial, shouldShowRequestPermissionRationale is true when the user can still
            // be asked again, and then only a toast is shown. Otherwise, as after a permanent
            // denial, showPermissionsJumpDialog is called.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                PermissionUtil.showPermissionsToast(this, permissionInfo);

            } else {
                PermissionUtil.showPermissionsJumpDialog(this, permissionInfo);
            }
            return false;
        }
    }

    /**
     * A proxy returns true to claim the result and skip the default handling; false lets the
     * default handling run afterwards.
     */
    public interface RequestPermissionsResultProxy {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

/*
 * Base activity that records every live instance in a shared static stack and offers static
 * helpers to finish screens by exact class or by class-name fragment. It also wraps Android
 * runtime permissions: the check methods request a missing permission and return false, and the
 * answer comes back through onRequestPermissionsResult. That callback first offers the result to
 * an optional proxy, then routes each permission to a handler that reacts to a denial with a toast
 * or with a dialog leading to the system settings. Those dialogs are cached per permission label
 * and kind, and the lifecycle overrides forward resume and pause events to the proxy from
 * BaseProxyImpl for page timing.
 */
package com.welletix.jkysbase.baseclass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.proxy.BaseProxyImpl;
import com.welletix.jkysbase.widget.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class BaseTopActivity extends AppCompatActivity {
    /**
     * Default request code for every check method. The camera handler only starts photo capture
     * when a grant arrives with this code.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 222;
    /**
     * Alternate code that callers can pass to checkCameraPermission(int). A camera grant with this
     * code is accepted without launching photo capture.
     */
    public static final int SCAN_CODE_REQUEST_PERMISSIONS_REQUEST_CODE = 223;

    protected boolean isMIUI = true;

    /**
     * While true, onPause calls BaseCommonUtil.fixInputMethodManagerLeak on every pause.
     * Subclasses can clear it to skip that step.
     */
    protected boolean isFixInputMethodManagerLeak = true;

    /**
     * Static, so one value is shared by all activities in the process. It holds an APP ordinal
     * that picks the wording of the permission dialogs, and any value matching no constant falls
     * through to the generic text.
     */
    public static int appFlag = APP.PATIENT.ordinal();

    /**
     * Compared only through ordinal(), so reordering these constants changes which wording a
     * stored appFlag value selects.
     */
    public enum APP {
        PATIENT,
        DOCTOR,
        BLOOD_GLUCOSE_METER

    }

    /**
     * Set in onCreate to the application context rather than the activity. It therefore outlives
     * this activity, and getContext returns null before onCreate runs.
     */
    protected Context context;
    /**
     * Filled by cameraPermissionsResultProcess with the path returned by ImageUtil.takePhoto after
     * a camera grant with code 222.
     */
    protected String mPhotoPath;
    /**
     * Optional hook set through setRequestPermissionsResultProxy. When it returns true, the
     * per-permission routing in onRequestPermissionsResult is skipped.
     */
    private BaseTopActivity.RequestPermissionsResultProxy requestPermissionsResultProxy;
    protected Context getContext() {
        return context;
    }

    public static List<Activity> getsActivities() {
        return sActivities;
    }

    /**
     * Ordered oldest to newest: onCreate appends and onDestroy removes, so the last element is the
     * top screen. It is changed only from these lifecycle callbacks, which run on the main thread.
     */
    public static List<Activity> sActivities = new LinkedList<>();

    @Override
    protected void onStart() {
        super.onStart();
    }

    private CommonDialog permissionsJumpDialog;

    /**
     * Builds the text for a permission that may have been blocked and shows it as type 1. It is
     * therefore cached separately from the type-0 dialog for the same label.
     */
    public void showSpecialPermissionsJumpDialog(String permissions) {
        String title = "可能" + permissions + "权限被禁止";
        // Wording depends on appFlag; the final else covers any value that matches no APP ordinal.
        String des;
        if (appFlag == APP.PATIENT.ordinal()) {
            des = "请为掌上糖医开放" + permissions + "权限";
        } else if (appFlag == APP.DOCTOR.ordinal()) {
            des = "请为糖医工作站开放" + permissions + "权限";

        } else if (appFlag == APP.BLOOD_GLUCOSE_METER.ordinal()) {
            des = "请为智糖有方开放" + permissions + "权限";
        } else {
            des = "请为当前APP开放" + permissions + "权限";
        }
        showPermissionsJumpDialog(title, des, permissions, 1);
    }

    /**
     * Same flow for a permission that cannot be enabled, shown as type 0. For the label "相机" the
     * cache key becomes "相机_0".
     */
    public void showPermissionsJumpDialog(String permissions) {
        String title = "无法启用" + permissions + "权限";
        String des;
        if (appFlag == APP.PATIENT.ordinal()) {
            des = "请为掌上糖医开放" + permissions + "权限";
        } else if (appFlag == APP.DOCTOR.ordinal()) {
            des = "请为糖医工作站开放" + permissions + "权限";

        } else if (appFlag == APP.BLOOD_GLUCOSE_METER.ordinal()) {
            des = "请为智糖有方开放" + permissions + "权限";
        } else {
            des = "请为当前APP开放" + permissions + "权限";
        }
        showPermissionsJumpDialog(title, des, permissions, 0);
    }


    /**
     * Used when the system would still show a rationale, meaning the user denied but can be asked
     * again, so a short toast is enough.
     */
    public void showPermissionsToast(String permissions) {
        String toast = "禁用" + permissions + "权限后将导致某些功能无法正常使用哦";
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the key as label plus "_" plus type, matching the keys written by
     * showPermissionsJumpDialog. Returns false when no dialog was built for that key yet or the
     * cached one is hidden.
     */
    public boolean isAlreadyShowDialog(String permissions, int type) {
        CommonDialog permissionsJumpDialog = permissionsMap.get(permissions + "_" + type);
        return permissionsJumpDialog != null && permissionsJumpDialog.isShowing();
    }


    /**
     * Dismisses every cached dialog and empties the cache. The next request for any label then
     * builds a new dialog instead of reshowing an old one.
     */
    private void dismissDialog() {
        Set<String> set = permissionsMap.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String permissions = iterator.next();
            CommonDialog dialog = permissionsMap.get(permissions);
            if (dialog != null) {
                dialog.dissmiss();
            }
        }
        permissionsMap.clear();
    }


    /**
     * Cache of settings dialogs keyed by "label_type". The cancel button only dismisses an entry,
     * which stays and is reshown later; entries are removed only by dismissDialog.
     */
    HashMap<String, CommonDialog> permissionsMap = new HashMap<>();

    /**
     * Shows at most one dialog per label and type. If one is already showing, nothing happens. If
     * a cached one is hidden it is reshown with its first title and text, so new title and des
     * values are ignored for that key.
     */
    public void showPermissionsJumpDialog(String title, String des, final String permissions, final int type) {
        if (!isAlreadyShowDialog(permissions, type)) {
            CommonDialog permissionsJumpDialog = permissionsMap.get(permissions + "_" + type);
            if (permissionsJumpDialog == null) {
                permissionsJumpDialog = new CommonDialog
                        .Builder()
                        .setDes(des)
                        .setTwobutton(true)
                        .setCheckable(false)
                        .setButtonText("取消", "去设置")
                        .setTitle(title)
                        .setImportantPosLeftOrRight(false)
                        .setLy(600)
                        .setClickListenerfirtst(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Fetches the dialog by key rather than through the local
                                // variable, because this listener is created before the builder
                                // returns the dialog.
                                CommonDialog dialog = permissionsMap.get(permissions + "_" + type);
                                if (dialog != null) {
                                    dialog.dissmiss();
                                }
                            }
                        })
                        .setClickListenersecond(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the app's permission settings, then dismisses and clears
                                // all cached dialogs, not only this one.
                                PermissionUtil.gotoPermission(BaseTopActivity.this);
                                dismissDialog();
                            }
                        })
                        .build(BaseTopActivity.this);
                // Stored before show so that isAlreadyShowDialog finds it on the next call with
                // the same label and type.
                permissionsMap.put(permissions + "_" + type, permissionsJumpDialog);
                permissionsJumpDialog.show();
            } else {
                permissionsJumpDialog.show();
            }
        }
    }


    /**
     * A later call replaces the previous proxy; passing null restores the default routing.
     */
    public void setRequestPermissionsResultProxy(RequestPermissionsResultProxy requestPermissionsResultProxy) {
        this.requestPermissionsResultProxy = requestPermissionsResultProxy;
    }


    /**
     * Return true to mark the result as handled; the base class then only calls super and skips
     * its own per-permission handlers.
     */
    public interface RequestPermissionsResultProxy {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * On a grant with code 222 it starts photo capture and keeps the file path in mPhotoPath; a
     * grant with any other code, such as 223, does nothing here. On denial, a true rationale means
     * the system can still ask, so a toast is shown. A false one means the prompt will not appear
     * again or was never shown, so the settings dialog is used.
     */
    public void cameraPermissionsResultProcess(int requestCode, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
                mPhotoPath = ImageUtil.takePhoto(this, ImageUtil.PHOTO_CODE);
            }
        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.CAMERA);
            if (showRationale) {
                showPermissionsToast("相机");
            } else {
                showPermissionsJumpDialog("相机");
            }
        }
    }

    /**
     * A read-storage grant chains into checkWriteStoragePermission. That may start a second
     * request, whose result comes back through onRequestPermissionsResult.
     */
    public void readStoragePermissionsResultProcess(int requestCode, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            checkWriteStoragePermission();
        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (showRationale) {
                showPermissionsToast("存储");
            } else {
                showPermissionsJumpDialog("存储");
            }
        }

    }

    /**
     * A grant needs no follow-up; only denial leads to UI. It shares the "存储" label with the read
     * handler, so read and write denials reuse one cached dialog per type.
     */
    public void writeStoragePermissionsResultProcess(int requestCode, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (showRationale) {
                showPermissionsToast("存储");
            } else {
                showPermissionsJumpDialog("存储");
            }
        }
    }

    /**
     * A grant needs no follow-up; a denial picks the toast or the settings dialog by the rationale
     * flag.
     */
    public void recordAudioPermissionsResultProcess(int requestCode, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.RECORD_AUDIO);
            if (showRationale) {
                showPermissionsToast("麦克风");
            } else {
                showPermissionsJumpDialog("麦克风");
            }
        }
    }

    /**
     * A fine-location grant chains into a coarse-location check, which may start another request.
     */
    public void locationPermissionsResultProcess(int requestCode, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            checkAccessCoarseLocationPermission();
        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (showRationale) {
                showPermissionsToast("位置");
            } else {
                showPermissionsJumpDialog("位置");
            }
        }
    }

    /**
     * A grant needs no follow-up; only a denial shows the toast or the dialog.
     */
    public void readSMSPermissionsResultProcess(int requestCode, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.READ_SMS);
            if (showRationale) {
                showPermissionsToast("短信");
            } else {
                showPermissionsJumpDialog("短信");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty permissions array leaves nothing to route, so only super runs.
        if (permissions == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (permissions.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // The proxy sees every non-empty result first. Returning false lets the built-in routing
        // run as well.
        if (requestPermissionsResultProxy != null) {
            boolean result = requestPermissionsResultProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (result) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        // grantResults is read at the same index as permissions, so the two arrays must be
        // parallel. Each permission in one result is routed on its own, so a combined request can
        // show several toasts or dialogs. Permissions not listed here, such as CALL_PHONE or
        // ACCESS_COARSE_LOCATION, get no handling.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                cameraPermissionsResultProcess(requestCode, grantResults[i]);
            } else if (permissions[i].equals(("android.permission.READ_EXTERNAL_STORAGE"))) {
                readStoragePermissionsResultProcess(requestCode, grantResults[i]);
            } else if (permissions[i].equals(("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                writeStoragePermissionsResultProcess(requestCode, grantResults[i]);
            } else if (permissions[i].equals(("android.permission.RECORD_AUDIO"))) {
                recordAudioPermissionsResultProcess(requestCode, grantResults[i]);
            } else if (permissions[i].equals(("android.permission.READ_SMS"))) {
                readSMSPermissionsResultProcess(requestCode, grantResults[i]);
            } else if (permissions[i].equals(("android.permission.ACCESS_FINE_LOCATION"))) {
                locationPermissionsResultProcess(requestCode, grantResults[i]);
            }
        }
        // super runs at the end of every path through this method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only when the array is non-empty and every permission is already granted.
     * Otherwise it requests the missing ones together with code 222 and returns false; null or
     * empty input returns false without a request. Example: for {CAMERA, RECORD_AUDIO} with only
     * CAMERA granted, it requests {RECORD_AUDIO} and returns false. Unlike the single-permission
     * checks, it has no SDK version guard.
     */
    public boolean checkPermissions(String[] permissions) {
        boolean result = true;
        if (permissions != null && permissions.length != 0) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), permissions[i]) == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    // The rationale flag is only logged; the permission is added to the request
                    // list either way.
                    boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, permissions[i]);
                    JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                    mPermissionList.add(permissions[i]);
                }

            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                // Copies the list into the array form that requestPermissions takes.
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                // Asynchronous: the user's answer arrives later in onRequestPermissionsResult, so
                // the false return means "not yet", not "denied".
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        }
        return false;

    }

    /**
     * Uses code 222, so a later grant from this request also triggers photo capture.
     */
    public boolean checkCameraPermission() {
        return checkCameraPermission(REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Below API 23 (M), permissions are granted at install, so it returns true without checking.
     * From M on, true means the permission is granted. False means a request was started with the
     * given code and the result will arrive in onRequestPermissionsResult.
     */
    public boolean checkCameraPermission(int request_permissions_request_code) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.CAMERA);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, request_permissions_request_code);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }

    //打电话权限检查
    public boolean checkPhonePermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.CALL_PHONE);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                if (grantResult) {
                    ZernToast.showToast(getApplicationContext(), "用户已经拒绝过CALL_PHONE权限,提醒用户权限的重要性");
                }
                mPermissionList.add(Manifest.permission.CALL_PHONE);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }

    /**
     * READ_SMS check with code 222; a denial is handled by readSMSPermissionsResultProcess.
     */
    public boolean checkReadSMSPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.READ_SMS);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                mPermissionList.add(Manifest.permission.READ_SMS);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }

    /**
     * RECORD_AUDIO check with code 222; a denial is handled by
     * recordAudioPermissionsResultProcess.
     */
    public boolean checkAudioPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.RECORD_AUDIO);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }

    /**
     * ACCESS_FINE_LOCATION check. Once it is granted, locationPermissionsResultProcess asks for
     * coarse location next.
     */
    public boolean checkLocationPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }


    /**
     * ACCESS_COARSE_LOCATION check, also reached from the fine-location grant handler. Its own
     * result is not routed to any handler.
     */
    public boolean checkAccessCoarseLocationPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }


    /**
     * READ_EXTERNAL_STORAGE check; a grant chains into the write check through
     * readStoragePermissionsResultProcess.
     */
    public boolean checkStoragePermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }

    /**
     * WRITE_EXTERNAL_STORAGE check, also called after a read-storage grant; a denial is handled by
     * writeStoragePermissionsResultProcess.
     */
    public boolean checkWriteStoragePermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            ArrayList<String> mPermissionList = new ArrayList<String>();
            boolean isGranted = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                boolean grantResult = ActivityCompat.shouldShowRequestPermissionRationale(BaseTopActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                JkysLog.d("permission_log", "checkSelfPermission result=" + grantResult);
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mPermissionList.size() > 0)//有权限没有通过，需要申请
            {
                String[] mPermissionArr = new String[mPermissionList.size()];
                for (int k = 0; k < mPermissionList.size(); k++) {
                    mPermissionArr[k] = mPermissionList.get(k);
                }
                ActivityCompat.requestPermissions(this, mPermissionArr, REQUEST_PERMISSIONS_REQUEST_CODE);
                result = false;
            } else {
                return result;
            }
        } else {
            return result;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super runs first, so the activity is set up before it is recorded in the static stack.
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // Paired with the removal in onDestroy; getTopActivity, backTo and the finish helpers
        // depend on this pairing.
        sActivities.add(this);

    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the static list stops holding this finished activity.
        sActivities.remove(this);
        super.onDestroy();
    }

    /**
     * 页面开始时间
     */
    public void pageStartTime() {
        // The proxy may be null when no implementation is registered; page timing is then skipped.
        if (BaseProxyImpl.getBaseProxy() != null) {
            BaseProxyImpl.getBaseProxy().onPageStart(this);
        }
    }

    /**
     * 页面结束时间
     */
    public void pageStopTime() {
        // Same null guard as pageStartTime; without a proxy nothing is recorded.
        if (BaseProxyImpl.getBaseProxy() != null) {
            BaseProxyImpl.getBaseProxy().onPageEnd(this);
        }
    }


    @Override
    protected void onPause() {
            // Order: proxy pause, then page-end timing, then the optional input method leak fix,
            // and super.onPause last.
            if (BaseProxyImpl.getBaseProxy() != null) {
                BaseProxyImpl.getBaseProxy().onPause(this);
            }
        pageStopTime();

        if (isFixInputMethodManagerLeak) {
            BaseCommonUtil.fixInputMethodManagerLeak(this);
        }

        super.onPause();
    }


    @Override
    protected void onResume() {
            // The proxy's onResume and registerReceiverByNeed run only when a proxy exists.
            // Page-start timing and the foreground flag are set either way, before super.onResume.
            if (BaseProxyImpl.getBaseProxy() != null) {
                BaseProxyImpl.getBaseProxy().onResume(this);
                BaseProxyImpl.getBaseProxy().registerReceiverByNeed();
            }
        pageStartTime();
        BaseCommonUtil.isAppOnForeground = true;
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Empty in this class; subclasses can override both hooks to show and hide their own loading
     * UI.
     */
    public void showLoading(){

    }

    public void hideLoading(){

    }


    /**
     * 获取现在 最顶上的activity
     */
    public static Activity getTopActivity() {

        // The last element is the newest live instance. Returns null when no activity derived from
        // this class is alive, and other activities are never in the list.
        if (sActivities.size() > 0)
            return sActivities.get(sActivities.size() - 1);

        return null;
    }

    /**
     * Returns null here; subclasses can override it to supply a fragment.
     */
    public BaseTopFragment getLanvavioFragment() {
        return null;
    }


    /**
     * 根据类型返回Activity
     *
     * @param tClass
     */
    public static void backTo(Class<?> tClass) {
        // Finishes every activity above the topmost one of exactly class tClass; subclasses do not
        // match because equals is used. Example: for the stack [Main, List, Detail, Edit],
        // backTo(List.class) gives i = 1 and finishes Detail and Edit. With no match, nothing is
        // finished.
        ArrayList<Activity> as = new ArrayList<>();
        int i = -1;

        // The loop keeps overwriting i, so the last and therefore topmost match wins.
        for (Activity a : sActivities) {
            if (a.getClass().equals(tClass)) {
                i = sActivities.indexOf(a);
            }
        }

        if (i < 0) {
            return;
        }

        // 添加需要finish掉的activity
        for (int k = i + 1; k < sActivities.size(); k++) {
            // Targets are collected before any finish call, so the range is fixed from the stack
            // as it was at this moment.
            as.add(sActivities.get(k));
        }


        for (Activity a : as) {
            if (a instanceof Activity && !a.isFinishing()) {
                a.finish();
                // Passing 0 and 0 removes the close transition animation.
                a.overridePendingTransition(0, 0);
            }
        }
    }


    /**
     * 关闭登录流程activity
     */
    public static void finishLoginLogicActivity() {
        // Walks bottom to top. finish only schedules destruction and removal happens later in
        // onDestroy, so indexes stay valid during the loop.
        for (int i = 0; i < sActivities.size(); i++) {
            final Activity a = sActivities.get(i);

            // Activities already finishing are skipped, so a repeated call does not finish them
            // twice.
            if (a.isFinishing()) {
                continue;
            }

            if (isLoginLogicActivity(a)) {
                a.finish();
                a.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 是否为登录流程activity
     *
     * @param a Activity
     */
    private static boolean isLoginLogicActivity(final Activity a) {
        // Matches a substring of the fully qualified class name, so any class containing one of
        // these fragments counts, in any package. Any name containing "PasswordLoginActivity"
        // already contains "LoginActivity".
        return a.getClass().getName().contains("LoginActivity")
                || a.getClass().getName().contains("RegistActivity")
                || a.getClass().getName().contains("InputVerifyCodeActivity")
                || a.getClass().getName().contains("PasswordLoginActivity")
                || a.getClass().getName().contains("ChooseGenderActivity")
                || a.getClass().getName().contains("ChooseDiabetesTypeActivity")
                || a.getClass().getName().contains("ChooseAgeActivity");
    }


    /**
     * 关闭除HelloActivity外的所有activity
     */
    public static void finishAllExceptHelloActivity() {
        // Walks top to bottom and finishes every live activity whose class name lacks
        // "NewHelloActivity", without animation.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            final Activity a = sActivities.get(i);
            if (a instanceof Activity && !a.isFinishing()) {
                if (!a.getClass().getName().contains("NewHelloActivity")) {
                    a.finish();
                    a.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * 关闭除了MainActivity_pt_new以外的所有界面
     */
    public static void finishAllExceptMainForPTActivity() {
        // Walks top to bottom and finishes every live activity whose class name lacks
        // "MainActivity_pt_new", without animation.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            final Activity a = sActivities.get(i);
            if (a instanceof Activity && !a.isFinishing()) {
                if (!a.getClass().getName().contains("MainActivity_pt_new")) {
                    a.finish();
                    a.overridePendingTransition(0, 0);
                }
            }
        }
    }


    /**
     * 关闭除了LoginActivity以外的所有界面
     */
    public static void finishAllExceptLoginActivity() {
        // Keeps any activity whose name contains "LoginActivity", which also spares classes such
        // as PasswordLoginActivity.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            final Activity a = sActivities.get(i);
            if (a instanceof Activity && !a.isFinishing()) {
                if (!a.getClass().getName().contains("LoginActivity")) {
                    a.finish();
                    a.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * 关闭LoginActivity
     */
    public static void finishLoginActivity() {
        // Finishes every live activity whose name contains "LoginActivity", so it also closes
        // classes such as PasswordLoginActivity.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            final Activity a = sActivities.get(i);
            if (a instanceof Activity && !a.isFinishing()) {
                if (a.getClass().getName().contains("LoginActivity")) {
                    a.finish();
                    a.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * Finishes every tracked activity from top to bottom without animation. The list empties only
     * as each one reaches onDestroy.
     */
    public static void finishAll() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            final Activity a = sActivities.get(i);
            if (a instanceof Activity && !a.isFinishing()) {
                a.finish();
                a.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}

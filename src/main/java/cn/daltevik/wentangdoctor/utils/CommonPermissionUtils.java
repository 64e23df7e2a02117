/*
 * Checks and requests the overlay (floating window) permission and ordinary runtime permissions.
 * Overlay state comes from Settings.canDrawOverlays, AppOpsManager and, as a last resort, a trial
 * window add. Flyme ROMs are detected from getprop output and sent to their own security screen.
 * requestPermission drops permissions that are already granted, asks for the rest through
 * RxPermissions, and reports denials in two lists: ones that can be asked again and ones marked
 * never ask again. All members are static.
 */
package cn.daltevik.wentangdoctor.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.welletix.jkysbase.PermissionSettingJump;
import com.welletix.jkysbase.ZernToast;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CommonPermissionUtils {
    /**
     * Passed to startActivityForResult when opening the overlay settings screen, so the calling
     * Activity's onActivityResult can recognise that return by this code.
     */
    public static final int REQUEST_CODE_OVER_LAYOUT = 1314;

    private CommonPermissionUtils() {
        // Throwing here keeps the class usable only through its static members.
        throw new IllegalStateException("you can't instantiate me!");
    }


    /**
     * 判断是否缺少悬浮窗权限
     *
     * @param context 上下文
     * @return true 表示没有权限
     */
    public static boolean canDrawOverlays(Context context) {
        // Before Android M the overlay permission is granted at install, so it is never reported
        // as missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            if (Settings.canDrawOverlays(context)) {
                return false;
            }
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Here the op is named by its string form and checked for the calling uid; any
                // mode other than MODE_ALLOWED counts as missing.
                int mode = appOpsMgr.checkOp("android:system_alert_window", Binder.getCallingUid(), context.getPackageName());
                return mode != AppOpsManager.MODE_ALLOWED;
            }
            // Reached only without an AppOpsManager: a zero-size view is added as an overlay
            // window, and a failed add means the permission is missing.
            try {
                WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (mgr == null) {
                    return true;
                } else {
                    View viewToAdd = new View(context);
                    WindowManager.LayoutParams params;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 24, PixelFormat.TRANSPARENT);
                    } else {
                        params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 24, PixelFormat.TRANSPARENT);
                    }

                    viewToAdd.setLayoutParams(params);
                    mgr.addView(viewToAdd, params);
                    // The trial view is removed at once, so a successful probe leaves nothing on
                    // screen.
                    mgr.removeView(viewToAdd);
                    return false;
                }
            } catch (Exception e) {
                return true;
            }
        }
    }


    /**
     * 是否有悬浮框权限
     *
     * @param context
     * @return
     */
    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat this always reports the permission as present; otherwise the result
            // comes from the reflective checkOp.
            return checkOp(context, 24);
        } else {
            return true;
        }
    }


    public static boolean checkIsMeizuRom() {
        String property = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(property)) {
            return false;
        }else{
            // Matches "flyme" in the build display id case-insensitively, so "Flyme 8.0" gives
            // true, while an empty or unreadable property gives false.
            return property.contains("flyme") || property.toLowerCase().contains("flyme");
        }

    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp(int, int, String) is called through reflection, and any reflection
                // exception is swallowed and ends in false.
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Same getprop read as BrandUtils.getSystemProperty, but without logging: an
            // IOException gives null, and the child process is always destroyed.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }


    /**
     * Returns true only when the overlay permission is already present; each request path returns
     * false, so callers must check again later, for example after REQUEST_CODE_OVER_LAYOUT comes
     * back.
     */
    public static boolean requestOverlayPermission(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            if (checkIsMeizuRom()) {
                if (!checkFloatWindowPermission(activity)) {
                    // Opens Flyme's per-app security page; if that Activity cannot start, it falls
                    // back to the generic app permission settings, and the toast shows in both
                    // cases.
                    Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                    intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
                    intent.putExtra("packageName", activity.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        PermissionSettingJump.gotoAppSystemPermissionSetting(activity);
                    }
                    ZernToast.showToastLong("当前无权限，请授权打开悬浮窗用于视频问诊");
                    return false;
                }
            } else if (canDrawOverlays(activity.getApplicationContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Opens the system overlay settings page for this package; on Android versions
                    // where this runs, it also returns false without opening anything.
                    Intent overIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(overIntent, CommonPermissionUtils.REQUEST_CODE_OVER_LAYOUT);
                }

                return false;
            }
            return true;

        }
    }


    /**
     * 请求权限
     *
     * @param activity          FragmentActivity
     * @param permissions       请求的权限
     * @param requestPermission 请求认证结果的回调接口
     */
    public static void requestPermission(Activity activity, RequestPermission requestPermission, String... permissions) {
        // A null or empty permission list returns with no callback at all.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        List<String> shouldRequestPermissions = new ArrayList<>();
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        for (String permission : permissions) {
            boolean isRequested = rxPermissions.isGranted(permission);
            if (!isRequested) {
                // 说明没有请求权限或者没有授予（包括单次授予、永久授予）
                shouldRequestPermissions.add(permission);
            }
        }

        if (shouldRequestPermissions.isEmpty()) {
            // When everything is already granted, success is reported synchronously, before any
            // dialog.
            requestPermission.onRequestPermissionSuccess();
            return;
        }

        // buffer(permissions.length) collects up to that many results into one list, and RxJava
        // also emits a shorter final list when the source completes, so the list can hold fewer
        // entries than the original input.
        rxPermissions.requestEach(shouldRequestPermissions.toArray(new String[shouldRequestPermissions.size()]))
                .buffer(permissions.length)
                .subscribe(new Observer<List<Permission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Permission> permissions) {
                        // Each denied permission goes into exactly one list: rationale allowed
                        // (may be asked again) or not (never ask again).
                        List<String> shouldShowRequestPermission = new ArrayList<String>();
                        List<String> askNeverAgainPermission = new ArrayList<String>();
                        for (Permission permission : permissions) {
                            if (!permission.granted) {
                                // 说明被拒绝了
                                if (permission.shouldShowRequestPermissionRationale) {
                                    // 如果用户在弹出拒绝的时候选择了勾选"不再提示"，"可以再问我们一次"就不再提示了。
                                    // 可以再问我们一次，这里应该提示用户，说明这个权限的具体用途
                                    shouldShowRequestPermission.add(permission.name);
                                } else {
                                    // 用户不在提示拒绝这个权限，说明只能看用户自己
                                    askNeverAgainPermission.add(permission.name);
                                }
                            }
                        }
                        // Both failure callbacks can fire for one batch; success fires only when
                        // neither list has entries.
                        if (shouldShowRequestPermission.size() > 0) {
                            requestPermission.onRequestPermissionFailure(shouldShowRequestPermission);
                        }
                        if (askNeverAgainPermission.size() > 0) {
                            requestPermission.onRequestPermissionFailureWithAskNeverAgain(askNeverAgainPermission);
                        }
                        if (shouldShowRequestPermission.size() == 0 && askNeverAgainPermission.size() == 0) {
                            requestPermission.onRequestPermissionSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callbacks for requestPermission; the two failure methods receive the permission names from
     * their category.
     */
    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }
}

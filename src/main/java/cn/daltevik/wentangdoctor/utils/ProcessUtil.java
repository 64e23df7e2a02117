/*
 * Finds the process name first through Application.getProcessName, and otherwise by finding this
 * process id among the running app processes. isInMainProcess compares that name with the package
 * name, which is the name Android gives the app's default process.
 */
package cn.daltevik.wentangdoctor.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Which process of the app the code runs in (push and video services run in their own).
 */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getCurrentProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null) {
            return name;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Null when nothing matches. isInMainProcess then returns false, because equals with null
        // is false.
        return null;
    }

    public static boolean isInMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName(context));
    }
}

/*
 * Checks whether the app's process is in the foreground and, if not, brings one of its tasks to
 * the front. setTopApp calls isRunningForeground first and does nothing when it returns true.
 * Otherwise it looks for a task whose top activity belongs to this package, using getAppTasks on
 * API 23 and above and getRunningTasks(100) below, and moves the first match forward.
 */
package cn.daltevik.wentangdoctor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class SystemHelper {
    //判断程序是否在前台运行
    public static boolean isRunningForeground (Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A process counts only if its importance is exactly IMPORTANCE_FOREGROUND and its
            // name equals the application's main process name; a visible but non-foreground
            // importance returns false.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    //让程序到最上层
    public static void setTopApp(Context context) {
        if (!isRunningForeground(context)) {
            /**获取ActivityManager*/
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            /**获得当前运行的task(任务)*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0及以上使用这个方法
                // The first task whose top activity's package matches is moved forward, and the
                // method stops there.
                List<ActivityManager.AppTask> taskInfoList = am.getAppTasks();
                for (ActivityManager.AppTask aInfo : taskInfoList) {
                    if (aInfo.getTaskInfo().topActivity.getPackageName().equals(context.getPackageName())) {
                        aInfo.moveToFront();
                        return;
                    }
                }
            }else {

                // At most 100 running tasks are examined; the first match is moved with flags 0.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);

                for (ActivityManager.RunningTaskInfo aInfo : taskInfoList) {
                    if (aInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        am.moveTaskToFront(aInfo.id, 0);
                        return;
                    }
                }
            }
        }
    }

}

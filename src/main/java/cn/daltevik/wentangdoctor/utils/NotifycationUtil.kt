/*
 * Opens system settings screens for this app's notifications. gotoNotificationSetting picks the
 * screen by API level. Below API 26 it goes through openSettings, which falls back to
 * openAppSettings when starting the requested screen throws.
 */
package cn.daltevik.wentangdoctor.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

internal object NotifycationUtil {
  /**
   * 跳转应用详情设置界面
   */
  @SuppressLint("NewApi")
  private fun openAppSettings(activity : Activity, isMainUI : Boolean = false) {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
      // isMainUI adds FLAG_ACTIVITY_NEW_TASK so the screen starts in a new task.
      if (isMainUI) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // A "package" URI built from this app's package name points the details screen at this app.
      it.data = Uri.fromParts("package", activity.packageName, null)
      activity.startActivity(it)
    }
  }
  
  private fun openSettings(activity : Activity, setting : String, isMainUI : Boolean = false) {
    try {
      Intent(setting).also {
        if (isMainUI) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(it)
      }
    } catch (e : Exception) {  // 抛出ActivityNotFoundException
      openAppSettings(activity, isMainUI)
    }
  }
  
  /**
   * 跳转系统通知设置界面
   */
  fun gotoNotificationSetting(activity : Activity, isMainUI : Boolean = false) {
    // On API 26 and above this opens per-app notification settings. This branch ignores isMainUI
    // and has no fallback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).run {
        putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(this)
      }
    } else {
      openSettings(activity, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, isMainUI)
    }
  }
}

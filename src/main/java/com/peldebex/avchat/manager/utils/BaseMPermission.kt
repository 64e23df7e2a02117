/*
 * Finds which runtime permissions an activity still lacks for audio and video calls.
 * getVideoDeniedPermissions builds the list: camera and microphone, plus three Bluetooth
 * permissions from API 31. It passes that list through getDeniedPermissions to
 * findDeniedPermissions, which keeps only the permissions not yet granted. A null result means
 * there was no activity or the API level is below 23. An empty list means every permission is
 * granted.
 */
package com.peldebex.avchat.manager.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

object BaseMPermission {
    // 音视频通话需要的权限
    fun getVideoDeniedPermissions(activity: Activity?): ArrayList<String>? {
        if (activity != null) {
            val permissionArrayList: MutableList<String> = ArrayList()
            permissionArrayList.add(android.Manifest.permission.CAMERA)
            permissionArrayList.add(android.Manifest.permission.RECORD_AUDIO)
            // API 31 made Bluetooth scan, advertise and connect separate runtime permissions, so
            // they are only requested from then on.
            if (Build.VERSION.SDK_INT >= 31) {
                permissionArrayList.add(android.Manifest.permission.BLUETOOTH_SCAN)
                permissionArrayList.add(android.Manifest.permission.BLUETOOTH_ADVERTISE)
                permissionArrayList.add(android.Manifest.permission.BLUETOOTH_CONNECT)
            }
            return getDeniedPermissions(activity,
                permissionArrayList.toTypedArray()
            )
        }
        return null
    }

    // 权限过滤
    fun getDeniedPermissions(
        activity: Activity,
        permissions: Array<String>
    ): ArrayList<String>? {
        return findDeniedPermissions(activity, *permissions)
    }

    // 需要动态请求的权限
    @TargetApi(Build.VERSION_CODES.M)
    private fun findDeniedPermissions(
        activity: Activity,
        vararg permission: String
    ): ArrayList<String>? {
        // checkSelfPermission exists only from API 23, so below that the method returns null
        // rather than an empty list.
        if (isOverMarshmallow) {
            val denyPermissions = ArrayList<String>()
            for (value in permission) {
                // Order follows the input, so a caller can pass the result straight to a
                // permission request.
                if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(value)
                }
            }
            return denyPermissions
        }
        return null
    }

    // 是否>6.0
    private val isOverMarshmallow: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

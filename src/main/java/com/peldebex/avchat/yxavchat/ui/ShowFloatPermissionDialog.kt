/*
 * Explains that leaving the page without the float window permission stops the video, then lets
 * the user request it or cancel. On OK the EasyFloat permission request runs. If it is granted,
 * the activity's back press is triggered; if it is refused, forbidSmallSizePreview() is called,
 * just as on Cancel.
 */
package com.peldebex.avchat.yxavchat.ui

import com.peldebex.avchat.manager.dialog.CancelClick
import com.peldebex.avchat.manager.dialog.ConfirmDialogFragment
import com.peldebex.avchat.manager.dialog.SureClick
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils

internal fun AVChatKitFragment.showFloatPermissionDialog() {
    ConfirmDialogFragment.confirmDialog(
        activity,
        "提示",
        "未获取悬浮窗权限，退出当前页面将无法查看视频，为保证正常视频通话请授予悬浮窗权限",
        object : SureClick {
            override fun onClick() {
                LogUtils.onEvent("floatPermissionDialogOK")
                // Without an activity nothing happens beyond the log; this check guards the !! on
                // the next line.
                if (activity != null) {
                    PermissionUtils.requestPermission(activity!!, object : OnPermissionResult {
                        override fun permissionResult(isOpen: Boolean) {
                            if (isOpen) {
                                LogUtils.onEvent("floatPermissionOK")
                                activity?.onBackPressed()
                            } else {
                                forbidSmallSizePreview()
                            }
                        }
                    })
                }
            }
        },
        object : CancelClick {
            override fun onClick() {
                forbidSmallSizePreview()
            }
        })
}

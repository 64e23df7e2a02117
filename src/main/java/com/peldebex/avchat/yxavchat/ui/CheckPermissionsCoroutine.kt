/*
 * Answers or declines an incoming call for AVChatKitFragment after a two-stage check: first the
 * suspending runtime-permission request, then the EasyFloat float window permission. Each answer
 * path runs the same steps: clear the nickname text, show the connecting notice, show the
 * connecting float window, then call avChatReceive(true). Each decline path first asks the user to
 * confirm hanging up. Confirming sends a control command for the chat id stored under
 * KEY_CALL_CONFIG, zeroes YXManager.currentChatId and calls avChatReceive(false).
 */
package com.peldebex.avchat.yxavchat.ui

import com.peldebex.avchat.manager.dialog.CancelClick
import com.peldebex.avchat.manager.dialog.ConfirmDialogFragment
import com.peldebex.avchat.manager.dialog.SureClick
import com.peldebex.avchat.manager.permission.requestPermissionsCoroutine
import com.peldebex.avchat.manager.utils.BaseMPermission
import com.peldebex.avchat.yxavchat.R
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.model.AVChatData

/**
 * Requests the denied call permissions, then the float window permission, and answers the call
 * once both are granted; otherwise offers to hang up.
 */
suspend fun AVChatKitFragment.checkPermissionsCoroutine(
    title: String,
    deniedPermissions: ArrayList<String>
) {
    // The call suspends until the permission request finishes. The result is null when activity is
    // null, and only true counts as granted, so both null and false reach the hang-up dialog at
    // the bottom.
    val result = activity?.let { requestPermissionsCoroutine(
        it,
        title,
        "您的$title，请去系统设置中开启相应权限",
        deniedPermissions
    ) }
    if (result == true) {
        // isAllow is null if activity is gone by now. Null is not false, so that case takes the
        // direct-answer branch rather than requesting the float permission.
        val isAllow = activity?.let { A -> PermissionUtils.checkPermission(A) }

        if (isAllow == false) {
            activity?.let { A ->
                PermissionUtils.requestPermission(A, object : OnPermissionResult {
                    override fun permissionResult(isOpen: Boolean) {
                        // Called before the branch, so processPermissions(false) runs whether the
                        // float permission was granted or refused. The Cancel handler below calls
                        // it again.
                        YXManager.processPermissions(false)
                        if (isOpen) {
                            LogUtils.onEvent("videoService.permissionGranted")
                            binding?.avchatVideoNickname?.setText("")
                            showNotify(R.string.avchat_connecting)
                            serviceBinder?.showConnectingFloatWindow()
                            serviceBinder?.avChatReceive(true)
                        } else {
                            LogUtils.onEvent("videoService.permissionNotGranted", "floatPermission==false")
                            ConfirmDialogFragment.confirmDialog(
                                getActivity(), "提示", "确认挂断吗？",
                                object : SureClick {
                                    override fun onClick() {
                                        LogUtils.onEvent("videoService.noPermissionClick")
                                        // as? yields null when the argument is missing or is not
                                        // AVChatData. In that case no control command is sent, but
                                        // the chat id and receive state below are still reset.
                                        val data = arguments?.getSerializable(
                                            "KEY_CALL_CONFIG"
                                        ) as? AVChatData
                                        if (data != null) {
                                            AVChatManager.getInstance().sendControlCommand(
                                                data.chatId,
                                                65.toByte(),
                                                null
                                            )
                                        }
                                        YXManager.currentChatId = 0
                                        serviceBinder?.avChatReceive(false)
                                    }
                                },
                                object : CancelClick {
                                    override fun onClick() {
                                        YXManager.processPermissions(false)
                                    }
                                }
                            )
                        }
                    }
                })
            }
        } else {
            // The float permission is already held, so the call is answered at once with the same
            // steps as the granted callback above.
            YXManager.processPermissions(false)
            LogUtils.onEvent("videoService.receive")
            binding?.avchatVideoNickname?.setText("")
            showNotify(R.string.avchat_connecting)
            serviceBinder?.showConnectingFloatWindow()
            serviceBinder?.avChatReceive(true)
        }
    } else {
        // Reached when runtime permissions were refused or no activity was attached. The hang-up
        // steps match the float-refused dialog, except that processPermissions(false) also runs
        // here on confirm.
        ConfirmDialogFragment.confirmDialog(
            getActivity(), "提示", "确认挂断吗？",
            object : SureClick {
                override fun onClick() {
                    YXManager.processPermissions(false)
                    val unAuthorizeDialogContent = BaseMPermission.getVideoDeniedPermissions(activity)
                    // The still-denied video permissions are logged as one comma-separated string,
                    // or as the text null when the list is null.
                    LogUtils.onEvent("videoService.noPermissionClick", unAuthorizeDialogContent?.joinToString().toString())
                    val data = arguments?.getSerializable(
                        "KEY_CALL_CONFIG"
                    ) as? AVChatData
                    if (data != null) {
                        AVChatManager.getInstance().sendControlCommand(
                            data.chatId,
                            65.toByte(),
                            null
                        )
                    }
                    YXManager.currentChatId = 0
                    serviceBinder?.avChatReceive(false)
                }
            },
            object : CancelClick {
                override fun onClick() {
                    YXManager.processPermissions(false)
                }
            }
        )
    }
}

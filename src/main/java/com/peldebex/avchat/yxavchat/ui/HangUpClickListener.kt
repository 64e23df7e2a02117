/*
 * Handles the hang-up button. After a confirmation dialog, it logs an event chosen from the call
 * state and direction, marks the fragment as finished by the user, clears currentChatId, and asks
 * the service binder to hang up.
 */
package com.peldebex.avchat.yxavchat.ui

import android.view.View
import com.peldebex.avchat.manager.dialog.ConfirmDialogFragment
import com.peldebex.avchat.manager.dialog.SureClick
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.utils.LogUtils

class HangUpClickListener(
    private val fragment : AVChatKitFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        LogUtils.onEvent("videoService.showHandUpDialog")
        fragment.activity?.let {
            ConfirmDialogFragment.confirmDialog(
                it,
                "提示",
                "确认挂断吗？",
                object : SureClick {
                    override fun onClick() {
                        // A call that is not established and outgoing logs callCancelClick, while
                        // a non-established incoming call logs nothing. An established call, or a
                        // null binder, logs callHangupClick when outgoing and acceptHangupClick
                        // otherwise, including when the flag is null.
                        if (fragment.serviceBinder?.isCallEstablished() == false) {
                            if (fragment.mIsInComingCall == false) {
                                LogUtils.onEvent("videoService.callCancelClick")
                            }
                        } else {
                            if (fragment.mIsInComingCall == false) {
                                LogUtils.onEvent("videoService.callHangupClick")
                            } else {
                                LogUtils.onEvent("videoService.acceptHangupClick")
                            }
                        }
                        // isUserFinish is set before the hang-up request is sent.
                        fragment.isUserFinish = true
                        YXManager.currentChatId = 0
                        fragment.serviceBinder?.avChatHangup()
                    }
                }
            )
        }
    }
}

/*
 * Handles the refuse button of an incoming call. Only after the user confirms the dialog does it
 * clear YXManager.currentChatId and tell the service binder to reject through
 * avChatReceive(false).
 */
package com.peldebex.avchat.yxavchat.ui

import android.view.View
import com.peldebex.avchat.manager.dialog.ConfirmDialogFragment
import com.peldebex.avchat.manager.dialog.SureClick
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.utils.LogUtils

class AcceptRefuseClickListener(
    private val fragment: AVChatKitFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Nothing is shown when the fragment is detached from its activity.
        fragment.activity?.let {
            ConfirmDialogFragment.confirmDialog(
                it,
                "提示",
                "确认挂断吗？",
                object : SureClick {
                    override fun onClick() {
                        LogUtils.onEvent("videoService.acceptRefuseClick")
                        YXManager.currentChatId = 0
                        fragment.serviceBinder?.avChatReceive(false)
                    }
                }
            )
        }
    }
}

/*
 * Handles the back press on the call screen. While an incoming call is still unanswered, it shows
 * a long custom toast and consumes the press. Otherwise, when the fragment is attached, it either
 * asks for the floating-window permission or moves the call into a small floating window. It then
 * re-dispatches back with itself disabled. It reads the fragment's call flag and service binder,
 * and uses isCallEstablished to pick which floating window to show.
 */
package com.peldebex.avchat.yxavchat.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.peldebex.avchat.manager.R
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.lzf.easyfloat.permission.PermissionUtils
import kotlinx.coroutines.launch

class AVChatKitBackCallback(
    private val fragment: AVChatKitFragment,
    enabled: Boolean
) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        LogUtils.onEvent("handleOnBackPressed")
        // Both checks compare against true or false, so a null flag or a missing binder never
        // blocks the press here.
        if (fragment.mIsInComingCall == true && fragment.serviceBinder?.isCallEstablished() == false) {
            LogUtils.onEvent(
                "forbidSmallSizePreview",
                detail = "尚未接听视频"
            )
            // 自定义布局的长时间提示
            val context = ContextUtils.context
            try {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout: View = inflater.inflate(R.layout.avchat_kit_custom_toast, null)
                val text = layout.findViewById<TextView>(R.id.text)
                text.text = "请先接听视频"
                val toast = Toast(context)
                // The toast sits at the bottom edge, raised by a y offset of 320 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 320)
                toast.duration = Toast.LENGTH_LONG
                toast.view = layout
                toast.show()
            } catch (e: RuntimeException) {
                // Inflation or toast failures are only printed, and the press is still consumed by
                // the return below.
                e.printStackTrace()
            }
            return
        }
        if (fragment.activity != null) {
            //实现画中画逻辑
            if (!PermissionUtils.checkPermission(fragment.activity!!)) {
                // The callback stays enabled in this branch, so the next back press checks the
                // permission again.
                fragment.lifecycleScope.launch {
                    fragment.showFloatPermissionDialog()
                }
            } else {
                // Disabling before the onBackPressed call below stops this handler from catching
                // its own re-dispatch and looping; the next back handler runs instead.
                this.isEnabled = false
                //存在权限进入小窗播放
                fragment.initSmallSurfaceView(YXManager.account)
                // With a null binder this check fails, and the else branch's safe call does
                // nothing.
                if (fragment.serviceBinder?.isCallEstablished() == false) {
                    fragment.serviceBinder?.showConnectingFloatWindow()
                } else {
                    fragment.serviceBinder?.showCallingFloatWindow()
                }
                fragment.activity?.onBackPressed()
            }
        }
    }
}

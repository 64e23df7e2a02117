/*
 * A bottom dialog that offers to save a full-size picture or to cancel. newInstance stores the
 * picture URL in the arguments, and initData copies it into mOriginalPicUrl. initPage wires the
 * two buttons. Saving first requests storage read and write permission, and the picture is
 * downloaded through GlideHelper only if permission is granted.
 */
package com.welvedex.doctor.uiframework.widget.photoviewlibrary.extension

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.draggable.library.extension.glide.GlideHelper
import com.welletix.jkysbase.ZernToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.R
import com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog.BaseBottomDialog

class PhotoViewBottomActionsDialog(private val layoutViewRes: Int = R.layout.ui_frame_photoview_bottom_actions_dialog) : BaseBottomDialog() {

    companion object {
        const val KEY_WITHDRAW_ACCOUNT_LIST = "WithdrawAccountList"

        @JvmStatic
        fun newInstance(originalPicUrl: String): PhotoViewBottomActionsDialog {
            val bottomDialogFragment = PhotoViewBottomActionsDialog(R.layout.ui_frame_photoview_bottom_actions_dialog)

            val bundle = Bundle()
            // initData reads this same key back.
            bundle.putString("originalPicUrl", originalPicUrl)
            bottomDialogFragment.arguments = bundle
            return bottomDialogFragment
        }
    }

    var mOriginalPicUrl = ""

    override fun getLayoutViewRes(): Int {
        return layoutViewRes
    }


    override fun initData() {
        arguments?.run {
            // A missing key leaves an empty string, so the save button then shows an error toast
            // instead of requesting permission.
            mOriginalPicUrl = getString("originalPicUrl", "")
        }
    }

    override fun initPage(view: View) {
        requireView().findViewById<TextView>(R.id.tv_save_pic).setOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            val activity = activity ?: return@setOnClickListener

            if (mOriginalPicUrl.isEmpty()) {
                ZernToast.showToast("获取图片失败，请重试")
            } else {
                checkPermission(activity)

            }
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    // 申请存储权限
    private fun checkPermission(activity: FragmentActivity) {
        // Ends the permission subscription when the activity reaches ON_DESTROY, so the result
        // callback does not run after the activity is destroyed.
        val provider = AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)
        // RxPermissions emits one Boolean, and it is true only when both requested permissions are
        // granted.
        RxPermissions(activity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .`as`(AutoDispose.autoDisposable<Boolean>(provider))
            .subscribe({ granted ->
                if (granted) {
                    GlideHelper.downloadPicture(activity, mOriginalPicUrl)
                } else {
                    ZernToast.showToast("你尚未授予示例应用 文件读写 权限，请先到设置中授予权限")
                }
            }, {})
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}

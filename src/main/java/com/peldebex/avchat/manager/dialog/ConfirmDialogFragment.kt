/*
 * Shows a non-cancelable confirmation dialog with two buttons over an AppCompatActivity, and
 * passes each button press to an optional callback. The companion's confirmDialog builds the
 * fragment. It puts the title and message into the arguments bundle, keeps the callbacks in plain
 * fields and shows the fragment under one fixed tag. onViewCreated later copies those arguments
 * into the view binding and wires the buttons. closeDialog looks up the same tag to dismiss
 * whatever instance is showing, so at most one dialog added through confirmDialog is on screen at
 * a time.
 */
package com.peldebex.avchat.manager.dialog

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.peldebex.avchat.manager.R
import com.peldebex.avchat.manager.databinding.AvchatKitConfirmDialogBinding

/**
 * 确认弹框
 */
class ConfirmDialogFragment : DialogFragment() {

    /**
     * 确认点击
     **/
    private var sureClick: SureClick? = null

    /**
     * 取消点击
     **/
    private var cancelClick: CancelClick? = null

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it in onDestroyView stops the
     * fragment from holding the destroyed view tree.
     */
    private var binding: AvchatKitConfirmDialogBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NORMAL, R.style.PromptDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AvchatKitConfirmDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, after the dialog has been created, so its window exists and can be
        // shrunk to wrap the inflated content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys give null, which the TextView shows as empty, so an instance created
        // without confirmDialog has a blank title and message.
        binding?.dialogTitle?.text = arguments?.getString("title")
        binding?.dialogMessage?.text = arguments?.getString("message")
        binding?.dialogSureBtn?.setOnClickListener {
            try {
                // Dismisses before running the callback; any exception the callback throws is
                // logged here.
                dismissAllowingStateLoss()
                sureClick?.onClick()
            } catch (e: Exception) {
                Log.e(TAG, "sure click callback failed", e)
            }
        }
        binding?.dialogCancelBtn?.setOnClickListener {
            try {
                dismissAllowingStateLoss()
                cancelClick?.onClick()
            } catch (e: Exception) {
                Log.e(TAG, "cancel click callback failed", e)
            }
        }
    }

    companion object {

        private const val TAG = "ConfirmDialogFragment"

        /**
         * 直接创建dialog直接弹出
         * [sureClick] 确认回调
         * [click] 取消回调
         */
        fun confirmDialog(
            activity: Activity?,
            title: String,
            message: String,
            sureClick: SureClick,
            click: CancelClick? = null
        ) {

            // A null activity shows nothing and raises no error.
            if (activity != null) {
                try {
                    // A non-AppCompat activity makes this cast throw ClassCastException; the catch
                    // below prints it and no dialog appears.
                    val appCompatActivity = activity as AppCompatActivity
                    val fragment = ConfirmDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putString("message", message)
                    fragment.arguments = bundle
                    // Back press and outside taps cannot close the dialog, so only the two buttons
                    // or closeDialog end it.
                    fragment.isCancelable = false
                    // Callbacks are set on the instance directly rather than passed through the
                    // arguments bundle.
                    fragment.sureClick = sureClick
                    fragment.cancelClick = click

                    val ft = (activity as AppCompatActivity).supportFragmentManager

                    // 当前页面没有弹框的时候，才弹出
                    if (ft.findFragmentByTag(TAG) == null) {
                        // If a dialog with TAG is already showing, the new fragment is dropped, so
                        // the earlier dialog and its callbacks stay in effect.
                        fragment.show(ft.beginTransaction(), TAG)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Dismisses the ConfirmDialogFragment registered under TAG. It does nothing when the
         * activity is null or no such fragment exists. Unlike confirmDialog there is no catch
         * here, so a non-AppCompat activity makes the cast throw to the caller.
         */
        fun closeDialog(activity: Activity?) {
            if (activity != null) {
                val appCompatActivity = activity as AppCompatActivity
                val ft = appCompatActivity.supportFragmentManager
                val dialog = ft.findFragmentByTag(TAG)
                if (dialog is ConfirmDialogFragment) dialog.dismiss()
            }
        }
    }
}

/*
 * Shows a non-cancelable prompt dialog whose title and message come from its arguments, and lets
 * the user re-request denied permissions from it. When the confirm button is tapped and no
 * permission list was passed, it reports true at once and removes itself. Otherwise it hides its
 * content, asks for the listed permissions in a coroutine in the fragment's lifecycle scope,
 * reports the outcome to the listener, and then removes itself. The listener has to be set through
 * setListener before the tap, or the result is dropped.
 */
package com.peldebex.mobile.ocr.ui.loadingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.peldebex.mobile.ocr.ui.R
import com.peldebex.mobile.ocr.ui.databinding.OcrPermissionDialogBinding
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.kotlin.PermissionException
import com.github.florent37.runtimepermission.kotlin.coroutines.experimental.askPermission
import kotlinx.coroutines.launch

class PermissionDialogFragment : DialogFragment() {

    /**
     * The binding is non-null only between onCreateView and onDestroyView, so every access goes
     * through a safe call.
     */
    private var binding: OcrPermissionDialogBinding? = null
    /**
     * The listener is a plain field, not an argument, so a fragment that the system recreates has
     * none until setListener is called again.
     */
    private var listener: RequestPermissionListener? = null

    companion object {
        fun newInstance(
            title: String,
            message: String,
            deniedPermissions: ArrayList<String>
        ): PermissionDialogFragment {
            // These keys must match the ones read in onViewCreated, or the dialog shows empty text
            // and takes the no-permissions path.
            return PermissionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putStringArrayList("deniedPermissions", deniedPermissions)
                }
                // Back press and outside taps are ignored, so the confirm button is the only way
                // out of the dialog.
                isCancelable = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.PromptDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OcrPermissionDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is shown, so the size is set in onStart and
        // overrides the theme's default width.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key is absent when newInstance got no list; an empty list is still non-null and
        // takes the request branch with zero permissions.
        val deniedPermissions = arguments?.getStringArrayList("deniedPermissions")
        binding?.dialogTitle?.text = arguments?.getString("title")
        binding?.dialogMessage?.text = arguments?.getString("message")
        binding?.dialogSureBtn?.setOnClickListener {
            if (deniedPermissions == null) {
                listener?.onRequest(true)
                removeFragment()
            } else {
                // 隐藏弹窗内容
                view.visibility = View.GONE
                // 开始重新请求权限
                checkPermissions(deniedPermissions)
            }
        }
    }

    private fun checkPermissions(deniedPermissions: ArrayList<String>) {
        // The view is only hidden, not removed, so the fragment stays alive and this scope keeps
        // running while the system prompt is showing.
        lifecycleScope.launch {
            try {
                // With no attached activity the result is null, and the user's answer is then
                // reported as false.
                val permissionResult =
                    activity?.askPermission(*deniedPermissions.toTypedArray<String>())
                if (permissionResult?.isAccepted == true) {
                    listener?.onRequest(true)
                } else {
                    listener?.onRequest(false)
                }
            } catch (e: PermissionException) {
                // For a permanently denied permission the app settings are opened, but the result
                // is not awaited, so false is still reported.
                if (e.hasForeverDenied()) {
                    e.goToSettings()
                }
                listener?.onRequest(false)
            } catch (e: Exception) {
                listener?.onRequest(false)
            }
            // Removal runs after every branch, so each tap that reaches the request ends with
            // exactly one listener call and then removal.
            removeFragment()
        }
    }

    private fun removeFragment() {
        // requireActivity throws if the fragment is already detached at this point.
        val hostActivity = requireActivity()
        // commit() is asynchronous, so the fragment is removed on the manager's next pass, not
        // immediately.
        hostActivity.supportFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * This returns the fragment itself, so it can be chained right after newInstance.
     */
    fun setListener(listener: RequestPermissionListener) = apply {
        this.listener = listener
    }
}

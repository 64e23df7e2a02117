/*
 * Shows a non-cancelable prompt with a title and a message, and asks the system for the
 * permissions passed in its arguments when the confirm button is tapped. It reports the outcome to
 * the listener set through setListener, then removes itself. newInstance writes the arguments and
 * onViewCreated reads them back under the same keys. The listener is not stored in the arguments,
 * so it exists only in memory.
 */
package com.peldebex.avchat.manager.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.peldebex.avchat.manager.R
import com.peldebex.avchat.manager.databinding.AvchatKitPermissionDialogBinding
import com.github.florent37.runtimepermission.kotlin.PermissionException
import com.github.florent37.runtimepermission.kotlin.coroutines.experimental.askPermission
import kotlinx.coroutines.launch

class PermissionDialogFragment : DialogFragment() {
    private var listener: RequestPermissionListener? = null
    companion object {
        fun newInstance(
            title: String,
            message: String,
            deniedPermissions: ArrayList<String>
        ): PermissionDialogFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putStringArrayList("deniedPermissions", deniedPermissions)
            return PermissionDialogFragment().apply {
                arguments = args
                // Back presses and outside touches cannot close the dialog without a result.
                isCancelable = false
            }
        }
    }

    private fun checkPermissions(deniedPermissions: ArrayList<String>) = lifecycleScope.launch {
        try {
            // Suspends until the user has answered the system prompts for the listed permissions.
            val result = requireActivity().askPermission(*deniedPermissions.toTypedArray())
            if (result.isAccepted) {
                listener?.onRequest(true)
            } else {
                listener?.onRequest(false)
            }
        } catch (exception : PermissionException) {
            // A permanently denied permission cannot be prompted again, so the app settings screen
            // is opened instead. The listener still receives false.
            if(exception.hasForeverDenied()) {
                exception.goToSettings()
            }
            listener?.onRequest(false)
        } catch (exception : Exception) {
            listener?.onRequest(false)
        }
        // This runs after each handled outcome, so the dialog is removed once a result has been
        // reported.
        removeFragment()
    }

    private fun removeFragment() {
        val activity = requireActivity()
        activity.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PromptDialog)
    }

    private var binding: AvchatKitPermissionDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AvchatKitPermissionDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared because the view can be destroyed while the fragment lives on.
        // The null checks keep later code from touching a dead view.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deniedPermissions = arguments?.getStringArrayList("deniedPermissions")
        binding?.dialogTitle?.text = arguments?.getString("title")
        binding?.dialogMessage?.text = arguments?.getString("message")
        binding?.dialogSureBtn?.setOnClickListener {
            // With no permission list there is nothing to ask, so the result is reported as
            // granted at once.
            if (deniedPermissions == null) {
                listener?.onRequest(true)
                removeFragment()
            } else {
                // The prompt view is hidden while the system permission dialogs are on screen.
                view.visibility = View.GONE
                checkPermissions(deniedPermissions)
            }
        }
    }

    fun setListener(listener: RequestPermissionListener): PermissionDialogFragment {
        this.listener = listener
        return this
    }

}

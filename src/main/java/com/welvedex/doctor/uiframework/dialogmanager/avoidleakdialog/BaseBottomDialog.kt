/*
 * Base for bottom-sheet dialog fragments whose subclasses supply a layout and two setup hooks. The
 * dialog is built as an AvoidLeakBottomSheetDialog with a transparent style, and the view is
 * inflated from getLayoutViewRes. onViewCreated then calls initData before initPage. Each start
 * makes the sheet wrap its content and open fully, and a loading-dialog controller taken at view
 * creation backs the show and hide helpers.
 */
package com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welvedex.doctor.uiframework.R
import com.welvedex.doctor.uiframework.utils.LoadingDialogProxy

/**
 * Description:
 *  底部弹窗基类
 */
abstract class BaseBottomDialog : BottomSheetDialogFragment() {

    protected abstract fun getLayoutViewRes(): Int
    protected abstract fun initPage( view: View)
    protected abstract fun initData()
    private var mLoadingDialogController: LoadingDialogProxy.ILoadingDialogController?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AvoidLeakBottomSheetDialog(requireContext(), R.style.zy_transparent_bottom_sheet_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLoadingDialogController=LoadingDialogProxy.getController(inflater.context)
        // A layout id of zero or below yields no view, so onViewCreated, and with it initData and
        // initPage, is not reached.
        return if (this.getLayoutViewRes() > 0) inflater.inflate(this.getLayoutViewRes(), container, false) else null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Expects the dialog to contain the design_bottom_sheet container; the height and expanded
        // state are applied again on every onStart.
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val behavior =
            BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initPage(view)
    }

    fun showLoadingDialog(usInteractive: Boolean = true) {
        // Below RESUMED the request is dropped, not queued, while hideLoadingDialog hides without
        // any lifecycle check.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) mLoadingDialogController?.show(usInteractive)
    }

    fun hideLoadingDialog() {
        mLoadingDialogController?.hide()

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG: String = BaseBottomDialog::class.java.simpleName
    }
}

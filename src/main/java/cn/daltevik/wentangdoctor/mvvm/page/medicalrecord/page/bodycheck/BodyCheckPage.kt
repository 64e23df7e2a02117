/*
 * Body-check editing screen: binds the view model's inputBean to the layout, limits what the
 * numeric fields accept, and sends every way of leaving the page through one decision. The toolbar
 * back icon and the hardware back key both go to checkBackPressed. That method finishes at once
 * when nothing changed and otherwise asks whether to save. The toolbar's right-hand text saves
 * without asking. mViewModel is set only in bindingObservables, so before that the back key gets
 * the default handling.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck

import android.content.Context
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View

import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.BodyCheckPageBinding
import cn.daltevik.wentangdoctor.utils.inputfilter.DecimalDigitsFilter
import cn.daltevik.wentangdoctor.utils.inputfilter.ZeroHeadInputFilter
import cn.daltevik.wentangdoctor.utils.textwatcher.NumberMaxCheckWatcher
import cn.daltevik.wentangdoctor.utils.textwatcher.NumberMinCheckWatcher

import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class BodyCheckPage : AutoDataBindingView<BodyCheckPageBinding, BodyCheckViewModel>() {

    private var mViewModel: BodyCheckViewModel? = null

    /**
     * One array instance is shared by the systolic, diastolic and heart-rate fields: at most three
     * characters, plus ZeroHeadInputFilter.
     */
    private val only3LengthFilter = arrayOf<InputFilter>(InputFilter.LengthFilter(3),
        ZeroHeadInputFilter()
        )
    /**
     * A length of 5 leaves room for a value such as "175.5"; DecimalDigitsFilter(1) is applied as
     * well.
     */
    private val heightFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(5), DecimalDigitsFilter(1))
    private val weightFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(5), DecimalDigitsFilter(1))
    /**
     * Temperature has no length filter here; its range comes from the max and min watchers added
     * in initFilters.
     */
    private val bodyTemperatureFilters = arrayOf<InputFilter>(DecimalDigitsFilter(1))


    private fun checkBackPressed(viewModel: BodyCheckViewModel) {
        if (viewModel.checkDataChanged()) {
            showConfirmDialog(viewModel)
        } else {
            viewModel.finish()
        }
    }

    private fun initFilters(viewDataBinding: BodyCheckPageBinding) {
        viewDataBinding.etHeight.filters = heightFilters
        viewDataBinding.etWeight.filters = weightFilters
        viewDataBinding.etSbp.filters = only3LengthFilter
        viewDataBinding.etDbp.filters = only3LengthFilter
        viewDataBinding.etHeartRate.filters = only3LengthFilter
        viewDataBinding.etBodyTemperature.filters = bodyTemperatureFilters
        val editText = viewDataBinding.etBodyTemperature
        // Both bounds are passed as strings, so the accepted temperature range is "0" to "99.9".
        editText.addTextChangedListener(NumberMaxCheckWatcher(editText, "99.9"))
        editText.addTextChangedListener(NumberMinCheckWatcher(editText, "0"))
    }

    private fun showConfirmDialog(viewModel: BodyCheckViewModel) {
        // With no dialog queue to show the prompt in, the page falls back to the view model's own
        // back handling without asking.
        val queue = dialogQueue
        if (queue == null) {
            viewModel.onBackPressed()
        } else {
            ZyDialogHelper.createSimpleDialogBuilder()
                .content("是否保存本次编辑？")
                .addButton("保存", TextStyle.TEXT_CANCEL) { _, dialog ->
                    dialog.dismiss()
                    // finishWithResult can return without finishing when a field fails validation.
                    // The dialog is already dismissed, so the user stays on the page to correct
                    // it.
                    viewModel.finishWithResult()
                }
                .addButton("不保存", TextStyle.TEXT_OK) { _, dialog ->
                    dialog.dismiss()
                    viewModel.finish()
                }
                .showIn(queue)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val viewModel = mViewModel
        if (viewModel != null && keyCode == KeyEvent.KEYCODE_BACK) {
            checkBackPressed(viewModel)
            // Returning true consumes the back key so the default finish does not also run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun bindingObservables(
        viewDataBinding: BodyCheckPageBinding,
        viewModel: BodyCheckViewModel
    ) {
        // Stored so onKeyDown can reach the view model; it stays null until binding happens.
        mViewModel = viewModel
        viewDataBinding.customToolBar.ivLeftFirst.setOnClickListener(
            object : OnSafelyClickListener() {
                override fun onSafelyClick(v: View) {
                    this@BodyCheckPage.checkBackPressed(viewModel)
                }
            }
        )
        viewDataBinding.customToolBar.tvRightSecond.setOnClickListener(
            object : OnSafelyClickListener() {
                override fun onSafelyClick(v: View) {
                    // Saves directly without comparing against the original data.
                    viewModel.finishWithResult()
                }
            }
        )
        // The layout binds the editable copy, leaving the view model's original for
        // checkDataChanged to compare against.
        viewDataBinding.setResultBean(viewModel.inputBean)
    }

    override fun onViewBindingCreated(
        context: Context,
        viewDataBinding: BodyCheckPageBinding
    ) {
        // The superclass runs first, then the filters are applied to the views it has bound.
        super.onViewBindingCreated(context, viewDataBinding)
        initFilters(viewDataBinding)
    }
}

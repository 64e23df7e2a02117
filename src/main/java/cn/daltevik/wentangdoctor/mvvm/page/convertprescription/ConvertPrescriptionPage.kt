/*
 * Implements the referral screen on top of BaseToolBarView and wires its views to
 * ConvertPrescriptionViewModel. Tapping the department row either asks the view model to load
 * departments or shows a cached option picker; the departmentList observer shows the same picker
 * once data arrives. Reason text is filtered, counted and copied into viewModel.convertReason as
 * the user types. The submit button only runs convertPrescriptionCheck, and the showConfirmDialog
 * LiveData then opens a dialog whose confirm button calls convertPrescription. Picker and dialog
 * callbacks reach the view model through mViewModel, which initObservables sets.
 */
package cn.daltevik.wentangdoctor.mvvm.page.convertprescription

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentEntity
import cn.daltevik.wentangdoctor.utils.SystemKeyboardHelper

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.welvedex.doctor.uiframework.base.BaseToolBarView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class ConvertPrescriptionPage : BaseToolBarView<ConvertPrescriptionViewModel>() {

    /**
     * Strips emoji and caps the reason at 50 characters; the counter text and red colour threshold
     * in afterTextChanged also use 50, so change them together.
     */
    private val inputFilters = arrayOf<InputFilter>(EmojiInputFilter(), InputFilter.LengthFilter(50))

    /**
     * Built once, from whatever department list exists at that moment, and reused on every later
     * show, so later changes to the list are not reloaded into the picker.
     */
    var mOptionPickerView: OptionsPickerView<DepartmentEntity>? = null

    /**
     * Assigned in initObservables; while null, the confirm button and picker selection do nothing
     * because both read it with safe calls.
     */
    var mViewModel: ConvertPrescriptionViewModel? = null
    override fun onCreateContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): View {
        return layoutInflater.inflate(R.layout.im_page_convert_prescription, viewGroup, b)
    }

    override fun onBindView(contentView: View, viewModel: ConvertPrescriptionViewModel) {
        setToolbarTitle("转诊")
        contentView.findViewById<LinearLayout>(R.id.ll_convert_department).clickWithTrigger {
            SystemKeyboardHelper.hide(it)
            // With no departments loaded yet, this tap only starts the query; the departmentList
            // observer opens the picker when the result arrives, so the user needs no second tap.
            if (viewModel.departmentList.value.isNullOrEmpty()) {
                viewModel.queryDepartment()
            } else {
                if (mOptionPickerView == null) {
                    // The non-null assertion holds because the list was just checked to be
                    // non-empty.
                    mOptionPickerView = buildDepartmentPickView(contentView, viewModel, viewModel.departmentList.value!!)
                }
                mOptionPickerView?.show()
            }
        }
        // Row direction with wrapping lets reason items flow across lines from the left, like
        // tags.
        contentView.findViewById<RecyclerView>(R.id.rv_convert_reason).apply {
            layoutManager = FlexboxLayoutManager(contentView.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = viewModel.convertListAdapter
        }
        contentView.findViewById<AppCompatEditText>(R.id.et_convert_reason).filters = inputFilters
        contentView.findViewById<AppCompatEditText>(R.id.et_convert_reason).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Example: typing 12 characters shows "12 /50" in grey; reaching 50, the most the
            // LengthFilter allows, turns the counter red. The view model's convertReason is
            // replaced on every edit, so it always holds the current text.
            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    contentView.findViewById<TextView>(R.id.tv_convert_reason_counter).apply {
                        text = "${it.length} /50"
                        viewModel.convertReason = it.toString()
                    }
                    if (it.length >= 50) {
                        contentView.findViewById<TextView>(R.id.tv_convert_reason_counter).setTextColor(ContextCompat.getColor(App.context, R.color.zy_function_error_color_FF4E47))
                    } else {
                        contentView.findViewById<TextView>(R.id.tv_convert_reason_counter).setTextColor(ContextCompat.getColor(App.context, R.color.zy_neutrals_empty_color_BFBFBF))
                    }
                }
            }
        })
        // Opens no dialog directly; the view model decides, and confirmation appears only through
        // the showConfirmDialog observer.
        contentView.findViewById<Button>(R.id.btn_convert_prescription).clickWithTrigger {
            viewModel.convertPrescriptionCheck()
        }

    }

    /**
     * The dialog cannot be dismissed by the back key or an outside tap, so the user must pick
     * cancel, which only closes it, or confirm, which calls convertPrescription before closing.
     */
    fun showConfirmDialog() {
        val mDialog = ZyDialogHelper.createSimpleDialogBuilder()
                .title("是否确认转诊？")
                .content("确认转诊后会关闭聊天界面")
                .addButton("取消", TextStyle.TEXT_CANCEL) { _, dialog ->
                    dialog.dismiss()
                }
                .addButton("确认转诊", TextStyle.TEXT_OK) { _, dialog ->
                    mViewModel?.convertPrescription()
                    dialog.dismiss()
                }
                .build(activity)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        mDialog.showIn(dialogQueue)
    }

    /**
     * Shows a message from convertMessage with a single acknowledge button; like the confirm
     * dialog, it can only be closed by that button.
     */
    fun showReceptionDialog(content: String) {
        val mDialog = ZyDialogHelper.createSimpleDialogBuilder()
                .content(content)
                .addButton("我知道了", TextStyle.TEXT_OK) { _, dialog ->
                    dialog.dismiss()
                }
                .build(activity)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        mDialog.showIn(dialogQueue)
    }

    /**
     * mViewModel is stored first so the dialog and picker callbacks can reach the view model.
     */
    override fun initObservables(contentView: View, viewModel: ConvertPrescriptionViewModel) {
        mViewModel = viewModel
        viewModel.convertMessage.observe(this) {
            if (!it.isNullOrEmpty()) {
                showReceptionDialog(it)
            }
        }
        // Every non-empty emission shows the picker, building it on first use; null or empty lists
        // are ignored.
        viewModel.departmentList.observe(this) {
            if (!it.isNullOrEmpty()) {
                if (mOptionPickerView == null) {
                    mOptionPickerView = buildDepartmentPickView(contentView, viewModel, viewModel.departmentList.value!!)
                }
                mOptionPickerView?.show()
            }
        }
        // Null or empty values leave the previous text in place rather than clearing it.
        viewModel.patientInfo.observe(this) {
            if (!it.isNullOrEmpty()) {
                contentView.findViewById<TextView>(R.id.tv_patient_info).text = it
            }
        }
        viewModel.patientMedicalHistory.observe(this) {
            if (!it.isNullOrEmpty()) {
                contentView.findViewById<TextView>(R.id.tv_patient_medical_history).text = it
            }
        }
        viewModel.patientIllness.observe(this) {
            if (!it.isNullOrEmpty()) {
                contentView.findViewById<TextView>(R.id.tv_patient_illness).text = it
            }
        }
        // Null and false both hide the reason editor; only true shows it.
        viewModel.showConvertReasonEditor.observe(this) {
            if (it == true) {
                contentView.findViewById<LinearLayout>(R.id.ll_convert_editor).show()
            } else {
                contentView.findViewById<LinearLayout>(R.id.ll_convert_editor).hide()
            }
        }
        // Each true emission opens a new dialog; false or null does nothing.
        viewModel.showConfirmDialog.observe(this) {
            if (it == true) {
                showConfirmDialog()
            }
        }
    }


    /**
     * The selected index options1 is looked up in mViewModel's current list, not the
     * departmentList argument. The chosen department's name and id go into the view model, and the
     * label switches from placeholder styling to the main title colour.
     */
    private fun buildDepartmentPickView(contentView: View, viewModel: ConvertPrescriptionViewModel, departmentList: List<DepartmentEntity>): OptionsPickerView<DepartmentEntity> {
        return OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, _, _, _ ->
            mViewModel?.departmentList?.value?.get(options1)?.let { department ->
                viewModel.departmentName = department.name
                viewModel.departmentId = department.id.toLong()
                contentView.findViewById<TextView>(R.id.tv_convert_department).text = department.name
                contentView.findViewById<TextView>(R.id.tv_convert_department).setTextColor(ContextCompat.getColor(App.context, R.color.zy_neutrals_main_title_color_262626))
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setTitleText("选择科室")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setContentTextSize(16)//滚轮文字大小
                .setOutSideCancelable(true)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .isCenterLabel(false)
                .isDialog(false)
                .setItemVisibleCount(5)
                .isAlphaGradient(false)
                .setLineSpacingMultiplier(3.6f)
                .setDividerColor(Color.parseColor("#D9D9D9"))
                .setTextColorCenter(Color.parseColor("#262626"))
                .setTextColorOut(Color.parseColor("#BFBFBF"))
                .setOutSideColor(Color.parseColor("#88000000"))
                .build<DepartmentEntity>().apply {
                    // A single-level list is set, so only the first option index is used in the
                    // selection callback.
                    setPicker(departmentList)
                }

    }

}

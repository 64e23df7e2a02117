/*
 * Builds the retreat (退诊) screen. It inflates the layout, wires the submit button, a wrapping list
 * of reason tags and a free-text field capped at 50 characters, and mirrors view model live data
 * into patient text, editor visibility and dialogs. The button only calls
 * retreatPrescriptionCheck; retreatPrescription runs only after the user confirms in the dialog
 * that opens when showConfirmDialog turns true. initObservables stores the view model in
 * mViewModel, and the confirm callback depends on that reference.
 */
package cn.daltevik.wentangdoctor.mvvm.page.retreatprescription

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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.welvedex.doctor.uiframework.base.BaseToolBarView
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

class RetreatPrescriptionPage :
    BaseToolBarView<RetreatPrescriptionViewModel>() {

    /**
     * Assigned in initObservables; while still null, pressing confirm does nothing.
     */
    var mViewModel: RetreatPrescriptionViewModel? = null

    /**
     * Applies the emoji filter and then a hard limit of 50 characters, which matches the "/50"
     * counter.
     */
    private val inputFilters = arrayOf<InputFilter>(
        EmojiInputFilter(),
        InputFilter.LengthFilter(50)
    )

    override fun onCreateContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(
            R.layout.im_page_retreat_prescription,
            container,
            attachToRoot
        )
    }

    override fun onBindView(
        contentView: View,
        viewModel: RetreatPrescriptionViewModel
    ) {
        setToolbarTitle("退诊")
        contentView.findViewById<Button>(R.id.btn_retreat_prescription).clickWithTrigger {
            viewModel.retreatPrescriptionCheck()
        }
        // ROW with WRAP lays the tags out left to right and moves them to a new line when a row is
        // full, aligned to the start.
        val layoutManager = FlexboxLayoutManager(contentView.context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        contentView.findViewById<RecyclerView>(R.id.rv_retreat_reason).apply {
            setLayoutManager(layoutManager)
        }
        contentView.findViewById<RecyclerView>(R.id.rv_retreat_reason)
            .adapter = viewModel.retreatListAdapter

        //输入框的最大输入长度
        contentView.findViewById<AppCompatEditText>(R.id.et_retreat_reason)
            .apply {
                // Assigning filters replaces any filters declared in the layout with this array.
                filters = inputFilters
            }

        contentView.findViewById<AppCompatEditText>(R.id.et_retreat_reason)
            .addTextChangedListener(object : TextWatcher {
                // Each edit refreshes the counter and pushes the text into
                // viewModel.retreatReason, so the view model always holds the current text; for
                // example, 12 characters show "12 /50".
                override fun afterTextChanged(s: Editable?) {
                    if (s != null)
                        contentView.findViewById<TextView>(R.id.et_retreat_reason_counter)
                            .apply {
                                text = "${s.length} /50"
                                viewModel.retreatReason = s.toString()
                                // The length filter stops input at 50, so in practice the counter
                                // turns red only at exactly 50 characters and stays grey below
                                // that.
                                if (s.length >= 50) { //达到最大输入长度时，显示警告颜色
                                    setTextColor(
                                        ContextCompat.getColor(
                                            App.context,
                                            R.color.zy_function_error_color_FF4E47
                                        )
                                    )
                                } else {
                                    setTextColor(
                                        ContextCompat.getColor(
                                            App.context,
                                            R.color.zy_neutrals_empty_color_BFBFBF
                                        )
                                    )
                                }
                            }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
    }

    override fun initObservables(
        contentView: View,
        viewModel: RetreatPrescriptionViewModel
    ) {
        mViewModel = viewModel
        // Null or empty messages are ignored, so posting "" opens no dialog.
        viewModel.retreatMessage.observe(this, Observer {
            if (!it.isNullOrEmpty())
                showRetreatDialog(it)
        })
        // Null or empty values leave the text view as it was instead of clearing it.
        viewModel.patientInfo.observe(this, Observer {
            if (!it.isNullOrEmpty())
                contentView.findViewById<TextView>(R.id.tv_patient_info).text = it
        })
        viewModel.patientMedicalHistory.observe(this, Observer {
            if (!it.isNullOrEmpty())
                contentView.findViewById<TextView>(R.id.tv_patient_medical_history).text =
                    it
        })
        viewModel.patientIllness.observe(this, Observer {
            if (!it.isNullOrEmpty())
                contentView.findViewById<TextView>(R.id.tv_patient_illness).text = it
        })
        // Both null and false hide the editor; only true shows it.
        viewModel.showRetreatReasonEditor.observe(this, Observer {
            if (it == true) {
                contentView.findViewById<LinearLayout>(R.id.ll_retreat_editor).show()
            } else {
                contentView.findViewById<LinearLayout>(R.id.ll_retreat_editor).hide()
            }
        })
        // Only true opens the confirm dialog; false or null does nothing.
        viewModel.showConfirmDialog.observe(this, Observer {
            if (it == true) {
                showConfirmDialog()
            }
        })
    }

    fun showConfirmDialog() {
        // Cancel just dismisses the dialog; the confirm button starts the retreat through
        // mViewModel and then dismisses.
        val dialog = ZyDialogHelper.createSimpleDialogBuilder()
            .title("是否确认退诊？")
            .content("确认退诊后会关闭聊天界面")
            .addButton("取消", TextStyle.TEXT_CANCEL) { _, dialog ->
                dialog.dismiss()
            }
            .addButton("确认退诊", TextStyle.TEXT_OK) { _, dialog ->
                mViewModel?.retreatPrescription()
                dialog.dismiss()
            }
            .build(activity)
        // Outside taps and the back key cannot close the dialog, so the user must pick one of the
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // The dialog is shown through the page's dialogQueue rather than shown directly.
        dialog.showIn(dialogQueue)
    }

    /**
     * Shows the view model's retreat message with a single acknowledge button, under the same
     * no-cancel rules as the confirm dialog.
     */
    fun showRetreatDialog(content: String) {
        val dialog = ZyDialogHelper.createSimpleDialogBuilder()
            .content(content)
            .addButton("我知道了", TextStyle.TEXT_OK) { _, dialog ->
                dialog.dismiss()
            }
            .build(activity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.showIn(dialogQueue)
    }
}

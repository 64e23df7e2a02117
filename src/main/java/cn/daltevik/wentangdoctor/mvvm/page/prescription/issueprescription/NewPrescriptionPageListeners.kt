package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter

import com.welvedex.doctor.uiframework.dialogmanager.api.ICustomDialogBuilder
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog

/**
 * The listeners NewPrescriptionPage hands to its form fields, its submit button and its dialogs.
 * Each text field writes its text back into the view model as it changes.
 */
abstract class AfterTextChangedWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** 模板名称输入框（中药模板保存弹窗） */
class OnContentTextWatcher(private val page: NewPrescriptionPage) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable?) {
        page.mViewModel?.mTemplateName?.value = s?.toString() ?: ""
    }
}

/** 患者姓名 */
class DoAfterTextChangedWatcher1(private val viewModel: NewPrescriptionViewModel) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable?) {
        viewModel.mPatientInfo.value?.name = s?.toString()
    }
}

/** 主诉 */
class DoAfterTextChangedWatcher2(private val viewModel: NewPrescriptionViewModel) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable?) {
        viewModel.mPatientInfo.value?.patientComplaint = s?.toString()
    }
}

/**
 * 医嘱: the text goes to mDoctorAdvice, whose observer writes it back into et_advice only when it
 * differs, so the two do not loop.
 */
class DoAfterTextChangedWatcher3(
    private val viewModel: NewPrescriptionViewModel,
    contentView: View
) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable?) {
        viewModel.mDoctorAdvice.value = s?.toString()
    }
}

/** 年龄: text that is not a whole number leaves the age empty */
class DoAfterTextChangedWatcher4(private val viewModel: NewPrescriptionViewModel) : AfterTextChangedWatcher() {
    override fun afterTextChanged(s: Editable?) {
        viewModel.mPatientInfo.value?.age = s?.toString()?.toIntOrNull()
    }
}

/** 提交处方: the form is checked first, and only a complete form is sent */
class SubmitPrescriptionClickListener(private val viewModel: NewPrescriptionViewModel) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        if (viewModel.checkParams(false)) {
            viewModel.addPrescription()
        }
    }
}

/** 提交驳回弹窗: shows the reason the server gave */
class SubscribeRejectedInflateListener(private val reason: String?) : ICustomDialogBuilder.OnInflateListener {
    override fun onTitleInflated(title: View?, dialog: IDialog?) {}

    override fun onContentInflated(content: View?, dialog: IDialog?) {
        content?.findViewById<TextView>(R.id.tv_rejected_reason)?.text = reason ?: ""
    }

    override fun onButtonsLayoutInflated(buttonsLayout: View?, dialog: IDialog?) {}
}

/** 保存西药模板弹窗: the name typed here is what saveTemplate stores */
class SaveTemplateInflateListener(private val viewModel: NewPrescriptionViewModel) : ICustomDialogBuilder.OnInflateListener {
    override fun onTitleInflated(title: View?, dialog: IDialog?) {}

    override fun onContentInflated(content: View?, dialog: IDialog?) {
        content?.findViewById<EditText>(R.id.et_content)?.apply {
            filters = arrayOf(EmojiInputFilter())
            addTextChangedListener(object : AfterTextChangedWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.mTemplateName.value = s?.toString() ?: ""
                }
            })
        }
    }

    override fun onButtonsLayoutInflated(buttonsLayout: View?, dialog: IDialog?) {}
}

/*
 * Builds the real-name certification form and drives an SMS verification popup from view model
 * events. onBindView prefills name, phone and ID number from the login info, wires the toolbar
 * back and submit buttons, and creates the popup, whose confirm and resend buttons call back into
 * the view model. Submit runs three field checks, each showing or hiding its own warning line, and
 * only when all pass sends phone, name and ID number to the view model. The view model's live data
 * then opens the popup, starts its countdown, shows SMS errors in it or closes it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.widget.ClearableEditText

import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.toast.showToast
import com.welletix.jkyswidget.CustomToolbar
import com.welvedex.doctor.uiframework.base.BaseView

class NameCertificationPage : BaseView<NameCertificationViewModel>() {

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): View {
        return layoutInflater.inflate(R.layout.page_name_certification, parent, false)
    }

    /**
     * Each observer reaches verifyPopupWindow through a safe call, so an event that arrives while
     * it is still null does nothing.
     */
    override fun initObservables(contentView: View, viewModel: NameCertificationViewModel) {
        // The phone text is set on every event, so a resend while the popup is already open only
        // refreshes the shown number; the keyboard is hidden only before a first show.
        viewModel.startVerifyPhoneLiveData.observe(this, {
            verifyPopupWindow?.let { popupWindow ->
                if (!popupWindow.isShowing) {
                    BaseCommonUtil.hideKeyBoard(activity)
                    popupWindow.showPopupWindow(contentView)
                }
                popupWindow.setSendPhone(it)
            }
        })
        // Warnings are cleared even when the popup is already hidden, so old text cannot reappear
        // on the next show.
        viewModel.dismissVerifyPopupLiveData.observe(this, {
            verifyPopupWindow?.let { popupWindow ->
                popupWindow.clearWarningInfo()
                if (popupWindow.isShowing) {
                    BaseCommonUtil.hideKeyBoard(activity)
                    popupWindow.dismiss()
                }
            }
        })
        viewModel.countDownLiveData.observe(this, {
            verifyPopupWindow?.startCountDown(it)
        })
        // Warnings that arrive while the popup is closed are dropped, not kept for later.
        viewModel.verifySmsWarningLiveData.observe(this, {
            verifyPopupWindow?.let { popupWindow ->
                if (popupWindow.isShowing) {
                    popupWindow.setWarningInfo(it)
                }
            }
        })
    }

    override fun onBindView(contentView: View, viewModel: NameCertificationViewModel) {
        // Requests a numeric keyboard for the ID field; checkIdCard still accepts a trailing x or
        // X.
        contentView.findViewById<ClearableEditText>(R.id.et_id_card_num).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        initVerifySmsPopupWindow(contentView, viewModel)

        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            viewModel.onBackPressed()
        }

        contentView.findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            verifyNameCertification(contentView, viewModel)
        }

        // 填充用户信息
        LoginInfoUtil.getLoginInfo()?.let {
            contentView.findViewById<ClearableEditText>(R.id.et_name).setText(it.name)
            contentView.findViewById<ClearableEditText>(R.id.et_phone_num).setText(it.mobile)
            contentView.findViewById<ClearableEditText>(R.id.et_id_card_num).setText(it.card)
        }
    }

    /**
     * Created in initVerifySmsPopupWindow during bind and reused for every show.
     */
    private var verifyPopupWindow: NameCertificationVerifySmsPopup? = null

    private fun initVerifySmsPopupWindow(contentView: View, viewModel: NameCertificationViewModel) {
        // activity!! throws if the page has no activity at bind time; run returns the popup itself
        // after both listeners are attached.
        verifyPopupWindow = NameCertificationVerifySmsPopup(activity!!).run {
            setOnConfirmClickListener {
                // inputSmsText is trimmed, so an empty or all-blank code is rejected with a toast
                // and never reaches the view model.
                if (inputSmsText.isEmpty()) {
                    showToast("验证码不能为空")
                    return@setOnConfirmClickListener
                }
                viewModel.verifySms(inputSmsText)
            }
            // Resending runs the full form validation again, so it uses the current field values
            // and is blocked while any field is invalid.
            setOnRetryCodeClickListener {
                verifyNameCertification(contentView, viewModel)
            }
            this
        }
    }

    /**
     * Each check is evaluated as an argument before and() runs, so all three always run and every
     * warning line is updated in one pass. The 0/1 results are combined with bitwise and: for
     * example, name 1, ID 0 and phone 1 give 1 and 0 and 1 = 0, so nothing is sent.
     */
    private fun verifyNameCertification(contentView: View, viewModel: NameCertificationViewModel) {
        val nameInput: String = contentView.findViewById<ClearableEditText>(R.id.et_name).text.toString().trim()
        val nameCheck = checkName(nameInput, contentView)
        val idCardInput = contentView.findViewById<ClearableEditText>(R.id.et_id_card_num).text.toString().trim()
        val idCardCheck: Int = nameCheck.and(checkIdCard(idCardInput, contentView))
        val phoneInput = contentView.findViewById<ClearableEditText>(R.id.et_phone_num).text.toString().trim()
        val phoneCheck: Int = idCardCheck.and(checkPhone(phoneInput, contentView))
        if (phoneCheck > 0) {
            viewModel.verifyNameCertification(phoneInput, nameInput, idCardInput)
        }
    }

    /**
     * Returns 1 when valid and 0 otherwise. Only emptiness and a length of exactly 11 are checked,
     * so a 10-character entry shows the format warning.
     */
    private fun checkPhone(phoneInput: String, contentView: View): Int {
        when {
            phoneInput.isEmpty() -> {
                contentView.findViewById<TextView>(R.id.tv_phone_num_warn).apply {
                    setText("手机号码不能为空")
                    visibility = View.VISIBLE
                }
                return 0
            }
            phoneInput.length != 11 -> {
                contentView.findViewById<TextView>(R.id.tv_phone_num_warn).apply {
                    setText("请输入正确的手机号")
                    visibility = View.VISIBLE
                }
                return 0
            }
            else -> {
                contentView.findViewById<TextView>(R.id.tv_phone_num_warn).visibility = View.GONE
            }
        }
        return 1
    }

    /**
     * Checks run in the order empty, characters, length, so only the first failing rule's message
     * is shown. The character class covers U+4E00 to U+9FA5 only, so any Latin letter, digit,
     * space or symbol fails. A single valid character such as 张 passes the regex but fails the 2
     * to 20 length rule.
     */
    private fun checkName(nameInput: String, contentView: View): Int {
        when {
            nameInput.isEmpty() -> {
                contentView.findViewById<TextView>(R.id.tv_name_warn).apply {
                    text = "姓名不能为空"
                    visibility = View.VISIBLE
                }
                return 0
            }
            nameInput.matches(Regex("^[\\u4e00-\\u9fa5]+$")).not() -> {
                contentView.findViewById<TextView>(R.id.tv_name_warn).apply {
                    text = "不支持英文、数字、特殊符号、表情符号"
                    visibility = View.VISIBLE
                }
                return 0
            }
            (nameInput.length < 2 || nameInput.length > 20) -> {
                contentView.findViewById<TextView>(R.id.tv_name_warn).apply {
                    text = "请输入2-20个字的真实姓名"
                    visibility = View.VISIBLE
                }
                return 0
            }
            else -> {
                contentView.findViewById<TextView>(R.id.tv_name_warn).visibility = View.GONE
            }
        }
        return 1
    }

    /**
     * Accepts either 17 digits followed by a digit, x or X (18 characters), or exactly 15 digits.
     * matches() needs the whole string to fit, so 16 digits fails.
     */
    private fun checkIdCard(idCardInput: String, contentView: View): Int {
        when {
            idCardInput.isEmpty() -> {
                contentView.findViewById<TextView>(R.id.tv_id_number_warn).apply {
                    setText("身份证号不能为空")
                    visibility = View.VISIBLE
                }
                return 0
            }
            idCardInput.matches((Regex("^(\\d{17}[\\dxX])|\\d{15}\$"))).not() -> {
                contentView.findViewById<TextView>(R.id.tv_id_number_warn).apply {
                    setText("请输入正确的身份证号码")
                    visibility = View.VISIBLE
                }
                return 0
            }
            else -> {
                contentView.findViewById<TextView>(R.id.tv_id_number_warn).visibility = View.GONE
            }
        }
        return 1
    }

}

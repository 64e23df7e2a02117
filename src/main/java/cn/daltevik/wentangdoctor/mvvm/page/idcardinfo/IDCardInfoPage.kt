/*
 * Shows a captured ID card image and lets the user confirm or edit the fields read from it. The
 * portrait side (idCardType 1000) has name, ID number, phone and an optional verify code; the
 * other side has issue and expiry dates. The view model's params LiveData drives initObservables,
 * which fills the fields and loads the photo. On the portrait side it also calls
 * requestConfigInfo, and that result decides whether the verify-code row appears. onBindView wires
 * the clicks: retry returns which side to retake, and save validates through isCanCommit before
 * copying field values into a CardInfoBean for viewModel.save.
 */
package cn.daltevik.wentangdoctor.mvvm.page.idcardinfo

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.ImageLoaderUtils
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.ClearableEditText
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.customview.customkeyboard.IDCardKeyboardEdittext
import cn.daltevik.wentangdoctor.mvvm.bean.CardInfoBean
import cn.daltevik.wentangdoctor.utils.LengthFilter
import cn.daltevik.wentangdoctor.utils.form.FormInputCheckManager
import cn.daltevik.wentangdoctor.utils.form.InputCheckResultBean

import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

import java.io.File

/**
 * Dialog-style page whose back key and toolbar back button both route through onBack, so leaving
 * normally needs a confirmation.
 */
class IDCardInfoPage : DialogBaseView<IDCardInfoViewModel>() {

    /** 表单检测 */
    private val mFormInputCheckManager by lazy {
        // One checker instance is shared by isCanCommit and isCanGetVerifyCode, so both validate
        // the form the same way.
        FormInputCheckManager()
    }

    /** 选择时间的弹出框 */
    private val mIDCardInfoPopManager by lazy {
        // The date pickers inside it are built on the first tap of each date field, not when this
        // manager is created.
        IDCardInfoPopManager()
    }

    /**
     * Opting into a shared view model lets getEventViewModel fetch an IDCardInfoViewModel from the
     * activity-scoped provider.
     */
    override fun isViewModelShared() = true

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Boolean): View {
        return layoutInflater.inflate(R.layout.page_idcard_info, container, savedInstanceState)
    }

    /**
     * The back key is consumed by returning true, so default handling does not close the page
     * before the confirmation dialog is answered.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initObservables(contentView: View, viewModel: IDCardInfoViewModel) {
        /** 包装的证件信息，展示 */
        viewModel.params.observe(this) {
            if (null != it) {
                // 1000 marks the portrait side, the only side with editable text fields and a
                // config request; the same test appears in the retry, save and validation code.
                if (it.idCardType == 1000) {
                    contentView.findViewById<LinearLayout>(R.id.ll_expiry_date).visibility = View.GONE
                    contentView.findViewById<LinearLayout>(R.id.ll_id_card_face).visibility = View.VISIBLE
                    contentView.findViewById<ClearableEditText>(R.id.et_name).setText(it.bean?.name ?: "")
                    contentView.findViewById<IDCardKeyboardEdittext>(R.id.et_id_number).setText(it.bean?.idNo ?: "")
                    // The phone is prefilled from the logged-in account rather than from the card
                    // bean, and is empty when no login info exists.
                    contentView.findViewById<ClearableEditText>(R.id.et_phone).setText(LoginInfoUtil.getLoginInfo()?.mobile ?: "")
                    // Only this side asks for config; the configInfo observer below reacts to the
                    // answer.
                    viewModel.requestConfigInfo()
                } else {
                    contentView.findViewById<LinearLayout>(R.id.ll_expiry_date).visibility = View.VISIBLE
                    contentView.findViewById<LinearLayout>(R.id.ll_id_card_face).visibility = View.GONE
                    contentView.findViewById<TextView>(R.id.tv_start_date).text = it.bean?.issueDate
                    contentView.findViewById<TextView>(R.id.tv_end_date).text = it.bean?.expirationDate
                }

                // A local path is loaded as a File with no cache, so a retaken photo at the same
                // path is not served stale. Otherwise the string goes to loadRoundRectangleImage,
                // using the same corner radius and placeholder.
                if (it.isLocalImagePath) {
                    ImageLoaderUtils.loadImageNoCache(
                        contentView.context,
                        File(it.imagePath),
                        contentView.findViewById(R.id.iv_photo),
                        contentView.context.resources.getDimension(R.dimen.auth_image_round_corner).toInt(),
                        R.drawable.default_image_loading_pic
                    )
                } else {
                    ImageLoaderUtils.loadRoundRectangleImage(
                        contentView.context,
                        it.imagePath,
                        contentView.findViewById(R.id.iv_photo),
                        contentView.context.resources.getDimension(R.dimen.auth_image_round_corner).toInt(),
                        R.drawable.default_image_loading_pic
                    )
                }
            }
        }

        /** 只有人像面，才有接口 */
        viewModel.configInfo.observe(this) {
            // The verify-code row is shown only when config has arrived and isNeedThreeAuth is
            // true; nothing here hides it again.
            if (it != null && viewModel.isNeedThreeAuth()) {
                contentView.findViewById<RelativeLayout>(R.id.rl_auth_code).visibility = View.VISIBLE
            }
        }

        /** 触发倒计时的重置 */
        viewModel.updateVerifyCode.observe(this) {
            if (null != it) {
                // Each value is a countdown tick. For example, 45 shows "45S", while 0 or less
                // restores the label and re-enables the button that the code click disabled.
                val time = it.toLong()
                if (time > 0L) {
                    contentView.findViewById<TextView>(R.id.btn_get_auth_code).text = "${time}S"
                } else {
                    contentView.findViewById<TextView>(R.id.btn_get_auth_code).text = contentView.context.getString(R.string.get_verify_code_str)
                    contentView.findViewById<TextView>(R.id.btn_get_auth_code).isEnabled = true
                }
            }
        }

        viewModel.getVerifyCodeEnable.observe(this) {
            if (null != it) {
                // The view model can also enable or disable the button directly, for example when
                // a request ends without a countdown.
                contentView.findViewById<TextView>(R.id.btn_get_auth_code).isEnabled = it
            }
        }

        /** 人像面的错误信息 */
        viewModel.idCardErrorLiveData.observe(this) {
            // Errors reported for the ID number reuse the same warning view as local validation;
            // the ID field's text watcher hides it on the next edit.
            contentView.findViewById<TextView>(R.id.tv_id_number_warn).text = it
            contentView.findViewById<TextView>(R.id.tv_id_number_warn).visibility = View.VISIBLE
        }

    }

    override fun onBindView(contentView: View, viewModel: IDCardInfoViewModel) {
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            onBack()
        }
        // A watermark drawable is drawn over the photo with the same rounded corners as the photo
        // itself.
        ImageLoaderUtils.loadImage(
            contentView.context,
            R.drawable.bg_id_card_watermark,
            contentView.findViewById(R.id.iv_foreground),
            contentView.context.resources.getDimension(R.dimen.auth_image_round_corner).toInt()
        )

        /** 重拍 */
        contentView.findViewById<ImageView>(R.id.iv_retry).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            // The result type is 0 for the portrait side and 1 otherwise. It is sent back with
            // RESULT_OK under result_key_type so the caller knows which side to retake.
            val type = if (viewModel.paramsBean.idCardType == 1000) 0 else 1
            val intent = Intent()
            intent.putExtra("result_key_type", type)
            viewModel.setPageResult(Activity.RESULT_OK, intent)
            viewModel.finish()
        }

        /** 保存，准备提交 */
        contentView.findViewById<TextView>(R.id.tv_save).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            // isCanCommit has already shown the relevant warnings or toast, so the click just
            // stops here.
            if (!isCanCommit(contentView, viewModel)) {
                return@setOnClickListener
            }

            TrackerController.pushEvent("zyys-page-rz-next-sfz-bc")

            // An existing bean is reused so fields this page does not edit survive; only the
            // current side's fields and the image path are overwritten.
            val bean = viewModel.paramsBean.bean ?: CardInfoBean()
            bean.imagePath = viewModel.paramsBean.imagePath
            if (viewModel.paramsBean.idCardType == 1000) {
                bean.name = contentView.findViewById<ClearableEditText>(R.id.et_name).text.toString()
                bean.idNo = contentView.findViewById<IDCardKeyboardEdittext>(R.id.et_id_number).text.toString()
                bean.phone = contentView.findViewById<ClearableEditText>(R.id.et_phone).text.toString()
                bean.verifyCode = contentView.findViewById<ClearableEditText>(R.id.et_auth_code).text.toString()
            } else {
                bean.issueDate = contentView.findViewById<TextView>(R.id.tv_start_date).text.toString()
                bean.expirationDate = contentView.findViewById<TextView>(R.id.tv_end_date).text.toString()
            }
            viewModel.save(bean)
        }

        /** 选择开始时间 */
        contentView.findViewById<TextView>(R.id.tv_start_date).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }

            // The picker is built once on first tap, then reused on later taps.
            if (mIDCardInfoPopManager.startTimePickerView == null) {
                mIDCardInfoPopManager.initStartTimePicker(contentView)
            }

            mIDCardInfoPopManager.startTimePickerView?.show()
        }

        /** 选择结束时间 */
        contentView.findViewById<TextView>(R.id.tv_end_date).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }

            if (mIDCardInfoPopManager.endTimePickerView == null) {
                mIDCardInfoPopManager.initEndTimePicker(contentView)
            }

            // cbLong is unchecked before every showing of the end-date picker.
            mIDCardInfoPopManager.cbLong?.isChecked = false
            mIDCardInfoPopManager.endTimePickerView?.show()
        }

        contentView.findViewById<ClearableEditText>(R.id.et_name).doAfterTextChanged {
            // The name warning is cleared only once text is non-empty. The ID, phone and code
            // warnings below clear on any edit, even one that empties the field.
            if (!it.isNullOrEmpty()) {
                if (contentView.findViewById<TextView>(R.id.tv_name_warn).visibility == View.VISIBLE) {
                    contentView.findViewById<TextView>(R.id.tv_name_warn).visibility = View.GONE
                }
            }
        }

        contentView.findViewById<IDCardKeyboardEdittext>(R.id.et_id_number).doAfterTextChanged {
            if (contentView.findViewById<TextView>(R.id.tv_id_number_warn).visibility == View.VISIBLE) {
                contentView.findViewById<TextView>(R.id.tv_id_number_warn).visibility = View.GONE
            }
        }

        contentView.findViewById<ClearableEditText>(R.id.et_phone).doAfterTextChanged {
            if (contentView.findViewById<TextView>(R.id.tv_phone_warn).visibility == View.VISIBLE) {
                contentView.findViewById<TextView>(R.id.tv_phone_warn).visibility = View.GONE
            }
        }

        contentView.findViewById<ClearableEditText>(R.id.et_auth_code).doAfterTextChanged {
            if (contentView.findViewById<TextView>(R.id.tv_auth_code_warn).visibility == View.VISIBLE) {
                contentView.findViewById<TextView>(R.id.tv_auth_code_warn).visibility = View.GONE
            }
        }

        /** 获取验证码 */
        contentView.findViewById<TextView>(R.id.btn_get_auth_code).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }

            if (!isCanGetVerifyCode(contentView)) {
                return@setOnClickListener
            }

            // The button is disabled before the request so repeated taps cannot send several
            // codes. It comes back through the countdown reaching zero or through
            // getVerifyCodeEnable.
            contentView.findViewById<TextView>(R.id.btn_get_auth_code).isEnabled = false
            viewModel.verifyNameCertification(
                contentView.findViewById<ClearableEditText>(R.id.et_phone).text.toString(),
                contentView.findViewById<ClearableEditText>(R.id.et_name).text.toString(),
                contentView.findViewById<IDCardKeyboardEdittext>(R.id.et_id_number).text.toString()
            )
        }

        // Assigning filters replaces any set in the layout, leaving only LengthFilter(20) on the
        // name field.
        contentView.findViewById<ClearableEditText>(R.id.et_name).filters = arrayOf(LengthFilter(20))
    }

    /**
     * Returns null when no activity-scoped provider is available, which makes onBack finish the
     * activity without asking.
     */
    private fun getEventViewModel(): IDCardInfoViewModel? {
        val viewModelProvider = this.activityViewModelProvider
        return viewModelProvider?.get(IDCardInfoViewModel::class.java)
    }

    /**
     * With a view model, leaving happens only when the user taps confirm in the dialog; the cancel
     * button adds no handler. Without one, the host activity finishes at once.
     */
    private fun onBack() {
        val eventViewModel = getEventViewModel()

        if (eventViewModel != null) {
            ZyDialogHelper.createSimpleDialogBuilder().content("确定离开此页面？").addButton(
                "取消",
                TextStyle.TEXT_CANCEL
            ).addButton("确认", TextStyle.TEXT_OK) { _, dialog ->
                dialog.dismiss()
                // 如果走这个，肯定是要关闭了
                eventViewModel.finish()

            }.showIn(dialogQueue)
        } else {
            activity?.finish()
        }
    }

    private fun isCanCommit(contentView: View, viewModel: IDCardInfoViewModel): Boolean {
        val checkResultBean = InputCheckResultBean()
        // The portrait side reuses the verify-code checks with this same result bean, so a failure
        // in name, ID or phone also blocks saving.
        if (viewModel.paramsBean.idCardType == 1000) {
            isCanGetVerifyCode(contentView, checkResultBean)
            // The code field is required only under the same condition that shows its row, so a
            // hidden empty field never blocks saving.
            if (viewModel.isNeedThreeAuth()) {
                mFormInputCheckManager.checkInput(
                    checkResultBean,
                    contentView.findViewById(R.id.et_auth_code),
                    contentView.findViewById(R.id.tv_auth_code_warn),
                    contentView.context.getString(R.string.auth_code_empty_err),
                    mFormInputCheckManager.isNotEmpty
                )
            }
        } else {
            // Missing either date fails the check, shows the expiry warning and also toasts that
            // warning's current text.
            if (contentView.findViewById<TextView>(R.id.tv_start_date).text.isNullOrEmpty() || contentView.findViewById<TextView>(R.id.tv_end_date).text.isNullOrEmpty()) {
                checkResultBean.isCanCommit = false
                contentView.findViewById<TextView>(R.id.tv_expiry_date_warn).visibility = View.VISIBLE
                ZernToast.showToast(BaseApplication.INSTANCE, contentView.findViewById<TextView>(R.id.tv_expiry_date_warn).text.toString())
            }
        }
        // The result reflects every check made on the shared bean above, so all failing fields get
        // their warnings in one pass.
        return checkResultBean.isCanCommit
    }

    /**
     * When called from the code button, a fresh bean is used by default; isCanCommit passes its
     * own so the results accumulate.
     */
    private fun isCanGetVerifyCode(contentView: View, checkResultBean: InputCheckResultBean = InputCheckResultBean()): Boolean {
        // The name check reuses the warning view's existing text as its message instead of a
        // string resource.
        mFormInputCheckManager.checkInput(
            checkResultBean,
            contentView.findViewById(R.id.et_name),
            contentView.findViewById(R.id.tv_name_warn),
            contentView.findViewById<TextView>(R.id.tv_name_warn).text.toString(),
            mFormInputCheckManager.isNotEmpty
        )
        mFormInputCheckManager.checkInput(
            checkResultBean,
            contentView.findViewById(R.id.et_id_number),
            contentView.findViewById(R.id.tv_id_number_warn),
            contentView.context.getString(R.string.id_no_empty_err),
            mFormInputCheckManager.isNotEmpty
        )
        // The format check runs only on non-empty input, so an empty ID shows only the empty-field
        // message and not a format error.
        if (!contentView.findViewById<IDCardKeyboardEdittext>(R.id.et_id_number).text.isNullOrEmpty()) {
            mFormInputCheckManager.checkInput(
                checkResultBean,
                contentView.findViewById(R.id.et_id_number),
                contentView.findViewById(R.id.tv_id_number_warn),
                contentView.context.getString(R.string.id_no_format_err),
                mFormInputCheckManager.isIDCard
            )
        }

        mFormInputCheckManager.checkInput(
            checkResultBean,
            contentView.findViewById(R.id.et_phone),
            contentView.findViewById(R.id.tv_phone_warn),
            contentView.context.getString(R.string.phone_no_empty_err),
            mFormInputCheckManager.isNotEmpty
        )
        // Phone works like the ID number: the format rule applies only after the empty check has a
        // value to test.
        if (!contentView.findViewById<ClearableEditText>(R.id.et_phone).text.isNullOrEmpty()) {
            mFormInputCheckManager.checkInput(
                checkResultBean,
                contentView.findViewById(R.id.et_phone),
                contentView.findViewById(R.id.tv_phone_warn),
                contentView.context.getString(R.string.phone_format_err),
                mFormInputCheckManager.isMobilePhone
            )
        }

        // Returns the bean's isCanCommit after all checks; with a passed-in bean this also carries
        // any earlier failures.
        return checkResultBean.isCanCommit
    }

}

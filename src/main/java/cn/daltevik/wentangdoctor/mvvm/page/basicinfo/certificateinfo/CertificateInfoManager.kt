/*
 * Drives the certificate and authentication screen of the doctor profile from an AuthInfoBean held
 * by CertificateInfoViewModel. updateData is the entry point for each refresh: it fills real-name,
 * signature and certificate sections, then runs a one-time setup of agreement checkboxes, status
 * icons and menu state, guarded by the view model's isInit flag. commit validates the visible
 * form, copies the checkbox state into the bean and hands it to the view model, while
 * tempSaveAuthInfo skips validation. All view lookups go through findViewById on the supplied
 * content view, so every id used must exist in that layout.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.certificateinfo

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.ImageLoaderUtils
import cn.daltevik.wentangdoctor.ext.isAgreeChengDuProtocol
import cn.daltevik.wentangdoctor.ext.isAgreeHaiNanProtocol
import cn.daltevik.wentangdoctor.ext.isAgreeTianJingProtocol
import cn.daltevik.wentangdoctor.ext.isCAAuthFinish
import cn.daltevik.wentangdoctor.ext.isCanEdit
import cn.daltevik.wentangdoctor.ext.isCanEditCert
import cn.daltevik.wentangdoctor.ext.isIDAuthSucc
import cn.daltevik.wentangdoctor.ext.isInReview
import cn.daltevik.wentangdoctor.ext.isScrollRecord
import cn.daltevik.wentangdoctor.ext.isShowEmptyView
import cn.daltevik.wentangdoctor.ext.toAuthStatusBean
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoViewModel

import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast

class CertificateInfoManager {

    /**
     * Switches the layout into its empty-state form when isShowEmptyView holds, or otherwise trims
     * certificate rows that would show nothing. It is called once, at the end of the first-time
     * branch of updateOther.
     */
    private fun dataEmpty(
        contentView: View,
        certificateInfoViewModel: CertificateInfoViewModel
    ) {
        val authInfoBean = certificateInfoViewModel.authInfo

        if (authInfoBean.isShowEmptyView) {
            contentView.findViewById<LinearLayout>(R.id.ll_auth_name).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_signature).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_auth_not_empty).visibility = View.GONE

            contentView.findViewById<LinearLayout>(R.id.ll_record_not_empty).visibility = View.GONE

            // Both stubs are inflated here, and tv_auth_empty_prompt is looked up only afterwards
            // because it comes from the inflated content.
            contentView.findViewById<ViewStub>(R.id.vs_auth_empty).inflate()
            contentView.findViewById<ViewStub>(R.id.vs_record_empty).inflate()

            // Status 3 means submitted and awaiting review; status 0 with canPrescribe 2 means the
            // record is under review; status 0 with canPrescribe 1 means fully approved. Any other
            // combination leaves the prompt at its layout text.
            when {
                authInfoBean.status == 3 ->
                    contentView.findViewById<TextView>(R.id.tv_auth_empty_prompt).let {
                        it.text =
                            "您已提交智云认证，请等待后台审核"
                    }
                authInfoBean.status == 0 && authInfoBean.canPrescribe == 2 ->
                    contentView.findViewById<TextView>(R.id.tv_auth_empty_prompt).let {
                        it.text =
                            "您已完成智云认证，互联网医院备案审核中，请耐心等待"
                    }
                authInfoBean.status == 0 && authInfoBean.canPrescribe == 1 ->
                    contentView.findViewById<TextView>(R.id.tv_auth_empty_prompt).let {
                        it.text =
                            "您已完成智云认证及互联网医院备案，可为患者提供线上咨询"
                    }
            }
        } else {
            // A certificate row is hidden only when it has no photos and cannot be edited; an
            // editable row stays visible even when empty so the user can upload into it.
            if (authInfoBean.practicePhoto.isNullOrEmpty() && !authInfoBean.isCanEditCert) {
                contentView.findViewById<LinearLayout>(R.id.ll_zhiye).visibility = View.GONE
            }

            if (authInfoBean.professionPhoto.isNullOrEmpty() && !authInfoBean.isCanEditCert) {
                contentView.findViewById<LinearLayout>(R.id.ll_zige).visibility = View.GONE
            }

            if (authInfoBean.jobTitlePhoto.isNullOrEmpty() && !authInfoBean.isCanEditCert) {
                contentView.findViewById<LinearLayout>(R.id.ll_zhicheng).visibility = View.GONE
            }
        }
    }

    /**
     * 是否可以提交
     */
    private fun isCanCommit(
        contentView: View,
        certificateInfoViewModel: CertificateInfoViewModel
    ): Boolean {
        // Every check runs, without stopping at the first failure, so all failing prompts become
        // visible at once and passing ones are hidden. For example, with no signature and no
        // practice photo, both tv_signature_prompt and tv_zhiye_prompt are shown, only the
        // signature text is toasted, and false is returned.
        val authInfo = certificateInfoViewModel.authInfo
        var flag = true

        // 只提示第一条错误
        var isToastShown = false
        // Identity passes only when identityAuth is exactly 1; null or any other value shows the
        // ID-card prompt.
        if (authInfo.identityAuth == null || authInfo.identityAuth != 1) {
            contentView.findViewById<TextView>(R.id.tv_id_card_prompt).visibility = View.VISIBLE
            ZernToast.showToast(BaseApplication.INSTANCE, "请上传身份证完成人脸识别")
            isToastShown = true
            flag = false
        } else {
            contentView.findViewById<TextView>(R.id.tv_id_card_prompt).visibility = View.GONE
        }

        if (authInfo.signUrl.isNullOrEmpty()) {
            contentView.findViewById<TextView>(R.id.tv_signature_prompt)!!.visibility = View.VISIBLE
            if (!isToastShown) {
                // The toast reuses the prompt TextView's own text, so changing the layout string
                // changes the message too.
                ZernToast.showToast(BaseApplication.INSTANCE,
                        contentView.findViewById<TextView>(R.id.tv_signature_prompt).text.toString()
                )
                isToastShown = true
            }
            flag = false
        } else {
            contentView.findViewById<TextView>(R.id.tv_signature_prompt)!!.visibility = View.GONE
        }

        // The CA agreement check applies only when the view model enables CA auth, and is skipped
        // in the empty-view state.
        if (certificateInfoViewModel.enableCAAuth()) {
            if (!certificateInfoViewModel.authInfo.isCAAuthFinish &&
                !certificateInfoViewModel.authInfo.isShowEmptyView
            ) {
                contentView.findViewById<TextView>(R.id.tv_signature_agreement_prompt).visibility =
                    View.VISIBLE
                if (!isToastShown) {
                    ZernToast.showToast(BaseApplication.INSTANCE,
                            contentView.findViewById<TextView>(R.id.tv_signature_agreement_prompt).text.toString()
                    )
                    isToastShown = true
                }
                flag = false
            } else {
                contentView.findViewById<TextView>(R.id.tv_signature_agreement_prompt).visibility =
                    View.GONE
            }
        }

        // The work card is required only when showWorkCard is true.
        if (authInfo.showWorkCard == true && authInfo.workCardUrl.isNullOrEmpty() &&
            !certificateInfoViewModel.authInfo.isShowEmptyView
        ) {
            contentView.findViewById<TextView>(R.id.tv_work_prompt).visibility = View.VISIBLE
            if (!isToastShown) {
                ZernToast.showToast(BaseApplication.INSTANCE,
                        contentView.findViewById<TextView>(R.id.tv_work_prompt).text.toString()
                )
                isToastShown = true
            }
            flag = false
        } else {
            contentView.findViewById<TextView>(R.id.tv_work_prompt).visibility = View.GONE
        }

        //执业证书可编辑并且数据为空，需要提示用户上传正确的证书
        val zhiYeUrlsSize =
            if (authInfo.practicePhoto.isNullOrEmpty()) 0 else authInfo.practicePhoto!!.size
        // Practice and profession certificates are required only while isCanEditCert is true; an
        // empty list and a null list both count as zero photos.
        if (zhiYeUrlsSize == 0 && authInfo.isCanEditCert &&
            !certificateInfoViewModel.authInfo.isShowEmptyView
        ) {
            contentView.findViewById<TextView>(R.id.tv_zhiye_prompt).visibility = View.VISIBLE
            if (!isToastShown) {
                ZernToast.showToast(BaseApplication.INSTANCE,
                        contentView.findViewById<TextView>(R.id.tv_zhiye_prompt).text.toString()
                )
                isToastShown = true
            }
            flag = false
        } else {
            contentView.findViewById<TextView>(R.id.tv_zhiye_prompt).visibility = View.GONE
        }

        //资格证书可编辑并且数据为空，需要提示用户上传正确的证书
        val ziGeUrlsSize =
            if (authInfo.professionPhoto.isNullOrEmpty()) 0 else authInfo.professionPhoto!!.size
        if (ziGeUrlsSize == 0 && authInfo.isCanEditCert &&
            !certificateInfoViewModel.authInfo.isShowEmptyView
        ) {
            contentView.findViewById<TextView>(R.id.tv_zige_prompt).visibility = View.VISIBLE
            if (!isToastShown) {
                ZernToast.showToast(BaseApplication.INSTANCE,
                        contentView.findViewById<TextView>(R.id.tv_zige_prompt).text.toString()
                )
                isToastShown = true
            }
            flag = false
        } else {
            contentView.findViewById<TextView>(R.id.tv_zige_prompt).visibility = View.GONE
        }


        //职称证为必传，并且职称证可编辑并且数据为空，需要提示用户上传正确的证书
        if (authInfo.jobTitleCertStatus == true) {
            val zhiChengUrlsSize =
                if (authInfo.jobTitlePhoto.isNullOrEmpty()) 0 else authInfo.jobTitlePhoto!!.size
            if (zhiChengUrlsSize == 0 && authInfo.isCanEditCert &&
                !certificateInfoViewModel.authInfo.isShowEmptyView
            ) {
                contentView.findViewById<TextView>(R.id.tv_professional_prompt).visibility =
                    View.VISIBLE
                if (!isToastShown) {
                    ZernToast.showToast(BaseApplication.INSTANCE,
                            contentView.findViewById<TextView>(R.id.tv_professional_prompt).text.toString()
                    )
                }
                flag = false
            } else {
                contentView.findViewById<TextView>(R.id.tv_professional_prompt).visibility =
                    View.GONE
            }
        }
        // True only when no check above set flag to false.
        return flag
    }


    /**
     * Writes the agreement flags into the bean in place, just before it is sent to the view model.
     * recordAgreement is always set to 1, and each regional flag becomes 1 or 0 from its checkbox,
     * so a checkbox missing from the layout throws on the non-null assertion.
     */
    private fun updateAgreement(
        contentView: View,
        authInfoBean: AuthInfoBean
    ) {
        authInfoBean.recordAgreement = 1
        authInfoBean.haiNanRecordAgreement = if (
            contentView.findViewById<AppCompatCheckBox>(R.id.cb_protocol_hainan)?.isChecked!!
        ) 1 else 0
        authInfoBean.tianJinRecordAgreement = if (
            contentView.findViewById<AppCompatCheckBox>(R.id.cb_protocol_tianjin)?.isChecked!!
        ) 1 else 0
        authInfoBean.chengDuRecordAgreement = if (
            contentView.findViewById<AppCompatCheckBox>(R.id.cb_protocol_chengdu)?.isChecked!!
        ) 1 else 0
    }

    /**
     * Feeds each certificate adapter its photo list together with the editability flag, so the
     * lists reflect both the data and whether uploads are allowed.
     */
    private fun updateAuthView(
        view: View,
        certificateInfoViewModel: CertificateInfoViewModel,
        authInfo: AuthInfoBean
    ) {
        val canEdit = authInfo.isCanEditCert
        certificateInfoViewModel.rvZhiYeAdapter.updateData(canEdit, false, authInfo.practicePhoto)
        certificateInfoViewModel.rvZiGeAdapter.updateData(canEdit, false, authInfo.professionPhoto)
        certificateInfoViewModel.rvZhiChengAdapter.updateData(canEdit, false, authInfo.jobTitlePhoto)

        if (authInfo.showWorkCard == true) {
            view.findViewById<LinearLayout>(R.id.ll_work).visibility = View.VISIBLE
            // The adapters take a list, so the single work-card URL is wrapped in a one-element
            // list, or passed as null when empty.
            certificateInfoViewModel.rvWorkAdapter.updateData(
                canEdit, false,
                if (authInfo.workCardUrl.isNullOrEmpty()) {
                    null
                } else {
                    arrayListOf(authInfo.workCardUrl!!)
                }
            )
        } else {
            view.findViewById<LinearLayout>(R.id.ll_work).visibility = View.GONE
        }

        // The necessary marker beside the job-title row follows jobTitleCertStatus, the same flag
        // that makes isCanCommit require that certificate.
        if (authInfo.jobTitleCertStatus == true) {
            view.findViewById<TextView>(R.id.tv_professional_necessary_icon).show()
        } else {
            view.findViewById<TextView>(R.id.tv_professional_necessary_icon).hide()
        }
    }

    /**
     * The first branch runs only while isInit is not false (null or true). postValue(false)
     * delivers the change asynchronously on the main thread, so later refreshes take the else
     * branch and only clear prompts.
     */
    @SuppressLint("WrongConstant")
    private fun updateOther(
        view: View,
        certificateInfoViewModel: CertificateInfoViewModel,
        authInfo: AuthInfoBean,
        basicInfoViewModel: BasicInfoViewModel?
    ) {
        if (certificateInfoViewModel.isInit.value != false) {
            certificateInfoViewModel.isInit.postValue(false)
            // Outside review, every region checkbox starts checked and stays editable only if that
            // region has not been agreed yet, so agreed regions stay locked as checked.
            if (!authInfo.isInReview) {
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_hainan).isChecked = true
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_tianjin).isChecked = true
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_chengdu).isChecked = true

                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_hainan).isEnabled =
                    !authInfo.isAgreeHaiNanProtocol
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_tianjin).isEnabled =
                    !authInfo.isAgreeTianJingProtocol
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_chengdu).isEnabled =
                    !authInfo.isAgreeChengDuProtocol
            } else {
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_hainan).isChecked =
                    authInfo.isAgreeHaiNanProtocol
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_tianjin).isChecked =
                    authInfo.isAgreeTianJingProtocol
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_chengdu).isChecked =
                    authInfo.isAgreeChengDuProtocol

                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_hainan).isEnabled = false
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_tianjin).isEnabled = false
                view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_chengdu).isEnabled = false

                if (!authInfo.isAgreeHaiNanProtocol) {
                    view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_hainan)
                        .setButtonDrawable(R.drawable.protocol_cb_bg_normal)
                }
                if (!authInfo.isAgreeTianJingProtocol) {
                    view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_tianjin)
                        .setButtonDrawable(R.drawable.protocol_cb_bg_normal)
                }
                if (!authInfo.isAgreeChengDuProtocol) {
                    view.findViewById<AppCompatCheckBox>(R.id.cb_protocol_chengdu)
                        .setButtonDrawable(R.drawable.protocol_cb_bg_normal)
                }
            }

            // Status 3 shows the in-review badge, 0 shows the approved badge, and any other value
            // hides it.
            when (authInfo.status) {
                3 -> {
                    view.findViewById<ImageView>(R.id.iv_auth_status).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_auth_status)
                        .setImageResource(R.drawable.icon_inreview)
                }
                0 -> {
                    view.findViewById<ImageView>(R.id.iv_auth_status).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_auth_status)
                        .setImageResource(R.drawable.icon_approve)
                }
                else -> {
                    view.findViewById<ImageView>(R.id.iv_auth_status).visibility = View.GONE
                }
            }

            // canPrescribe 2 shows the in-review badge on the record section, 1 shows approved,
            // and any other value hides it.
            when (authInfo.canPrescribe) {
                2 -> {
                    view.findViewById<ImageView>(R.id.iv_record_status).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_record_status)
                        .setImageResource(R.drawable.icon_inreview)
                }
                1 -> {
                    view.findViewById<ImageView>(R.id.iv_record_status).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_record_status)
                        .setImageResource(R.drawable.icon_approve)
                }
                else -> {
                    view.findViewById<ImageView>(R.id.iv_record_status).visibility = View.GONE
                }
            }
            // The parent view model is nullable, so every update to it is skipped when no parent
            // was given.
            basicInfoViewModel?.isAuthFail?.postValue(authInfo.toAuthStatusBean())
            // The scroll is posted with a 100 ms delay so the layout changes above can take effect
            // before scrolling to the bottom record section.
            if (authInfo.isScrollRecord) {
                view.postDelayed({
                    view.findViewById<NestedScrollView>(R.id.scrollView)
                        .fullScroll(View.FOCUS_DOWN)
                }, 100L)
            }

            // When the info cannot be edited the bottom buttons are hidden and the parent menu
            // gets state 2 when a supplement button should show, or 3 otherwise. When editable, it
            // gets state 1.
            if (!authInfo.isCanEdit) {
                view.findViewById<LinearLayout>(R.id.ll_bottom_btn).visibility = View.GONE
                basicInfoViewModel?.isAuthFinish()?.postValue(true)
                if (authInfo.showSupplementButton == true) {
                    basicInfoViewModel?.menuInfoChange?.postValue(2)
                } else {
                    basicInfoViewModel?.menuInfoChange?.postValue(3)
                }
            } else {
                basicInfoViewModel?.menuInfoChange?.postValue(1)
            }
            // Runs last in the setup so its hiding and stub inflation act on the already
            // configured views.
            dataEmpty(view, certificateInfoViewModel)
        } else {
            // On later refreshes prompts are only hidden once their data is present, never
            // re-shown; re-showing happens only through isCanCommit. The ID-card prompt clears
            // only when both the face and national-emblem photos are set.
            if (!authInfo.idCardFacePhoto.isNullOrEmpty() && !authInfo.idCardNationalPhoto.isNullOrEmpty()) {
                if (view.findViewById<TextView>(R.id.tv_id_card_prompt).visibility == View.VISIBLE) {
                    view.findViewById<TextView>(R.id.tv_id_card_prompt).visibility = View.GONE
                }
            }

            if (!authInfo.practicePhoto.isNullOrEmpty()) {
                if (view.findViewById<TextView>(R.id.tv_zhiye_prompt).visibility == View.VISIBLE) {
                    view.findViewById<TextView>(R.id.tv_zhiye_prompt).visibility = View.GONE
                }
            }

            if (!authInfo.professionPhoto.isNullOrEmpty()) {
                if (view.findViewById<TextView>(R.id.tv_zige_prompt).visibility == View.VISIBLE) {
                    view.findViewById<TextView>(R.id.tv_zige_prompt).visibility = View.GONE
                }
            }

            if (!authInfo.jobTitlePhoto.isNullOrEmpty()) {
                if (view.findViewById<TextView>(R.id.tv_professional_prompt).visibility == View.VISIBLE) {
                    view.findViewById<TextView>(R.id.tv_professional_prompt).visibility = View.GONE
                }
            }
        }
    }

    /**
     * After ID verification the upload area is replaced by the read-only name and masked number;
     * otherwise the upload area returns and the badge shows waiting.
     */
    private fun updateRealName(
        contentView: View,
        authInfo: AuthInfoBean
    ) {
        if (authInfo.isIDAuthSucc) {
            contentView.findViewById<FrameLayout>(R.id.fl_id_card_face).visibility = View.GONE
            contentView.findViewById<FrameLayout>(R.id.ll_id_card_title).visibility = View.GONE
            contentView.findViewById<RelativeLayout>(R.id.rl_card_no).visibility = View.VISIBLE
            contentView.findViewById<RelativeLayout>(R.id.rl_name).visibility = View.VISIBLE
            contentView.findViewById<RelativeLayout>(R.id.rl_card_no).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.id_name_tv).text =
                authInfo.identityCardInfo?.name

            // A null number becomes an empty string. Numbers of 18 or more characters have
            // positions 3 through 14 replaced by twelve asterisks, so "ABCDEFGHIJKLMNOPQR" shows
            // as "ABC************PQR". Shorter values are shown unmasked.
            val idNo = StringBuilder(authInfo.identityCardInfo?.idNo ?: "")
            if (idNo.length >= 18) {
                idNo.replace(3, 15, "************")
            }
            contentView.findViewById<TextView>(R.id.id_no_tv).text = idNo.toString()
            contentView.findViewById<ImageView>(R.id.iv_auth_name_status)
                .setImageResource(R.drawable.icon_approve)
        } else {
            contentView.findViewById<FrameLayout>(R.id.fl_id_card_face).visibility = View.VISIBLE
            contentView.findViewById<FrameLayout>(R.id.ll_id_card_title).visibility = View.VISIBLE
            contentView.findViewById<RelativeLayout>(R.id.rl_card_no).visibility = View.GONE
            contentView.findViewById<RelativeLayout>(R.id.rl_name).visibility = View.GONE

            contentView.findViewById<ImageView>(R.id.iv_auth_name_status)
                .setImageResource(R.drawable.icon_wait_auth)
        }
    }

    /**
     * Shows either the signature image or the empty placeholder, then the CA agreement state. The
     * status badge is hidden when CA auth is disabled.
     */
    private fun updateSignature(
        view: View,
        authInfo: AuthInfoBean,
        enableCAAuth: Boolean
    ) {
        if (authInfo.signUrl.isNullOrEmpty().not()) {
            view.findViewById<ImageView>(R.id.iv_signature_photo).visibility = View.VISIBLE
            view.findViewById<FrameLayout>(R.id.fl_signature_empty).visibility = View.GONE
            // The corner radius comes from a dimension resource in pixels, truncated to Int, and
            // the loading drawable is shown until the image arrives.
            ImageLoaderUtils.loadRoundRectangleImage(
                    view.context,
                    authInfo.signUrl, view.findViewById<ImageView>(R.id.iv_signature_photo),
                    view.context.resources.getDimension(R.dimen.auth_image_round_corner).toInt(),
                    R.drawable.default_image_loading_pic
            )
        } else {
            view.findViewById<ImageView>(R.id.iv_signature_photo).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.fl_signature_empty).visibility = View.VISIBLE
        }

        // Finished CA auth swaps the read-agreement entry for the look-agreement entry and the
        // waiting badge for the approved one.
        if (authInfo.isCAAuthFinish) {
            view.findViewById<LinearLayout>(R.id.ll_signature_look_agreement).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_signature_read_agreement).visibility = View.GONE

            view.findViewById<ImageView>(R.id.iv_signature_status)
                .setImageResource(R.drawable.icon_approve)
        } else {
            view.findViewById<LinearLayout>(R.id.ll_signature_look_agreement).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_signature_read_agreement).visibility = View.VISIBLE

            view.findViewById<ImageView>(R.id.iv_signature_status)
                .setImageResource(R.drawable.icon_wait_auth)
        }

        if (!enableCAAuth) {
            view.findViewById<ImageView>(R.id.iv_signature_status).visibility = View.GONE
        }
    }

    /**
     * Nothing is sent unless every validation in isCanCommit passes; the checkbox state is copied
     * into the bean only after that.
     */
    fun commit(
        contentView: View,
        viewModel: CertificateInfoViewModel
    ) {
        if (isCanCommit(contentView, viewModel)) {
            val authInfoBean = viewModel.authInfo
            updateAgreement(contentView, authInfoBean)
            viewModel.commit(authInfoBean)
        }
    }

    /**
     * Saves a draft without validation, but still records the current checkbox state first.
     */
    fun tempSaveAuthInfo(
        contentView: View,
        viewModel: CertificateInfoViewModel
    ) {
        val authInfoBean = viewModel.authInfo
        updateAgreement(contentView, authInfoBean)
        viewModel.tempSaveAuthInfo(authInfoBean)
    }

    /**
     * Shows or hides the whole signature-auth section; the per-field CA check in isCanCommit is
     * gated by the view model's enableCAAuth instead.
     */
    fun updateCAAuth(
        contentView: View,
        enableCAAuth: Boolean
    ) {
        contentView.findViewById<LinearLayout>(R.id.ll_signature_auth).visibility =
            if (enableCAAuth) View.VISIBLE else View.GONE
    }

    /**
     * The order matters: updateOther runs last because its first-time setup ends in dataEmpty,
     * which hides sections the earlier steps have filled.
     */
    fun updateData(
        contentView: View,
        viewModel: CertificateInfoViewModel,
        bean: AuthInfoBean,
        basicInfoViewModel: BasicInfoViewModel?
    ) {
        updateRealName(contentView, bean)
        updateSignature(contentView, bean, viewModel.enableCAAuth())
        updateAuthView(contentView, viewModel, bean)
        updateOther(contentView, viewModel, bean, basicInfoViewModel)
    }

}

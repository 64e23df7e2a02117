/*
 * Derives permission and state flags for a doctor's authentication record from its numeric status,
 * canPrescribe and agreement fields, and keeps its photo strings and AuthPhotoBean wrappers in
 * step. Several flags build on others: isInReview and the three protocol flags feed isCanEdit,
 * which gates isCanEditCert. isCanEditBasicPhoto feeds the ID-card and photo-bean editability.
 * Each photo's bean carries its own editable rule, set either in bulk by initPhotoBean or one at a
 * time by the add functions.
 */
package cn.daltevik.wentangdoctor.ext

import android.text.TextUtils
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.AuthPhotoBean
import cn.daltevik.wentangdoctor.mvvm.bean.AuthStatusBean

val AuthInfoBean.isCAAgreement get() = this.caAgreement == 1

/**
 * True for status 3 or canPrescribe 2, whichever field is set.
 */
val AuthInfoBean.isInReview get() = status == 3 || canPrescribe == 2

/**
 * False while in review, or when status 0 with canPrescribe 1 and all three regional protocols
 * agreed; true otherwise.
 */
val AuthInfoBean.isCanEdit: Boolean get() = (status == 3 || canPrescribe == 2).not() && !(status == 0 && canPrescribe == 1 && isAgreeHaiNanProtocol && isAgreeTianJingProtocol && isAgreeChengDuProtocol)

/**
 * Always false, so the head-photo clause of isShowEmptyView always holds and only the four ID and
 * certificate photos decide it.
 */
val AuthInfoBean.isShowProfilePhoto get() = false
// 是否显示空界面
val AuthInfoBean.isShowEmptyView: Boolean
    get() = (isInReview || (status == 0 && canPrescribe == 1)) &&
        idCardFacePhoto.isNullOrEmpty() &&
        idCardNationalPhoto.isNullOrEmpty() &&
        practicePhoto.isNullOrEmpty() &&
        professionPhoto.isNullOrEmpty() &&
        (!isShowProfilePhoto || headPhoto.isNullOrEmpty())

val AuthInfoBean.isCanEditBasicPhoto get() = status == 2 || status == 4

val AuthInfoBean.isCanSuperadditionBasicPhoto get() = status == 0 && (canPrescribe == 0 || canPrescribe == 3)

val AuthInfoBean.isCanEditIDCard: Boolean get() = isCanEditBasicPhoto || isCanSuperadditionBasicPhoto

/**
 * For example, status 0 with canPrescribe 3 gives true. Status 0 with canPrescribe 1 gives false,
 * whatever isCanEdit is.
 */
val AuthInfoBean.isCanEditCert: Boolean
    get() = isCanEdit && when (status) {
        2, 4 -> true
        0 -> canPrescribe != 1
        else -> false
    }

val AuthInfoBean.isIDAuthSucc get() = identityAuth == 1

val AuthInfoBean.isCanSignature: Boolean get() = isIDAuthSucc

val AuthInfoBean.isCAAuth get() = caAuth == 1

val AuthInfoBean.isCAAuthFinish: Boolean get() = isCAAuth && isCAAgreement

val AuthInfoBean.isCanCAAuth: Boolean get() = !TextUtils.isEmpty(signUrl)

val AuthInfoBean.isScrollRecord
    get() = (status == 3 && canPrescribe == 0) ||
            (status == 0 && (canPrescribe == 0 || canPrescribe == 3))

/**
 * Only non-empty photos get a bean; existing beans for empty photos are left untouched. The face
 * photo stays editable while identityAuth is 0. The national-side photo needs both a successful ID
 * check and an editable basic-photo status.
 */
fun AuthInfoBean.initPhotoBean() {
    val isCanEditBasicPhoto = isCanEditBasicPhoto
    if (!headPhoto.isNullOrEmpty()) headPhotoBean = AuthPhotoBean(headPhoto!!, isCanEditBasicPhoto)
    if (!idCardFacePhoto.isNullOrEmpty()) idCardFacePhotoBean = AuthPhotoBean(idCardFacePhoto!!, identityAuth == 0)
    if (!idCardNationalPhoto.isNullOrEmpty()) idCardNationalPhotoBean = AuthPhotoBean(idCardNationalPhoto!!, isIDAuthSucc && isCanEditBasicPhoto)
}

/**
 * Each add function keeps the raw string and its bean in step, clearing the bean for null or empty
 * input.
 */
fun AuthInfoBean.addHeadPhoto(headPhoto: String?) {
    this.headPhoto = headPhoto
    headPhotoBean = if (headPhoto.isNullOrEmpty()) null else AuthPhotoBean(headPhoto, true)
}

fun AuthInfoBean.addIdCardFacePhoto(idCardFacePhoto: String?) {
    this.idCardFacePhoto = idCardFacePhoto
    idCardFacePhotoBean = if (idCardFacePhoto.isNullOrEmpty()) null else AuthPhotoBean(idCardFacePhoto, identityAuth == 0)
}

fun AuthInfoBean.addIdCardNationalPhoto(idCardNationalPhoto: String?) {
    this.idCardNationalPhoto = idCardNationalPhoto
    // Unlike initPhotoBean, a newly added national-side photo is always editable.
    idCardNationalPhotoBean = if (idCardNationalPhoto.isNullOrEmpty()) null else AuthPhotoBean(idCardNationalPhoto, true)
}

/**
 * Arguments are positional, so their order must match AuthStatusBean's constructor.
 */
fun AuthInfoBean.toAuthStatusBean() = AuthStatusBean(prescribeFailReason, canPrescribe, status, authFailReason)

// 天津升级协议
val AuthInfoBean.isAgreeTianJingProtocol: Boolean get() = tianJinRecordAgreement == 1

// 成都升级协议
val AuthInfoBean.isAgreeChengDuProtocol: Boolean get() = chengDuRecordAgreement == 1

// 海南升级协议
val AuthInfoBean.isAgreeHaiNanProtocol: Boolean get() = haiNanRecordAgreement == 1

/*
 * Builds and stores identity card data for the two card sides. Type 1000 is the front side and
 * fills address, birthday, idNo, name, nation and sex; any other type is the back side and fills
 * expirationDate, issueDate and issuingAuthority. The top-level generateOcrParams wraps a fresh
 * OCR result as a local-image param bean. saveCardInfo copies a CardInfoBean into the
 * AuthInfoBean's identityCardInfo and photo. AuthInfoBean.generateOcrParams rebuilds the same
 * param bean from that saved state, with the image marked as not local and no OCR data.
 */
package cn.daltevik.wentangdoctor.ext

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.CardInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.IDCardInfoParamBean
import com.peldebex.mobile.ocr.ui.entity.OCRData

/**
 * When the OCR front data has no name, or ocrData is null, the name falls back to the logged-in
 * user's name, so a null ocrData still yields a front bean carrying that name.
 */
fun generateOcrParams(
    imagePath: String?,
    idCardType: Int,
    ocrData: OCRData?
): IDCardInfoParamBean {
    val param = IDCardInfoParamBean()
    param.imagePath = imagePath
    param.idCardType = idCardType
    param.isLocalImagePath = true
    param.ocrData = ocrData
    // 1000：身份证正面
    param.bean = if (idCardType == 1000) {
        CardInfoBean(
            address = ocrData?.frontData?.address,
            birthday = ocrData?.frontData?.birthday,
            idNo = ocrData?.frontData?.idNo,
            name = ocrData?.frontData?.name ?: LoginInfoUtil.getLoginInfo()?.name,
            nation = ocrData?.frontData?.nation,
            sex = ocrData?.frontData?.sex
        )
    } else {
        CardInfoBean(
            expirationDate = ocrData?.backData?.expirationDate,
            issueDate = ocrData?.backData?.issueDate,
            issuingAuthority = ocrData?.backData?.issuingAuthority
        )
    }
    return param
}

fun AuthInfoBean.saveCardInfo(
    idCardType: Int,
    cardInfo: CardInfoBean?
) {
    // A null cardInfo leaves the saved info and photos untouched.
    cardInfo ?: return
    // The safe-call assignments below store nothing while identityCardInfo is null, so it must
    // exist before any field is copied.
    if (identityCardInfo == null) {
        identityCardInfo = CardInfoBean()
    }
    // Only the chosen side's fields are overwritten, so saving the front and then the back leaves
    // both sides filled in identityCardInfo.
    if (idCardType == 1000) {
        addIdCardFacePhoto(cardInfo.imagePath)
        identityCardInfo?.address = cardInfo.address
        identityCardInfo?.birthday = cardInfo.birthday
        identityCardInfo?.idNo = cardInfo.idNo
        identityCardInfo?.name = cardInfo.name
        identityCardInfo?.nation = cardInfo.nation
        identityCardInfo?.sex = cardInfo.sex
    } else {
        addIdCardNationalPhoto(cardInfo.imagePath)
        identityCardInfo?.expirationDate = cardInfo.expirationDate
        identityCardInfo?.issueDate = cardInfo.issueDate
        identityCardInfo?.issuingAuthority = cardInfo.issuingAuthority
    }
}

/**
 * The image path is set inside each branch as a side effect, before that branch's CardInfoBean
 * becomes param.bean.
 */
fun AuthInfoBean.generateOcrParams(
    idCardType: Int
): IDCardInfoParamBean {
    val param = IDCardInfoParamBean()
    param.idCardType = idCardType
    param.isLocalImagePath = false
    param.ocrData = null
    val cardInfo = identityCardInfo
    param.bean =
    if (idCardType == 1000) {
        param.imagePath = idCardFacePhoto
        CardInfoBean(
            address = cardInfo?.address,
            birthday = cardInfo?.birthday,
            idNo = cardInfo?.idNo,
            name = cardInfo?.name ?: LoginInfoUtil.getLoginInfo()?.name,
            nation = cardInfo?.nation,
            sex = cardInfo?.sex
        )
    } else {
        param.imagePath = idCardNationalPhoto
        CardInfoBean(
            expirationDate = cardInfo?.expirationDate,
            issueDate = cardInfo?.issueDate,
            issuingAuthority = cardInfo?.issuingAuthority
        )
    }
    return param
}

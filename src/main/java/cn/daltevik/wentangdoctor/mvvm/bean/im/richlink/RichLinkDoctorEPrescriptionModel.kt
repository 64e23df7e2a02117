/*
 * Groups the fields of a rich link: title, detail, image, jump address, optional buttons, extra
 * strings and style.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.im.richlink

data class RichLinkDoctorEPrescriptionModel(
    val buttonBodyList: List<ButtonBody>?,
    val linkAddress: String?, //跳转地址
    val linkDetail: String?, //详情
    val linkImg: String?,  //图片
    val linkTitle: String?,  //标题
    val ext1: String?,
    val ext2: String?,
    val ext3: String?,
    val style: String?
)

package cn.daltevik.wentangdoctor.mvvm.bean.home

/**
 * Only remainingTime is mutable and non-null; it defaults to 0 and affects equals.
 */
data class GrabbingOrderItem(
    val bonusPoint: Long?, //奖励积分
    val deptName: String?, //科室名称
    val describe: String?, //问诊描述
    val disease: String?, //病情描述
    val inquiryId: Long?, //问诊id
    val isReferral: Boolean?, //是否续方
    val patientAge: Int?, //患者年龄
    val patientGender: String?, //患者性别
    val patientName: String?, //患者姓名
    val referralReason: String?, //续方原因
    var remainingTime: Long = 0L, //倒计时时间
)

package cn.daltevik.wentangdoctor.mvvm.bean.prescription

/**
 * 问诊群组最新的问诊单信息（状态、倒计时、类型），来自 get_latest_advisory_info 接口及 IM 推送的问诊单状态
 */
data class PrescriptionTypeBean(
    // 问诊单id
    val advisoryId: Long?,
    // IM 群组id
    val imGroupId: Long?,
    // 问诊单状态：1 咨询中，4 待接诊
    val latestStatus: Int?,
    // 咨询中剩余时间（毫秒）
    val countdownTime: Long?,
    // 待接诊等待时间（毫秒）
    val waitingTime: Long?,
    val advisoryType: Int?,
    val consultType: Int?
)

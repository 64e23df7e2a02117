package cn.daltevik.wentangdoctor.common.data

/**
 * 查询医生激活状态
 */
data class DoctorActiveStatusBean(
        val activateStatus: Boolean?,
        val message: String?// 提示
)

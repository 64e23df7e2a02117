package cn.daltevik.wentangdoctor.common.event

import java.io.Serializable

/**
 * 刷新自定义处方
 */
data class RefreshCustomPrescriptionEvent(val event: String) : Serializable

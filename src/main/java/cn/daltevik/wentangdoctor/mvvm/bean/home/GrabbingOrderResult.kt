/*
 * Holds a nullable success flag, code and message together with a title and several ids.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.home

data class GrabbingOrderResult(
    val advisorId: Long?,
    val code: Int?,
    val doctorId: Long?,
    val imGroupId: Long?,
    val message: String?,
    val title: String?,
    val patientId: Long?,
    val success: Boolean?,
)

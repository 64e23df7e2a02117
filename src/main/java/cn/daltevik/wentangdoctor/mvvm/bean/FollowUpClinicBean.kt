/*
 * Holds one patient's follow-up clinic entry and formats its advisory results and sex for display.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class FollowUpClinicBean(
    val advisoryResult: List<String>?,
    val patientAge: Int?,
    val patientAvatar: String?,
    val patientId: Long?,
    val patientName: String?,
    val patientSex: Int?,
    val preAdvisoryTime: Long?,
    val sendTime: Long?
) {

    fun getAdvisoryStr(): String {
        // Joins results with "、", so [a, b] gives "a、b"; a null or empty list gives "".
        return advisoryResult?.let { if (it.isEmpty()) "" else it.joinToString("、") } ?: ""
    }

    fun getSex(): String {
        return when (patientSex) {
            1 -> "男"
            2 -> "女"
            else -> ""
        }
    }
}

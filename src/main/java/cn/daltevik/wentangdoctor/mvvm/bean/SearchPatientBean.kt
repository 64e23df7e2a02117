/*
 * Holds one patient search hit and derives display labels from its nullable age and sex.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class SearchPatientBean(
    val age: Int?,
    val avatar: String?,
    val diseaseName: String?,
    val patientId: Long,
    val name: String?,
    val sex: Int?
) {
    /**
     * For example, 35 gives "35岁"; a null, zero or negative age gives an empty string.
     */
    val showAge: String
        get() = if (age != null && age > 0) "${age}岁" else ""
    val showSex: String
        get() {
            return when (sex) {
                1 -> " 男 "
                2 -> " 女 "
                else -> ""
            }
        }
}

/*
 * Describes one patient entry with all-nullable fields and derives a display label from the
 * numeric sex code: 1 and 2 map to fixed labels, and any other value or null maps to an empty
 * string.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.bean

data class MassPatientListBean(
    val age : Int?,
    val avatar : String?,
    val diseaseName : String?,
    val name : String?,
    val patientId : Long?,
    val sex : Int?
){
    val sexStr
    get() = when(sex){
        1 -> "男"
        2 -> "女"
        else -> ""
    }
}

/*
 * Immutable nullable id, flag, name and level, a subset of HospitalBean's fields.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class HospitalDTO(
    val id: Long?,
    val flag: Long?,
    val name: String?,
    val level: Int?
)

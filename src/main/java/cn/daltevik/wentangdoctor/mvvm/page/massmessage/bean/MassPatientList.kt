/*
 * Holds a mutable list of patient entries for mass messaging, empty by default.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.bean

data class MassPatientList (
    val list  :  MutableList<MassPatientListBean> = mutableListOf()
)

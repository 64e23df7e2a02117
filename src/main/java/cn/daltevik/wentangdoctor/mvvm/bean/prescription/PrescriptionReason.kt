/*
 * Abstract base that pairs a type code and a description with a mutable checked flag.
 */
package cn.daltevik.wentangdoctor.mvvm.bean.prescription

abstract class PrescriptionReason constructor(
        val type: Int,
        val desc: String,
        var checked: Boolean = false
) {

}

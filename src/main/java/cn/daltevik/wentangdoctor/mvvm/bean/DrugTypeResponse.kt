/*
 * Wraps a list of drug categories under a single data field.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class DrugTypeResponse(
    //药品分类
    var data: List<DrugType>
)

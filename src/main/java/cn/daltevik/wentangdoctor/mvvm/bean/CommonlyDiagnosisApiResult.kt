/*
 * Wraps the nullable list of strings found in an API result's data field.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class CommonlyDiagnosisApiResult(
        val data : ArrayList<String>? = null
)

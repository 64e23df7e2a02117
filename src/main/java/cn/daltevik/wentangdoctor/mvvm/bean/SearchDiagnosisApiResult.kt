/*
 * Wraps a nullable list of diagnosis search items returned by the API.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import java.util.ArrayList

data class SearchDiagnosisApiResult(
    val data:ArrayList<SearchDiagnosisApiItemBean>? = null
)

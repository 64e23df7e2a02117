/*
 * Turns a prescription template's drug items and illness list into single display strings joined
 * by the full-width separator "；".
 */
package cn.daltevik.wentangdoctor.ext

import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean

/**
 * Each item becomes drugName*num, with a null num shown as 0 and a null drugName interpolated as
 * the text "null". For example, items (A, 2) and (B, null) give "A*2；B*0".
 */
val PrescriptionTemplateBean.drugInfo: String
    get() = if (!this.itemList.isNullOrEmpty()) {
        // The isNullOrEmpty check above guarantees a non-null list here, so the !! inside the loop
        // cannot fail.
        val itemListSize = this.itemList?.size ?: 0
        val stringBuilder = StringBuilder()
        for (index in 0 until itemListSize) {
            val it = this.itemList!![index]
            val drugName = it.drugName
            val num = it.num ?: 0
            stringBuilder.append("$drugName*$num")
            // The separator is only added between items, so there is no trailing "；".
            if (index < itemListSize - 1) {
                stringBuilder.append("；")
            }
        }
        stringBuilder.toString()
    } else {
        ""
    }

/**
 * Same joining as drugInfo, applied to the illness strings. A null or empty list gives "".
 */
val PrescriptionTemplateBean.illnessInfo: String
    get() = if (!this.illness.isNullOrEmpty()) {
        val itemListSize = this.illness?.size ?: 0
        val stringBuilder = StringBuilder()
        for (index in 0 until itemListSize) {
            stringBuilder.append(this.illness!![index])
            if (index < itemListSize - 1) {
                stringBuilder.append("；")
            }
        }
        stringBuilder.toString()
    } else {
        ""
    }

/*
 * Restricts an Android text field to numbers within min and max with at most two decimals. filter
 * builds the text as it would read after the edit, then accepts it by returning null or rejects it
 * by returning an empty string. A lone dot typed into an empty field becomes "0.", and text that
 * does not parse as a float is rejected.
 */
package cn.daltevik.wentangdoctor.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

class MaxMinInputFilter(val min: Float = 0F, val max: Float = 0F) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            if (source == "." && dest.toString().isEmpty()) {
                return "0."
            }
            // 最多保留两位小数
            val result: String = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() +
                    dest.subSequence(dend, dest.length).toString()
            if (result.contains(".")) {
                val index: Int = result.indexOf(".")
                val mlength: Int = result.substring(index).length
                // The substring keeps the dot, so "12.345" gives ".345" with length 4: more than two
                // decimals would result, and the new input is dropped.
                if (mlength > 3) {
                    return ""
                }
            }
            val input: Float = result.toFloat()
            if (isInRange(min, max, input)) {
                return null
            }
        } catch (nfe: Exception) {
        }
        return ""
    }

    // 上下限顺序不限
    private fun isInRange(a: Float, b: Float, c: Float): Boolean {
        // The bounds may be given in either order, so (10, 1) works like (1, 10); with the
        // defaults 0 and 0, only 0 passes.
        return if (b > a) c >= a && c <= b else c >= b && c <= a
    }
}

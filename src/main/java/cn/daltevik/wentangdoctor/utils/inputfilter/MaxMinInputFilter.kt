package cn.daltevik.wentangdoctor.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

class MaxMinInputFilter(val min: Float = 0F, val max: Float = 0F) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            // A lone "." typed into an empty field becomes "0.".
            if (source == "." && dest.toString().isEmpty()) {
                return "0."
            }
            // 最多保留两位小数
            if (dest.toString().contains(".")) {
                val index: Int = dest.toString().indexOf(".")
                val mlength: Int = dest.toString().substring(index).length
                // The substring keeps the dot, so "12.34" gives ".34" with length 3: two decimals
                // are already typed, and the new input is dropped.
                if (mlength == 3) {
                    return ""
                }
            }
            val input: Float = (dest.toString() + source.toString()).toFloat()
            if (isInRange(min, max, input)) {
                return null
            }
        } catch (nfe: Exception) {
        }
        // An empty string rejects the typed text. Parse failures also end here.
        return ""
    }

    // 上下限顺序不限
    private fun isInRange(a: Float, b: Float, c: Float): Boolean {
        return if (b > a) c >= a && c <= b else c >= b && c <= a
    }
}

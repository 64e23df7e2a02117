/*
 * Input filter that refuses any result starting with a point, or with a zero not followed by a
 * point, except a lone 0.
 */
package cn.daltevik.wentangdoctor.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

class NumberDecimalInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sd_head = dest.subSequence(0, dstart)
        val sd_tail = dest.subSequence(dend, dest.length)
        val sd_res = "" + sd_head + source + sd_tail
        val res = dest.subSequence(dstart, dend)
        if (sd_res.indexOf(".") == 0) return res
        // Returning res keeps the replaced text, so the edit is undone.
        return if (!(sd_res.startsWith("0") && !sd_res.startsWith("0.") && "0" != sd_res)) source else res
    }
}

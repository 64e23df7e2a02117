/*
 * Input filter that limits a decimal to digits places after the point, blocks a second point and
 * turns a first point into 0.
 */
package cn.daltevik.wentangdoctor.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsFilter(val digits: Int) : InputFilter {
    private val pointCheckLength = digits + 1

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sd_head = dest.subSequence(0, dstart)
        val sd_tail = dest.subSequence(dend, dest.length)
        val sd_res = "" + sd_head + source + sd_tail
        val res = dest.subSequence(dstart, dend)
        if (source == "." && dest.toString().contains(".")) return ""
        if (dest.isEmpty() && source == ".") return "0."
        // A leading zero with no point after it, as in 05, returns the replaced text and so undoes
        // the edit. 0 and 0.5 pass.
        if (sd_res.startsWith("0") && !sd_res.startsWith("0.") && "0" != sd_res) return res
        val strs = dest.toString().split(Regex("\\.")).toTypedArray()
        if (strs.size > 1 && strs[1].length == digits)
        //           小数位已满时，检查输入位置是否位于小数部分
            if (dest.length - dstart < pointCheckLength)
                return ""
        return null
    }

}

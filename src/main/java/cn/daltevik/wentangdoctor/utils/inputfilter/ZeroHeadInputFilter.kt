/*
 * Input filter that undoes any edit leaving a leading zero with no point after it. 0 and 0.5 pass,
 * while 05 is refused.
 */
package cn.daltevik.wentangdoctor.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

class ZeroHeadInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sd_head = dest.subSequence(0, dstart)
        val sd_tail = dest.subSequence(dend, dest.length)
        val sd_res = "" + sd_head + source + sd_tail
        val res = dest.subSequence(dstart, dend)
        // null accepts the edit as typed.
        return if (sd_res.startsWith("0") && !sd_res.startsWith("0.") && "0" != sd_res) res else null
    }
}

package cn.daltevik.wentangdoctor.business.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only Chinese characters (and the middle dot of transcribed names) be typed.
 */
class ChineseInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c in '\u4e00'..'\u9fa5' || c == '·') {
                kept.append(c)
            }
        }
        return if (kept.length == end - start) null else kept
    }
}

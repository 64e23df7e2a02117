/*
 * Keeps only the characters of each inserted chunk that are letters or digits by Kotlin's
 * isLetterOrDigit, plus plain spaces.
 */
package cn.daltevik.wentangdoctor.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only letters, digits, Chinese characters and spaces be typed.
 */
class SpecialCharInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c.isLetterOrDigit() || c == ' ') {
                kept.append(c)
            }
        }
        // Null accepts the input as typed. Otherwise the filtered text replaces it, so pasting
        // "a!b" inserts "ab".
        return if (kept.length == end - start) null else kept
    }

    companion object {
        /**
         * The filter holds no state, so one instance can serve any number of fields.
         */
        private val INSTANCE = SpecialCharInputFilter()

        @JvmStatic
        fun getInstance(): SpecialCharInputFilter = INSTANCE
    }
}

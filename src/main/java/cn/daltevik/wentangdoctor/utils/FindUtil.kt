/*
 * Colours each non-overlapping match of the keyword in a copy of the text, scanning from left to
 * right.
 */
package cn.daltevik.wentangdoctor.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Search result text with every occurrence of the searched words coloured.
 */
object FindUtil {

    @JvmStatic
    fun findSearch(color: Int, text: String, keyword: String): SpannableString {
        val result = SpannableString(text)
        // An empty keyword would match at every index without advancing, so the loop would never
        // end.
        if (keyword.isEmpty()) return result
        var start = text.indexOf(keyword)
        while (start >= 0) {
            result.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match. In "aaa" with keyword "aa", only 0..2 is
            // coloured.
            start = text.indexOf(keyword, start + keyword.length)
        }
        return result
    }
}

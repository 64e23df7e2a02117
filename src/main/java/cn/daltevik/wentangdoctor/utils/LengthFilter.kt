/*
 * Caps an EditText's content at max UTF-16 chars as an InputFilter, and blocks some input
 * outright. In filter, returning null keeps the inserted range, returning "" drops it, and
 * returning a subsequence keeps only its prefix.
 */
package cn.daltevik.wentangdoctor.utils

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

class LengthFilter(val max: Int) : InputFilter {
    /**
     * One match anywhere in the inserted text makes filter drop the whole insertion.
     */
    private var emoji = Pattern.compile(
        "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" +
                "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|" +
                "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                "[\u0023\u002A\u0030-\u0039]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" +
                "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" +
                "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
                "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)",
        Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
    )

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // start - end 输入长度
        // dend - dstart 删除长度

        if (!TextUtils.isEmpty(source) && source.toString() != "\n" && !emoji.matcher(source).find()) {
            // 剩余可输入长度
            val keep: Int = max - (dest.length - (dend - dstart))
            // 没有剩余空间
            if (keep <= 0) {
                return ""
            }
            // 输入等于和小于限制的
            if (keep >= end - start) {
                return null
            }

            // Example: max is 10, dest holds 8 chars and nothing is replaced, so keep is 2. Typing
            // "abc" (start 0, end 3) then returns "ab".
            var keepEnd = keep + start
            // 末位为高代理项时去掉，避免截断 emoji
            if (Character.isHighSurrogate(source[keepEnd - 1])) {
                // Stepping back one char keeps a surrogate pair whole. If that leaves nothing
                // before start, the insertion is dropped.
                keepEnd--
                if (keepEnd == start) {
                    return ""
                }
            }
            return source.subSequence(start, keepEnd)
        }
        return ""
    }
}

/*
 * Checks typed or pasted text one code point at a time, dropping what isEmoji matches and keeping
 * the rest. It returns null when nothing was dropped. The companion shares one instance, which
 * works because the filter keeps no state between calls.
 */
package cn.daltevik.wentangdoctor.business.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji (and other symbols outside the basic plane, such as pictographs) from typed text.
 */
class EmojiInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var i = start
        var changed = false
        while (i < end) {
            // Reading by code point keeps a surrogate pair together, so an emoji above U+FFFF is
            // dropped whole rather than leaving half a pair behind.
            val codePoint = Character.codePointAt(source, i)
            val count = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                changed = true
            } else {
                kept.appendCodePoint(codePoint)
            }
            i += count
        }
        return if (changed) kept else null
    }

    private fun isEmoji(codePoint: Int): Boolean {
        return codePoint >= 0x1F000 ||
            codePoint in 0x2600..0x27BF ||
            codePoint in 0x2B00..0x2BFF ||
            codePoint == 0x200D || codePoint in 0xFE00..0xFE0F || codePoint == 0x20E3
    }

    companion object {
        private val INSTANCE = EmojiInputFilter()

        @JvmStatic
        fun getInstance(): EmojiInputFilter = INSTANCE
    }
}

/*
 * Tests DecimalDigitsFilter with a cap of two decimals through the InputFilter contract: a null
 * result accepts the typed text, "" refuses it, and any other string replaces it. type() inserts
 * text into the existing text at cursor at, which defaults to the end.
 */
package cn.daltevik.wentangdoctor.utils.inputfilter

import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dose and body-check fields' input rule: decimals capped at a number of digits. */
@RunWith(RobolectricTestRunner::class)
class DecimalDigitsFilterTest {
    private val filter = DecimalDigitsFilter(2)

    private fun type(text: String, into: String, at: Int = into.length) =
        filter.filter(text, 0, text.length, SpannedString(into), at, at)?.toString()

    @Test
    fun pointRules() {
        assertEquals("0.", type(".", ""))
        assertEquals("", type(".", "1.5"))
    }

    @Test
    fun digitsBeyondTheCapAreDroppedButEarlierOnesAreNot() {
        // "1.25" already holds two decimals, so a 3 at the end is refused, while the same 3 typed
        // at the start is kept.
        assertEquals("", type("3", "1.25"))
        assertNull(type("3", "1.25", 0))
        assertNull(type("3", "1.2"))
    }

    @Test
    fun aLeadingZeroTakesNoDigitBeforeThePoint() {
        assertEquals("", type("5", "0"))
    }
}

/*
 * Limits an edit field to identity-card characters. A character filter keeps only digits and X,
 * turning x into X, and a length filter caps the text at 18.
 */
package cn.daltevik.wentangdoctor.customview.customkeyboard

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The ID card number field: up to 18 characters, digits and the check letter X (typed x becomes X).
 */
class IDCardKeyboardEdittext @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        filters = arrayOf(IdCardCharFilter, InputFilter.LengthFilter(18))
    }

    /**
     * Returning null accepts the typed text as it is; otherwise the kept characters replace it, so
     * pasting "12x-3" inserts "12X3". The length filter comes after this one in the array, so it
     * sees the cleaned text.
     */
    private object IdCardCharFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val kept = StringBuilder()
            for (i in start until end) {
                val c = source[i]
                when {
                    c.isDigit() -> kept.append(c)
                    c == 'x' || c == 'X' -> kept.append('X')
                }
            }
            return if (kept.toString() == source.subSequence(start, end).toString()) null else kept
        }
    }
}

package cn.daltevik.wentangdoctor.credit.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * The bank card number field: shows the digits in groups of four as they are typed
 * ("6225 8801 2345 6789"); [getTextWithoutSpace] gives the number back without the spaces.
 */
class BankCardNumEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val grouped = s.toString().replace(" ", "").chunked(4).joinToString(" ")
                if (grouped != s.toString()) {
                    s.replace(0, s.length, grouped)
                }
            }
        })
    }

    fun getTextWithoutSpace(): String = text?.toString()?.replace(" ", "") ?: ""
}

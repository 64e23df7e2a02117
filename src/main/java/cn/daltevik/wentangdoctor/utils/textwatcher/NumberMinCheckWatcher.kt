/*
 * Resets an EditText to a minimum value whenever its numeric text falls below it; only
 * afterTextChanged does any work.
 */
package cn.daltevik.wentangdoctor.utils.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class NumberMinCheckWatcher(private val editText: EditText, private val minValue: String):
    TextWatcher {

    /**
     * Parsed once at construction, so a non-numeric minValue throws NumberFormatException here.
     */
    private val minValueDouble = minValue.toDouble()

    override fun afterTextChanged(editable: Editable?) {
        // Text that doesn't parse, such as empty text or a lone "-", is left alone; with minValue
        // "1", typing 0.5 resets the field to 1.
        editable.toString().toDoubleOrNull()?.run {
            if(this<minValueDouble){
                editText.setText(minValue)
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

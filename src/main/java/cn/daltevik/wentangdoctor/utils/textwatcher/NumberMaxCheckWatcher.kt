/*
 * After every edit, the whole field is parsed as a double. Text that isn't a number is left alone.
 */
package cn.daltevik.wentangdoctor.utils.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * A number typed above maxValue is replaced by maxValue.
 */
class NumberMaxCheckWatcher(private val editText: EditText, private val maxValue: String) :
    TextWatcher {

    /**
     * maxValue must parse as a number, or construction throws NumberFormatException.
     */
    private val maxValueDouble = maxValue.toDouble()

    override fun afterTextChanged(editable: Editable?) {
        editable.toString().toDoubleOrNull()?.run {
            if (this > maxValueDouble) {
                // setText runs this watcher again. With max "300", typing "3000" sets "300", which
                // is not greater than 300, so it stops.
                editText.setText(maxValue)
                editText.setSelection(maxValue.length)
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

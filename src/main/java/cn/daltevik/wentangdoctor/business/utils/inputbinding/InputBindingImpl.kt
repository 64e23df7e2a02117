/*
 * Keeps the view and the LiveData in step in both directions. The observer copies new values into
 * the view, and afterTextChanged copies each edit back. Each side compares before it writes, so a
 * change sent back by the other side stops there.
 */
package cn.daltevik.wentangdoctor.business.utils.inputbinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Keeps a text view and a LiveData of its text equal both ways while the owner lives.
 */
class InputBindingImpl(
    owner: LifecycleOwner,
    private val textView: TextView,
    private val inputTextLiveData: MutableLiveData<String>
) : TextWatcher {

    init {
        // The view is not given text it already shows, because setting it would fire
        // afterTextChanged and start another round.
        inputTextLiveData.observe(owner) { text ->
            if (text != textView.text?.toString()) {
                textView.text = text
            }
        }
        textView.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        if (text != inputTextLiveData.value) {
            inputTextLiveData.value = text
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

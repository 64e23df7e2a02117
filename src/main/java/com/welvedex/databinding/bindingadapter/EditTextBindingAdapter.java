/*
 * Adds EditText setters on top of the TextView ones. The text watcher setter remembers the last
 * watcher it attached in a view tag, so rebinding swaps watchers instead of piling them up. Null
 * input types and filters are ignored. Color ids of 0 or below are skipped, which lets 0 stand for
 * "no color".
 */
package com.welvedex.databinding.bindingadapter;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.R;
import com.welvedex.databinding.utils.ThemeHelper;

public class EditTextBindingAdapter extends TextViewBindingAdapter {

    public void setTextWatcher(BaseComponent component, EditText editText, TextWatcher textWatcher) {
        // The tag holds whichever watcher this method attached last time, and that is how the old
        // one is found for removal on the next call.
        TextWatcher oldTextWatcher = (TextWatcher) editText.getTag(R.id.binding_text_watcher);
        // Binding the same instance again returns here, which keeps its single registration
        // untouched.
        if (oldTextWatcher == textWatcher) {
            return;
        }

        if (oldTextWatcher != null) {
            editText.removeTextChangedListener(oldTextWatcher);
        }

        // A null watcher only removes the old one, and the tag then forgets it.
        if (textWatcher != null) {
            // Removing before adding keeps the watcher from being registered twice if it was
            // already attached some other way.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        }
        editText.setTag(R.id.binding_text_watcher, textWatcher);
    }

    public void setTextInputType(BaseComponent component, EditText textView, Integer inputType) {
        // A null Integer leaves the current input type in place rather than failing on unboxing.
        if (inputType != null) {
            textView.setInputType(inputType);
        }
    }

    public void setEditTextFilter(BaseComponent component, EditText editText, InputFilter[] filters) {
        if (filters != null) {
            editText.setFilters(filters);
        }
    }

    public void setHintText(BaseComponent component, EditText editText, CharSequence hint) {
        editText.setHint(hint);
    }

    public void setOnFocusChangeListener(BaseComponent component, EditText editText, View.OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setHintTextColor(BaseComponent component, EditText view, int colorResId) {
        // Ids of 0 or below leave the hint color unchanged; positive ids are read through
        // Resources.getColor.
        if (colorResId <= 0) {
            return;
        }
        view.setHintTextColor(view.getContext().getResources().getColor(colorResId));
    }

    public void setHintTextColorWithTheme(BaseComponent component, EditText view, int colorAttrResId) {
        if (colorAttrResId <= 0) {
            return;
        }
        view.setHintTextColor(ThemeHelper.getColor(view.getContext(), colorAttrResId));
    }
}

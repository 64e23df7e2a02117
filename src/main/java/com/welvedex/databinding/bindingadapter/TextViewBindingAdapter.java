/*
 * Adds TextView setters for color, bold and size to the base view setters.
 */
package com.welvedex.databinding.bindingadapter;

import android.util.TypedValue;
import android.widget.TextView;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.utils.ThemeHelper;

public class TextViewBindingAdapter extends ViewBindingAdapter {

    public void setTextColor(BaseComponent component, TextView view, int colorResId) {
        // Ids of 0 or below are skipped, so 0 means "keep the current color".
        if (colorResId > 0) {
            view.setTextColor(view.getContext().getResources().getColor(colorResId));
        }
    }

    public void setTextColorWithTheme(BaseComponent component, TextView view, int colorAttrResId) {
        if (colorAttrResId > 0) {
            view.setTextColor(ThemeHelper.getColor(view.getContext(), colorAttrResId));
        }
    }

    public void setTextBold(BaseComponent component, TextView textView, boolean isBold) {
        // Bolding is faked on the Paint, so it works even when the typeface has no bold style.
        textView.getPaint().setFakeBoldText(isBold);
    }

    public void setTextSize(BaseComponent component, TextView textView, float textSize) {
        // Values are taken as dp, not sp; 16 becomes 16dp and does not follow the user's font
        // scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
}

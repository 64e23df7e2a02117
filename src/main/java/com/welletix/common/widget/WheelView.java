package com.welletix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel of texts (the older pickers' single wheel, see {@link ItemWheelView}).
 */
public class WheelView extends ItemWheelView<String, WheelView> {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSeletedItem() {
        return getSelectedItem();
    }

    public interface OnWheelViewListener extends Listener<String, WheelView> {
    }
}

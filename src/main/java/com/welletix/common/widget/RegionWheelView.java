package com.welletix.common.widget;

import android.content.Context;

import com.welletix.common.model.Region;

/**
 * A wheel of provinces, cities or districts, shown by name (see {@link ItemWheelView}).
 */
public class RegionWheelView extends ItemWheelView<Region, RegionWheelView> {

    public RegionWheelView(Context context) {
        super(context);
    }

    public interface OnWheelViewListener extends Listener<Region, RegionWheelView> {
    }
}

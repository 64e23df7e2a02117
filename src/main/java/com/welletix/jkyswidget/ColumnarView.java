/*
 * Builds a bar-chart column in code: a value text, a bar view and a name text stacked vertically
 * and bottom-aligned, so bars of different heights keep their names on one line. The bar starts 29
 * dp wide and 0 high, so it stays invisible until a redraw method sizes it; nothing here sets the
 * texts or the bar's colour, which callers reach through the getters.
 */
package com.welletix.jkyswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;

/** One bar of a bar chart: its value on top, the bar, its name below. */
public class ColumnarView extends LinearLayout {
    private static final int HIGH_DP = 100;
    private static final int LOW_DP = 50;
    private static final int WIDTH_DP = 29;

    private final TextView num;
    private final View columnar;
    private final TextView title;

    public ColumnarView(Context context) {
        this(context, null);
    }

    public ColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        num = new TextView(context);
        num.setGravity(Gravity.CENTER);
        num.setTextColor(0xFF333333);
        addView(num, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        columnar = new View(context);
        // Zero height hides the bar until redrawColumnar or one of its presets runs.
        addView(columnar, new LayoutParams(DeviceUtil.dp2px(context, WIDTH_DP), 0));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF666666);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getNum() {
        return num;
    }

    public View getColumnar() {
        return columnar;
    }

    public TextView getTitle() {
        return title;
    }

    /** Sizes the bar in pixels. */
    public void redrawColumnar(int width, int height) {
        // The cast holds because the constructor added the bar with LinearLayout params.
        LayoutParams params = (LayoutParams) columnar.getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the params back is what requests a new layout; editing the fields alone would
        // not resize the bar on screen.
        columnar.setLayoutParams(params);
    }

    /** The taller of two compared bars. */
    public void redrawColumnarHigh() {
        redrawColumnar(DeviceUtil.dp2px(getContext(), WIDTH_DP), DeviceUtil.dp2px(getContext(), HIGH_DP));
    }

    /** The shorter of two compared bars, or both when they are equal. */
    public void redrawColumnarLow() {
        redrawColumnar(DeviceUtil.dp2px(getContext(), WIDTH_DP), DeviceUtil.dp2px(getContext(), LOW_DP));
    }
}

/*
 * Builds a small coloured view that sits on a corner of a tab's frame and tracks whether it should
 * be visible. The setters only store settings, turning dp into pixels at once with the given
 * context, so they must be called before attach, which reads them to build the drawable and layout
 * params. show and hide may come before or after attach: they record the hidden flag, which attach
 * applies to the new view, and once attached they also switch the view between VISIBLE and GONE.
 * onSelected hides the dot only when hideOnSelect was set.
 */
package cn.daltevik.wentangdoctor.customview.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A dot (shape 0, an oval) on a tab's corner, shown while there is something new.
 */
public class ShapeBadgeItem {
    private int shape;
    private int colorResource;
    /**
     * The default corner is top end, which is the top right in a left-to-right layout.
     */
    private int gravity = Gravity.END | Gravity.TOP;
    private boolean hideOnSelect;
    /**
     * Pixels, set only through setEdgeRightMarginInDp; attach makes this the rightMargin, which
     * pulls the dot inward from the frame's right edge.
     */
    private int edgeRightMarginPx;
    /**
     * Zero means unset, and attach then uses 8dp for that side.
     */
    private int widthPx;
    private int heightPx;
    private boolean hidden;
    /**
     * Null until attach, so before then show and hide only change the flag.
     */
    private View view;

    public ShapeBadgeItem setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShapeBadgeItem setShapeColorResource(int colorResource) {
        this.colorResource = colorResource;
        return this;
    }

    public ShapeBadgeItem setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ShapeBadgeItem setHideOnSelect(boolean hideOnSelect) {
        this.hideOnSelect = hideOnSelect;
        return this;
    }

    public ShapeBadgeItem setEdgeRightMarginInDp(Context context, int dp) {
        this.edgeRightMarginPx = dpToPx(context, dp);
        return this;
    }

    public ShapeBadgeItem setSizeInDp(Context context, int widthDp, int heightDp) {
        this.widthPx = dpToPx(context, widthDp);
        this.heightPx = dpToPx(context, heightDp);
        return this;
    }

    public ShapeBadgeItem show(boolean animate) {
        hidden = false;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ShapeBadgeItem hide(boolean animate) {
        hidden = true;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }

    void onSelected() {
        if (hideOnSelect) {
            hide(false);
        }
    }

    /** Puts the dot on the tab's frame. */
    void attach(FrameLayout frame) {
        Context context = frame.getContext();
        GradientDrawable dot = new GradientDrawable();
        // Shape 0 gives an oval; any other value gives a rectangle.
        dot.setShape(shape == 0 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        // A colour resource of 0 means none was set, so the drawable gets no fill colour.
        if (colorResource != 0) {
            dot.setColor(ContextCompat.getColor(context, colorResource));
        }
        view = new View(context);
        view.setBackground(dot);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                widthPx > 0 ? widthPx : dpToPx(context, 8), heightPx > 0 ? heightPx : dpToPx(context, 8), gravity);
        params.rightMargin = edgeRightMarginPx;
        frame.addView(view, params);
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The int cast rounds toward zero: 8dp at density 2.75 gives 22.0 and so 22, and 5dp at 1.5
     * gives 7.5 and so 7.
     */
    private static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

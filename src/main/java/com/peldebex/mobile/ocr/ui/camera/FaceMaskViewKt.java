/*
 * Holds four layout values in static fields shared by the whole process: two radii and a top and
 * bottom margin, each converted from dp to pixels once when the class loads. Static getters read
 * them and static setters replace them, so a setter's change is seen by every later getter call
 * anywhere.
 */
package com.peldebex.mobile.ocr.ui.camera;

import com.peldebex.mobile.ocr.ui.util.DimensionUtil;


/**
 * @Description: FaceMaskView
 */
public final class FaceMaskViewKt {

    private static float radius1 = DimensionUtil.dpToPx(140);
    private static float radius2 = DimensionUtil.dpToPx(130);
    /**
     * The int cast drops any fractional pixel, so a converted value of 26.75 is stored as 26.
     */
    private static int topMargin = (int) DimensionUtil.dpToPx(80);
    private static int bottomMargin = (int) DimensionUtil.dpToPx(10);

    public static final int getBottomMargin() {
        return bottomMargin;
    }

    public static final float getRadius1() {
        return radius1;
    }

    public static final float getRadius2() {
        return radius2;
    }

    public static final int getTopMargin() {
        return topMargin;
    }

    public static final void setBottomMargin(int value) {
        bottomMargin = value;
    }

    public static final void setRadius1(float value) {
        radius1 = value;
    }

    public static final void setRadius2(float value) {
        radius2 = value;
    }

    public static final void setTopMargin(int value) {
        topMargin = value;
    }
}

package com.peldebex.mobile.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A camera screen's part: its content over its button bar in portrait, beside it in landscape.
 * {@link #setOrientation(int)} takes the screen's orientation ({@link #ORIENTATION_PORTRAIT} or
 * {@link #ORIENTATION_HORIZONTAL}), not LinearLayout's direction.
 */
public class OCRCameraLayout extends LinearLayout {

    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public OCRCameraLayout(Context context) {
        super(context);
        setOrientation(ORIENTATION_PORTRAIT);
    }

    public OCRCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(ORIENTATION_PORTRAIT);
    }

    public OCRCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(ORIENTATION_PORTRAIT);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation == ORIENTATION_HORIZONTAL ? HORIZONTAL : VERTICAL);
    }
}

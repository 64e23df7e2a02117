package com.peldebex.mobile.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The face screen's parts, laid out as the OCR screen's.
 */
public class FaceCameraLayout extends OCRCameraLayout {

    public FaceCameraLayout(Context context) {
        super(context);
    }

    public FaceCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

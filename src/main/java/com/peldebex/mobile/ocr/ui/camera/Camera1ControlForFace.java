package com.peldebex.mobile.ocr.ui.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * The face screen's camera: the front one.
 */
public class Camera1ControlForFace extends Camera1Control {

    public Camera1ControlForFace(Context context) {
        super(context, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
}

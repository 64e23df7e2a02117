/*
 * Declares what a camera backend offers the OCR screen: start, stop, resume and pause calls, the
 * preview frame and its display view, flash mode, permission handling and picture capture. A
 * captured picture reaches the caller as a byte array through OnTakePictureCallback. Permission
 * requests go through a PermissionCallback handed in with setPermissionCallback.
 */
package com.peldebex.mobile.ocr.ui.camera;

import android.graphics.Rect;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


/**
 * @Description: Camera control interface
 */
public interface ICameraControl {

    Companion companion = Companion.INSTANCE;

    int FLASH_MODE_OFF = 0;
    int FLASH_MODE_TORCH = 1;
    int FLASH_MODE_AUTO = 2;

    void start();

    void stop();

    void resume();

    void pause();

    Rect getPreviewFrame();

    @FlashMode
    int getFlashMode();

    /**
     * Expects FLASH_MODE_OFF, FLASH_MODE_TORCH or FLASH_MODE_AUTO.
     */
    void setFlashMode(int flashMode);

    void refreshPermission();

    void setPermissionCallback(PermissionCallback callback);

    void takePicture(OnTakePictureCallback callback);

    void setDisplayOrientation(@CameraView.Orientation int displayOrientation);

    View getDisplayView();

    interface OnTakePictureCallback {
        void onPictureTaken(byte[] data);
    }

    /**
     * Repeats the three flash values 0, 1 and 2, with one instance reachable through the interface
     * field companion.
     */
    final class Companion {

        public static final int FLASH_MODE_OFF = 0;
        public static final int FLASH_MODE_TORCH = 1;
        public static final int FLASH_MODE_AUTO = 2;

        static final Companion INSTANCE = new Companion();

        private Companion() {

        }
    }

    /**
     * Kept at runtime and without members, so nothing checks that a marked int stays in 0 to 2.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface FlashMode {
    } // 0、1、2
}

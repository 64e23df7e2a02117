/*
 * Drives one android.hardware.Camera behind a TextureView for capturing photos. The preview starts
 * only when three conditions meet: the camera is open (start, after the CAMERA permission check),
 * the surface texture is available, and the control is not paused; whichever of start, resume or
 * onSurfaceTextureAvailable comes last actually starts it. stop releases the camera, while pause
 * only stops the preview, so resume reuses the open camera. takingPicture blocks overlapping
 * captures and suppresses auto-focus meanwhile, and the auto-focus timer runs only for a
 * back-facing camera.
 */
package com.peldebex.mobile.ocr.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link ICameraControl} on android.hardware.Camera: the preview in a TextureView, flash, auto-focus and the JPEG
 * of a taken picture. A device without the wanted camera (or one that can't be opened) shows no preview, and a
 * picture asked of it comes back as null data.
 */
public class Camera1Control implements ICameraControl {

    private final Context context;
    private final int facing;
    private final TextureView textureView;
    private final Rect previewFrame = new Rect();
    /**
     * compareAndSet in takePicture lets only one of several concurrent calls through, and each
     * exit path of a capture clears the flag again.
     */
    private final AtomicBoolean takingPicture = new AtomicBoolean(false);

    private Camera camera;
    /**
     * Stays -1 until openCamera finds a camera with the wanted facing; previewRotation and
     * pictureRotation read it.
     */
    private int cameraId = -1;
    private SurfaceTexture surfaceTexture;
    private PermissionCallback permissionCallback;
    private int flashMode = FLASH_MODE_OFF;
    private int displayOrientation = CameraView.ORIENTATION_PORTRAIT;
    private boolean paused;

    public Camera1Control(Context context) {
        this(context, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * facing is a Camera.CameraInfo facing constant; the first camera with that facing is used.
     */
    protected Camera1Control(Context context, int facing) {
        this.context = context;
        this.facing = facing;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceTexture = surface;
                // The texture can arrive after start has opened the camera, so the preview is
                // started here as well.
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                updatePreviewFrame();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the texture; the null keeps startPreview
                // from binding the released one.
                surfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // The frame is built from the view's width and height, so it is refreshed on every layout
        // change.
        textureView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updatePreviewFrame());
    }

    @Override
    public void start() {
        // Without permission nothing opens; the callback is expected to request it, and
        // refreshPermission then runs start again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) {
                permissionCallback.onRequestPermission();
            }
            return;
        }
        // openCamera returns at once if a camera is already open, so calling start twice keeps the
        // same camera.
        openCamera();
        paused = false;
        startPreview();
    }

    @Override
    public void stop() {
        // Cancelling the timer before release stops further auto-focus runs from being scheduled.
        CameraThreadPool.cancelAutoFocusTimer();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so that the next capture after a restart is not refused.
        takingPicture.set(false);
        updatePreviewFrame();
    }

    @Override
    public void pause() {
        paused = true;
        CameraThreadPool.cancelAutoFocusTimer();
        if (camera != null) {
            // The camera stays open; resume restarts the preview on it.
            camera.stopPreview();
        }
    }

    @Override
    public void resume() {
        paused = false;
        takingPicture.set(false);
        startPreview();
    }

    /**
     * Where the preview shows in the display view; empty while no camera is open.
     */
    @Override
    public Rect getPreviewFrame() {
        return previewFrame;
    }

    @Override
    public int getFlashMode() {
        return flashMode;
    }

    @Override
    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        applyFlashMode();
    }

    @Override
    public void refreshPermission() {
        start();
    }

    @Override
    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public void takePicture(OnTakePictureCallback callback) {
        if (camera == null) {
            // With no open camera, the callback gets null at once.
            callback.onPictureTaken(null);
            return;
        }
        if (!takingPicture.compareAndSet(false, true)) {
            // A call made while another capture runs returns without invoking its callback at all.
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The rotation is set just before capture, so the EXIF matches the current
            // displayOrientation.
            parameters.setRotation(pictureRotation());
            camera.setParameters(parameters);
            CameraThreadPool.cancelAutoFocusTimer();
            camera.takePicture(null, null, (data, taken) -> {
                takingPicture.set(false);
                // data is the JPEG callback's byte array. The camera stops its preview after
                // takePicture, and nothing in this class restarts it until resume or start.
                callback.onPictureTaken(data);
            });
        } catch (RuntimeException e) {
            // If the parameters or the capture are rejected, the flag is freed and the caller gets
            // null.
            takingPicture.set(false);
            callback.onPictureTaken(null);
        }
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        if (camera != null) {
            // While no camera is open, only the value is stored; openCamera applies it when the
            // camera opens.
            camera.setDisplayOrientation(previewRotation());
        }
    }

    @Override
    public View getDisplayView() {
        return textureView;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        // The first camera whose facing matches wins; with none, cameraId stays -1 and no camera
        // opens.
        cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            return;
        }
        try {
            // Opening throws when the camera is busy or unavailable; camera stays null, so no
            // preview starts and pictures return null.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The sizes are chosen by pixel area, e.g. 4000x3000 (12,000,000) beats 4160x2340
            // (9,734,400).
            Camera.Size picture = largest(parameters.getSupportedPictureSizes());
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
            Camera.Size preview = largest(parameters.getSupportedPreviewSizes());
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
            // If the device rejects these sizes, the exception is caught and the camera keeps its
            // default sizes.
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // the camera keeps its own sizes
        }
        camera.setDisplayOrientation(previewRotation());
        applyFlashMode();
        updatePreviewFrame();
    }

    private void startPreview() {
        // Each of start, resume and the texture callback calls this; only the call that finds all
        // three conditions met goes through.
        if (camera == null || paused || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            CameraThreadPool.createAutoFocusTimer(this::autoFocus);
        }
    }

    private void autoFocus() {
        Camera current = camera;
        // The camera is read once into current, so a stop on another thread can't null it between
        // the check and the autoFocus call.
        if (current == null || paused || takingPicture.get()) {
            return;
        }
        try {
            current.autoFocus((success, focused) -> {
            });
        } catch (RuntimeException ignored) {
            // the preview stopped meanwhile
        }
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            String mode;
            // Any flashMode other than torch or auto maps to off; a mode the camera does not list
            // leaves its flash unchanged.
            if (flashMode == FLASH_MODE_TORCH) {
                mode = Camera.Parameters.FLASH_MODE_TORCH;
            } else if (flashMode == FLASH_MODE_AUTO) {
                mode = Camera.Parameters.FLASH_MODE_AUTO;
            } else {
                mode = Camera.Parameters.FLASH_MODE_OFF;
            }
            if (supported != null && supported.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException ignored) {
            // no flash on this camera
        }
    }

    private void updatePreviewFrame() {
        if (camera == null) {
            previewFrame.setEmpty();
        } else {
            previewFrame.set(0, 0, textureView.getWidth(), textureView.getHeight());
        }
    }

    /** The sensor's turn against the screen, for the preview. */
    private int previewRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera is mirrored, so its turn is reversed; e.g. orientation 270 with
            // displayOrientation 90 gives (360 - 0) % 360 = 0. A back sensor at 90 with
            // displayOrientation 0 gives 90.
            return (360 - (info.orientation + displayOrientation) % 360) % 360;
        }
        return (info.orientation - displayOrientation + 360) % 360;
    }

    /** The turn written into the JPEG's EXIF so that the picture reads upright. */
    private int pictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Unlike the preview, the picture isn't mirrored; e.g. front 270 with
            // displayOrientation 90 gives 180, and back 90 with 90 gives 180.
            return (info.orientation - displayOrientation + 360) % 360;
        }
        return (info.orientation + displayOrientation) % 360;
    }

    /**
     * On equal areas the earlier size is kept; a null or empty list gives null, and the caller
     * then skips that parameter.
     */
    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }
}

/*
 * Builds a FrameLayout with two full-size children: the camera control's display view below and a
 * MaskView above. Start, stop, orientation and mask type are forwarded to those children.
 * takePicture hands the camera's JPEG bytes to CameraThreadPool's single worker thread. There,
 * crop decodes the bytes with power-of-two downsampling and turns them by the EXIF orientation
 * from ImageUtil. It then scales the mask's frame from view pixels to picture pixels and writes
 * the result as a JPEG. Both children are added with MATCH_PARENT, so they share size and origin.
 */
package com.peldebex.mobile.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.peldebex.mobile.ocr.ui.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The OCR screen's camera: the back camera's preview with the ID-card mask over it. A taken picture is turned
 * upright, cut to the mask's frame (the whole picture for the general type), saved to the given file and handed
 * to the callback on a background thread; null when there was no picture.
 */
public class CameraView extends FrameLayout {

    /** Degrees of the screen against portrait. */
    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_HORIZONTAL = 90;
    public static final int ORIENTATION_INVERT = 270;

    /**
     * Longest side a taken picture is decoded at; crop doubles inSampleSize until the picture's
     * longest side fits under it.
     */
    private static final int MAX_PICTURE_SIDE = 2560;

    /**
     * Source retention: lint checks setOrientation's argument and nothing is kept at run time.
     */
    @IntDef({ORIENTATION_PORTRAIT, ORIENTATION_HORIZONTAL, ORIENTATION_INVERT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }

    public interface OnTakePictureCallback {
        /**
         * Runs on the camera pool's thread, not the main thread; bitmap is null for empty data, an
         * undecodable picture or a failed file write.
         */
        void onPictureTaken(Bitmap bitmap);
    }

    private ICameraControl cameraControl;
    private View displayView;
    private MaskView maskView;

    public CameraView(Context context) {
        super(context);
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The display view is added first so the mask, added second, draws over the preview.
     */
    private void init() {
        cameraControl = new Camera1Control(getContext());
        displayView = cameraControl.getDisplayView();
        addView(displayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new MaskView(getContext());
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ICameraControl getCameraControl() {
        return cameraControl;
    }

    /**
     * Passed to the camera control unchanged, in degrees.
     */
    public void setOrientation(@Orientation int orientation) {
        cameraControl.setDisplayOrientation(orientation);
    }

    /** 0 general (no mask), 1 ID card front, 2 ID card back, 11 wide. */
    public void setMaskType(int maskType) {
        maskView.setMaskType(maskType);
        maskView.setVisibility(maskType == MaskView.MASK_TYPE_GENERAL ? INVISIBLE : VISIBLE);
    }

    /**
     * The screen is kept awake only while the camera runs; stop clears the flag.
     */
    public void start() {
        cameraControl.start();
        setKeepScreenOn(true);
    }

    public void stop() {
        cameraControl.stop();
        setKeepScreenOn(false);
    }

    public void takePicture(File file, OnTakePictureCallback callback) {
        // The EXIF orientation is read from the raw bytes, since the decoded bitmap carries no
        // EXIF data.
        cameraControl.takePicture(data -> CameraThreadPool.executes(() ->
                callback.onPictureTaken(crop(file, data, ImageUtil.getOrientation(data)))));
    }

    private Bitmap crop(File file, byte[] data, int rotation) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // For a 4000 x 3000 picture the loop goes from 1 (4000 > 2560) to 2 (2000 fits), so it
        // decodes about 2000 x 1500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // An undecodable array also ends here: its size reads as negative, the loop stays at 1 and
        // the decode returns null.
        if (bitmap == null) {
            return null;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            // rotation is (360 - EXIF degrees) % 360, so EXIF 90 gives 270 here, and
            // postRotate(-270) turns the picture as 90 clockwise would.
            matrix.postRotate(-rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return its source unchanged; recycling it then would free the
            // picture still in use.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        Rect frame = maskView.getFrameRect();
        // The whole picture is kept when there is no frame or the preview has not been laid out.
        if (maskView.getMaskType() != MaskView.MASK_TYPE_GENERAL && !frame.isEmpty()
                && displayView.getWidth() > 0 && displayView.getHeight() > 0) {
            // the preview fills the display view, so the frame scales with the picture
            float sx = (float) bitmap.getWidth() / displayView.getWidth();
            // Example: a 1000 x 2000 preview and a 1500 x 3000 picture give sx = sy = 1.5, so
            // frame (50, 700, 950, 1270) becomes (75, 1050, 1425, 1905).
            float sy = (float) bitmap.getHeight() / displayView.getHeight();
            Rect region = new Rect(Math.round(frame.left * sx), Math.round(frame.top * sy),
                    Math.round(frame.right * sx), Math.round(frame.bottom * sy));
            // The region is clipped to the picture; if it misses it entirely, the uncropped
            // picture is kept.
            if (region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !region.isEmpty()) {
                Bitmap cropped = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
                if (cropped != bitmap) {
                    bitmap.recycle();
                }
                bitmap = cropped;
            }
        }
        // A null file skips saving; the bitmap is still returned.
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return null;
            }
        }
        return bitmap;
    }
}

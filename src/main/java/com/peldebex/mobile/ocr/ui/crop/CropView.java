package com.peldebex.mobile.ocr.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Shows a picture file upright and fitted into the view; {@link #rotate(int)} turns it, {@link #crop(Rect)} cuts
 * out the part under a frame given in this view's coordinates.
 */
public class CropView extends View {

    private static final int MAX_PICTURE_SIDE = 2560;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the picture at {@code path}; null clears the view. */
    public void setFilePath(String path) {
        bitmap = null;
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIDE) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                try {
                    bitmap = rotated(bitmap, new ExifInterface(path).getRotationDegrees());
                } catch (IOException ignored) {
                    // shown as stored
                }
            }
        }
        fit();
    }

    /** Turns the picture clockwise by {@code degrees}. */
    public void rotate(int degrees) {
        if (bitmap != null) {
            bitmap = rotated(bitmap, degrees);
            fit();
        }
    }

    /**
     * The part of the picture under {@code frame} (view coordinates), at the picture's own resolution; null when
     * there is no picture or the frame misses it.
     */
    public Bitmap crop(Rect frame) {
        if (bitmap == null || frame == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(frame);
        inverse.mapRect(area);
        Rect region = new Rect();
        area.round(region);
        if (!region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || region.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    private void fit() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        invalidate();
    }

    private static Bitmap rotated(Bitmap source, int degrees) {
        if (degrees % 360 == 0) {
            return source;
        }
        Matrix turn = new Matrix();
        turn.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), turn, true);
    }
}

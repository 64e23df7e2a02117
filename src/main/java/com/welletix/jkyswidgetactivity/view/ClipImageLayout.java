/*
 * Keeps one Matrix that places the bitmap inside an ImageView filling the layout. fitImage resets
 * that matrix to cover the frame, drags and pinches add to it, and clip draws the ImageView
 * shifted by the frame's offset into a bitmap the frame's size. The frame is recomputed from the
 * view's size and the width-to-height ratio whenever either changes. It is drawn over the children
 * as a dark shade with a clear hole and a white border. One finger moves the image and two fingers
 * scale it, and this view takes every touch.
 */
package com.welletix.jkyswidgetactivity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.JkysLog;

import java.io.IOException;

/**
 * The crop screen's picture: the image can be moved and pinched under a fixed frame (square, or
 * the ratio given by setWHScale); clip() saves what lies inside the frame.
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView imageView;
    /**
     * Shared by fitImage, the drag and the pinch; drag and pinch post-multiply, so each gesture
     * builds on the position the last one left.
     */
    private final Matrix matrix = new Matrix();
    /**
     * In this view's pixel coordinates, which are also the ImageView's because it fills the
     * layout.
     */
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private int scaleW = 1;
    private int scaleH = 1;
    /**
     * Last position of the dragging finger, so each move adds only the distance covered since the
     * previous event.
     */
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        // Semi-transparent black for the area outside the frame.
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the spot between them in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** The frame's width to height ratio, e.g. 5, 3. */
    public void setWHScale(int width, int height) {
        scaleW = width;
        scaleH = height;
        // Before the first layout the size is 0 and the frame comes out empty, so nothing is
        // fitted until onSizeChanged runs layoutFrame again.
        layoutFrame(getWidth(), getHeight());
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame(w, h);
    }

    /**
     * With a 1080 by 1920 view, density 3 (margin 60) and ratio 5:3, frameW is 960 and frameH is
     * 576, which gives the frame 60, 672, 1020, 1248; when that height does not fit, the frame is
     * sized to the height instead and its width follows from the ratio.
     */
    private void layoutFrame(int w, int h) {
        float margin = 20 * getResources().getDisplayMetrics().density;
        float frameW = w - 2 * margin;
        float frameH = frameW * scaleH / scaleW;
        if (frameH > h - 2 * margin) {
            frameH = h - 2 * margin;
            frameW = frameH * scaleW / scaleH;
        }
        frame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        // Changing the frame refits the image, so any earlier drag or pinch is lost.
        fitImage();
        invalidate();
    }

    /** Scales the image to cover the frame and centres it there. */
    private void fitImage() {
        if (imageView.getDrawable() == null || frame.isEmpty()) {
            return;
        }
        float bw = imageView.getDrawable().getIntrinsicWidth();
        float bh = imageView.getDrawable().getIntrinsicHeight();
        // The larger factor makes the image cover the frame in both directions: a 2000 by 1000
        // bitmap in a 960 by 576 frame gets max(0.48, 0.576) = 0.576, becomes 1152 by 576, and
        // moves by -36 in x to be centred.
        float scale = Math.max(frame.width() / bw, frame.height() / bh);
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bw * scale / 2, frame.centerY() - bh * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Path shade = new Path();
        // EVEN_ODD turns the frame rectangle into a hole in the full-view rectangle, so only the
        // outside is shaded; drawing after super puts the shade over the image.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // lastX and lastY are updated on every one-finger event, including the down, so the first
        // move starts from where the finger landed.
        if (event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                imageView.setImageMatrix(matrix);
            }
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, the base moves to the finger that stays, so the next
            // one-finger move does not make the image jump.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    /**
     * Saves the part of the image inside the frame as a compressed JPEG in the cache.
     *
     * @param compressType the screen's compress type (CropUtil's "CompressType")
     * @return the file's path, or null when it could not be written
     */
    public String clip(int compressType) {
        // Translating by the frame's top-left makes the frame's corner the bitmap's origin, so
        // drawing the ImageView there keeps only what lies inside the frame, at screen resolution.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-frame.left, -frame.top);
        imageView.draw(canvas);
        try {
            return BitmapUtil.saveBitmapAsJpeg(out, getContext());
        } catch (IOException e) {
            JkysLog.e("ClipImageLayout", "clip: " + e.getMessage());
            return null;
        }
    }
}

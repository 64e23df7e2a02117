/*
 * Keeps one frame rectangle in view coordinates that is reset, edited by touch and drawn.
 * onSizeChanged and setTypeWide place the frame through resetFrame, dropping any earlier drags. A
 * down event picks a corner or the interior through hit, and later move events feed their deltas
 * to drag. Any other action ends the drag. onDraw shades everything outside the frame and marks
 * its corners, and getFrameRect hands the frame out rounded to whole pixels.
 */
package com.peldebex.mobile.ocr.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The frame the user places over a picture to crop it: dragging a corner resizes it, dragging inside moves it.
 * It starts centred; {@link #setTypeWide()} makes it a wide strip.
 */
public class FrameOverlayView extends View {

    /**
     * Height of the wide frame as a share of its width.
     */
    private static final float WIDE_RATIO = 0.4f;

    private final Paint shade = new Paint();
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    /**
     * 24 dp: the half-side of the square grab area around each corner, and the length of each
     * corner mark's arms.
     */
    private final float touchSlop;
    /**
     * 48 dp: the shortest side a corner drag may leave.
     */
    private final float minSide;
    private boolean wide;
    /** The corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), 4 the whole frame. */
    private int dragging = -1;
    /**
     * Position of the previous event; each move applies only the change since then.
     */
    private float lastX;
    private float lastY;

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSide = 48 * density;
        shade.setColor(Color.argb(160, 0, 0, 0));
        pen.setColor(Color.WHITE);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(density);
        corner.setColor(Color.WHITE);
        corner.setStyle(Paint.Style.STROKE);
        corner.setStrokeWidth(4 * density);
    }

    /**
     * Before layout the size is 0 and resetFrame does nothing, but the flag stays set, so
     * onSizeChanged later lays out the wide frame; nothing clears it.
     */
    public void setTypeWide() {
        wide = true;
        resetFrame(getWidth(), getHeight());
    }

    /**
     * Rounded into a new Rect, so callers can't move the frame through it.
     */
    public Rect getFrameRect() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame(w, h);
    }

    /**
     * Example: a 1000 x 1500 view gives width 800 and height 900 (0.6 of the view's height), so
     * the frame is (100, 300, 900, 1200); wide, the height is 320 and the frame (100, 590, 900,
     * 910).
     */
    private void resetFrame(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        float width = w * 0.8f;
        float height = wide ? width * WIDE_RATIO : h * 0.6f;
        frame.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when nothing is hit lets the touch fall to views below, and this
                // view then gets no more events of that gesture.
                dragging = hit(x, y);
                lastX = x;
                lastY = y;
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) {
                    return false;
                }
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and every other action end the drag.
                dragging = -1;
                return true;
        }
    }

    /**
     * Corners are tested before the interior, so a touch near a corner resizes rather than moves;
     * each test is an open square of half-side touchSlop.
     */
    private int hit(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) < touchSlop && Math.abs(y - corners[i][1]) < touchSlop) {
                return i;
            }
        }
        return frame.contains(x, y) ? 4 : -1;
    }

    private void drag(float dx, float dy) {
        if (dragging == 4) {
            // The move is cut so no edge leaves the view: with left at 10, a dx of -30 becomes
            // -10.
            dx = Math.max(-frame.left, Math.min(dx, getWidth() - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, getHeight() - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if (dragging == 0 || dragging == 3) {
            // Corners 0 and 3 move the left edge, 1 and 2 the right; the edge stays inside the
            // view and at least minSide from the opposite edge.
            frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - minSide));
        } else {
            frame.right = Math.min(getWidth(), Math.max(frame.right + dx, frame.left + minSide));
        }
        // Corners 0 and 1 move the top edge, 2 and 3 the bottom, within the same limits.
        if (dragging == 0 || dragging == 1) {
            frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - minSide));
        } else {
            frame.bottom = Math.min(getHeight(), Math.max(frame.bottom + dy, frame.top + minSide));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        // Four strips around the frame shade the outside without painting over the frame.
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, pen);
        // The marks' arms are as long as the grab area reaches, showing where a corner can be
        // taken.
        float arm = touchSlop;
        Path marks = new Path();
        marks.moveTo(frame.left, frame.top + arm);
        marks.lineTo(frame.left, frame.top);
        marks.lineTo(frame.left + arm, frame.top);
        marks.moveTo(frame.right - arm, frame.top);
        marks.lineTo(frame.right, frame.top);
        marks.lineTo(frame.right, frame.top + arm);
        marks.moveTo(frame.right, frame.bottom - arm);
        marks.lineTo(frame.right, frame.bottom);
        marks.lineTo(frame.right - arm, frame.bottom);
        marks.moveTo(frame.left + arm, frame.bottom);
        marks.lineTo(frame.left, frame.bottom);
        marks.lineTo(frame.left, frame.bottom - arm);
        canvas.drawPath(marks, corner);
    }
}

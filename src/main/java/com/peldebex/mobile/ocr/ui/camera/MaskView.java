package com.peldebex.mobile.ocr.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dark mask over the preview or the picture with a clear frame in the middle where the card goes: an ID
 * card's proportions (front with the portrait's place at the right, back with the emblem's at the left) or a
 * wide strip. The general type shows no frame.
 */
public class MaskView extends View {

    public static final int MASK_TYPE_GENERAL = 0;
    public static final int MASK_TYPE_ID_CARD_FRONT = 1;
    public static final int MASK_TYPE_ID_CARD_BACK = 2;
    public static final int MASK_TYPE_WIDE = 11;

    /** Height to width of an ID card (54 mm by 85.6 mm) and of the wide strip. */
    private static final float ID_CARD_RATIO = 54f / 85.6f;
    private static final float WIDE_RATIO = 0.4f;

    private final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int maskType = MASK_TYPE_ID_CARD_FRONT;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shade.setColor(Color.argb(160, 0, 0, 0));
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        pen.setColor(Color.WHITE);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
        updateFrame(getWidth(), getHeight());
        invalidate();
    }

    /** A copy of the frame in this view's coordinates; empty for the general type or before layout. */
    public Rect getFrameRect() {
        return new Rect(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame(w, h);
    }

    private void updateFrame(int w, int h) {
        if (maskType == MASK_TYPE_GENERAL || w <= 0 || h <= 0) {
            frame.setEmpty();
            return;
        }
        float ratio = maskType == MASK_TYPE_WIDE ? WIDE_RATIO : ID_CARD_RATIO;
        int width = (int) (Math.min(w, h / ratio) * 0.9f);
        int height = (int) (width * ratio);
        int left = (w - width) / 2;
        int top = (h - height) / 2;
        frame.set(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), shade);
        canvas.drawRect(frame, eraser);
        canvas.drawRect(frame, pen);
        float unit = frame.width() / 10f;
        if (maskType == MASK_TYPE_ID_CARD_FRONT) {
            // the portrait's place
            canvas.drawRect(new RectF(frame.right - 4 * unit, frame.top + 1.5f * unit,
                    frame.right - unit, frame.top + 5.5f * unit), pen);
        } else if (maskType == MASK_TYPE_ID_CARD_BACK) {
            // the emblem's place
            canvas.drawCircle(frame.left + 1.8f * unit, frame.top + 1.8f * unit, unit, pen);
        }
    }
}

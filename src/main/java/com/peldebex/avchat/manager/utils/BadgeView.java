/*
 * Square view that draws a 45-degree ribbon band with centred text, like a corner badge. The
 * constructor reads the text, colours and size from the CustomTextView attributes into two paints.
 * onMeasure forces a square, and onDraw depends on that because it rotates about (width/2,
 * width/2). The band thickness comes from the text's font metrics.
 */
package com.peldebex.avchat.manager.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peldebex.avchat.manager.R;

/**
 * @ClassName BadgeView
 * @Description 自定义徽章展示
 */
public class BadgeView extends View {
    private Paint mPaintText, mPaint;
    private String mText;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults are white text, 10sp text size and a red band when the attributes are absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        mText = ta.getString(R.styleable.CustomTextView_ct_title_name);
        int textColor = ta.getColor(R.styleable.CustomTextView_ct_title_color, Color.WHITE);
        float textSize = ta.getDimension(R.styleable.CustomTextView_ct_title_size, sp2px(context, 10));
        int borderColor = ta.getColor(R.styleable.CustomTextView_ct_title_bd_color, Color.RED);
        ta.recycle();

        //画笔
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(borderColor);

        //文字的画笔
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);//抗锯齿
        mPaintText.setColor(textColor);
        mPaintText.setTextSize(textSize);
    }

    public static int sp2px(Context context, float spVal) {
        // Adding 0.5f makes the int cast round to nearest. For example, 10sp at scaledDensity 3.0
        // gives 30.5, which truncates to 30.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.rotate(45, getWidth() >> 1, getWidth() >> 1);
        if (!TextUtils.isEmpty(mText)) {
            Paint.FontMetricsInt fontMetricsInt = mPaintText.getFontMetricsInt();
            // The shift binds looser than the minus, so this is (bottom - top) / 2 - bottom. For
            // example, top -20 and bottom 5 give 12 - 5 = 7.
            int baseline = (fontMetricsInt.bottom - fontMetricsInt.top >> 1) - fontMetricsInt.bottom;
            // The stroke is four times that offset, so an offset of 7 gives a 28-pixel band.
            float strokeWidth = (float) (baseline * 2 * 2.0);
            mPaint.setStrokeWidth(strokeWidth);

            //勾股定理|a+b-c
            float y = (getWidth() - strokeWidth) / 2;
            // sqrt(2w²) is the square's diagonal, and x is half its excess over the side. The line
            // runs past both edges so the rotated band reaches the corners. For example, width 100
            // gives about 20.7.
            float x = (float) ((Math.sqrt((2 * getWidth()) * getWidth()) - getWidth()) / 2.0);

            canvas.drawLine(-x, y, x + getWidth(), y, mPaint);
            float tW = mPaintText.measureText(mText, 0, mText.length());

            // Centres the measured text horizontally inside the unrotated width.
            float tX = (getWidth() - tW) / 2;
            canvas.drawText(mText, tX, y + baseline, mPaintText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the smaller spec size and ignores the spec modes. For example, 120 by 80 becomes
        // 80 by 80.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }
}

/*
 * Draws a search icon and the hint "搜索" centred over an EditText while its text is empty. Both
 * constructors call ini, which builds the paint and loads the icon; attaching to a window sets the
 * icon's bounds, and detaching drops the icon. onDraw lets EditText draw first and then paints the
 * icon and hint on top, so they vanish once any character is typed. Each constructor takes an
 * AttributeSet, so instances are meant to come from layout inflation.
 */
package com.albebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welletix.action.R;

public class SearchHead extends EditText {
    private Paint paint;
    private float density;
    private float searchSize;
    private Drawable mDrawable;

    public SearchHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public SearchHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini();
    }

    /**
     * Sizes scale with screen density: at density 2 the hint text is 28 px and the icon 26 px
     * square.
     */
    private void ini() {
        /**设置画笔**/
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = getContext().getResources().getDisplayMetrics().density;
        paint.setColor(getContext().getResources().getColor(R.color.text_333333));
        paint.setTextSize(density * 14);

        searchSize = density * 13;

        /**设置图片*/
        mDrawable = getContext().getResources().getDrawable(cn.daltevik.wentangdoctor.R.drawable.search_gray);
    }

    /**
     * Bounds are set here rather than in ini; a drawable without bounds draws nothing. After a
     * detach mDrawable is null, so reattaching reloads the icon, and if that load throws, the icon
     * stays null and only the hint is drawn.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDrawable == null) {
            try {
                mDrawable = getContext().getResources().getDrawable(
                        cn.daltevik.wentangdoctor.R.drawable.search_gray);
                mDrawable.setBounds(0, 0, (int) searchSize, (int) searchSize);
            } catch (Exception e) {
            }

        } else {
            mDrawable.setBounds(0, 0, (int) searchSize, (int) searchSize);
        }
    }

    /**
     * Clears the drawable's callback before releasing it, so the drawable keeps no reference back
     * to this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mDrawable != null) {
            mDrawable.setCallback(null);
            mDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSearchIcon(canvas);
    }

    private void drawSearchIcon(Canvas canvas) {
        String hint = "搜索";
        if (getText().toString().length() == 0) {
            float hintLength = paint.measureText(hint);
            float fontheight = getFontLeading(paint);
            // Centres icon, 9 dp gap and hint as one block: width 300, icon 26, hint 56 and gap 18
            // give (300 - 26 - 56 - 18) / 2 = 100.
            float iconX = (getWidth() - searchSize - hintLength - density * 9) / 2;
            float iconY = (getHeight() - searchSize) / 2;
            canvas.save();
            // Adding the scroll offsets keeps the icon and hint fixed in the visible area even
            // when the EditText content is scrolled.
            canvas.translate(getScrollX() + iconX, getScrollY() + iconY);
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
            // The x position is relative to the translated origin. For y, subtracting iconY undoes
            // the translation, and height - (height - fontheight) / 2 - bottom puts the baseline
            // so the font box is centred vertically.
            canvas.drawText(
                    hint,
                    getScrollX() + searchSize + (density * 9),
                    getScrollY()
                            + (getHeight() - ((getHeight() - fontheight) / 2))
                            - paint.getFontMetrics().bottom - iconY,
                    paint);
            // Restoring the canvas keeps the translation from affecting anything drawn after this.
            canvas.restore();
        }
    }

    /**
     * Despite the name, returns the full height of the font box, bottom minus top, not the
     * leading.
     */
    public float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }
}

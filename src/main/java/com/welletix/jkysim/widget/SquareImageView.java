/*
 * An AppCompatImageView that measures itself with its width spec in both dimensions, so its height
 * always comes from the width constraint.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: with an exact width of 200px both sides measure 200px, and any height given in the
     * layout is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows width to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

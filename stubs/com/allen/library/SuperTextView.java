// Stand-in for SuperTextView's com.allen.library.SuperTextView (not served by any registry): a settings row with a
// text on the left, a text on the right and an icon (the arrow) at the right end.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub draws only a left text, a right text and a right-end icon in a horizontal
 * LinearLayout, and it reads just the seven attributes below. The library's SuperTextView also
 * offers centre texts and left icons, which this stub neither draws nor reads.
 */
public class SuperTextView extends LinearLayout {
    private final TextView leftTextView;
    private final TextView rightTextView;
    private final ImageView rightIconIV;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(15);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) setPadding(pad, 0, pad, 0);
        if (getMinimumHeight() == 0) setMinimumHeight(dp(48));
        leftTextView = new TextView(context);
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightIconIV = new ImageView(context);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = dp(6);
        addView(rightIconIV, iconParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftTextView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        rightTextView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        leftTextView.setTextColor(a.getColor(R.styleable.SuperTextView_sLeftTextColor, Color.parseColor("#262626")));
        rightTextView.setTextColor(a.getColor(R.styleable.SuperTextView_sRightTextColor, Color.parseColor("#8C8C8C")));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SuperTextView_sLeftTextSize, sp(15)));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SuperTextView_sRightTextSize, sp(14)));
        setRightIcon(a.getDrawable(R.styleable.SuperTextView_sRightIconRes));
        a.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTextView.setText(text);
        return this;
    }

    public String getLeftString() {
        return leftTextView.getText().toString();
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public String getRightString() {
        return rightTextView.getText().toString();
    }

    public SuperTextView setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    public int getRightTextColor() {
        return rightTextView.getCurrentTextColor();
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        rightIconIV.setImageDrawable(drawable);
        rightIconIV.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public Drawable getRightIcon() {
        return rightIconIV.getDrawable();
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightIconIV() {
        return rightIconIV;
    }
}

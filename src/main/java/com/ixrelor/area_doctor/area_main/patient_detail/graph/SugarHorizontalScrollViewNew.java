/*
 * Horizontally scrolling holder for a SugarGraphViewNew that hands its own laid-out size to the
 * graph, which measures itself from that size.
 */
package com.ixrelor.area_doctor.area_main.patient_detail.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 血糖折线图的横向滚动容器
 */
public class SugarHorizontalScrollViewNew extends HorizontalScrollView {
    private SugarGraphViewNew mGraphView;

    private int mWidth;

    public SugarHorizontalScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SugarHorizontalScrollViewNew(Context context) {
        super(context);
    }

    public void setChild(SugarGraphViewNew child) {
        this.mGraphView = child;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // Acting only on a width change keeps the graph's requestLayout from repeating every pass;
        // setChild must have been called first.
        if (width != mWidth) {
            mGraphView.setMeasureDimens(width, height);
            mWidth = width;
            mGraphView.requestLayout();
        }
    }
}

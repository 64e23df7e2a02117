/*
 * Horizontal scroll container for one SugarGraphView that passes its own size to the graph
 * whenever its width changes, so the graph is measured from the viewport.
 */
package com.ixrelor.area_patient.area_sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SugarHorizontalScrollView extends HorizontalScrollView{

    private SugarGraphView mGraphView;

    private int mWidth;

    public SugarHorizontalScrollView(Context context) {
        super(context);
    }

    public SugarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setChild(SugarGraphView graphView) {
        mGraphView = graphView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // mWidth starts at 0, so the first non-zero width triggers this; the graph must be set
        // through setChild before then, and requestLayout makes it remeasure with the new size.
        if(w != mWidth) {
            mGraphView.setMeasureDimens(w, h);
            mWidth = w;
            mGraphView.requestLayout();
        }
    }
}

/*
 * A horizontal scroll container for the sugar graph. On each layout where its width has changed,
 * it hands its own width and height to the graph and asks the graph to lay out again, which sets
 * the graph's measured size. setChild must be called before the first layout, because onLayout
 * uses the graph reference.
 */
package cn.daltevik.wentangdoctor.patient.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SugarHorizontalScrollViewNew extends HorizontalScrollView {

    private SugarGraphViewNew mGraphView;

    private int mWidth;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getWidth();
        int height = getHeight();
        // The width check stops requestLayout from being triggered again on every pass.
        if (width != mWidth) {
            mGraphView.setMeasureDimens(width, height);
            mWidth = width;
            mGraphView.requestLayout();
        }
    }

    public void setChild(SugarGraphViewNew childV) {
        mGraphView = childV;
    }

    public SugarHorizontalScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    public SugarHorizontalScrollViewNew(Context context) {
        super(context);
       
    }

}

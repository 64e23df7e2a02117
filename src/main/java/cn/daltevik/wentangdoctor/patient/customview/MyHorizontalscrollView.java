/*
 * Extends a horizontal scroll view so that every change in scroll position is also passed to one
 * optional listener, with the new and old x and y offsets.
 */
package cn.daltevik.wentangdoctor.patient.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalscrollView extends HorizontalScrollView {
    public interface ScrollViewListener {

        void onScrollChanged(int l,int t,int oldl, int oldt);

    }

    /**
     * Only one listener is held: each call to the setter replaces it, and null turns forwarding
     * off.
     */
    private ScrollViewListener scrollViewListener = null;

    public MyHorizontalscrollView(Context context) {
        super(context);
    }

    public MyHorizontalscrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalscrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so a listener that reads the scroll position sees the updated
        // state.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x,y,oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}

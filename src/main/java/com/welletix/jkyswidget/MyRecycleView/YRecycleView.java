/*
 * Adds only the callback interface to TimeYRecycleView, passing each constructor straight through;
 * YExpandableListView takes the same interface, so both lists report refresh and load-more alike.
 */
package com.welletix.jkyswidget.MyRecycleView;

import android.content.Context;
import android.util.AttributeSet;

/** The app's list with pull-to-refresh and load-more (the same widget as TimeYRecycleView). */
public class YRecycleView extends TimeYRecycleView {

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public YRecycleView(Context context) {
        super(context);
    }

    public YRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Tracks refreshing, loading-more and no-more flags on an ExpandableListView. A refresh starts
 * only from code through setRefreshing(true); a load-more starts when scrolling stops with the
 * footer in view. A missed setReFreshComplete blocks every later refresh and load-more, and a
 * missed setloadMoreComplete blocks every later load-more.
 */
package com.welletix.jkyswidget.MyExpandableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;

/**
 * A group list with the refresh and load-more rules of YRecycleView: setRefreshing(true) starts a
 * refresh; reaching the end loads more until setNoMoreData(true).
 */
public class YExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private YRecycleView.OnRefreshAndLoadMoreListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;

    public YExpandableListView(Context context) {
        this(context, null);
    }

    public YExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setHeight(DeviceUtil.dp2px(context, 44));
        // The footer counts in getCount, so the last visible position equals getCount() - 1
        // exactly when the footer is on screen.
        addFooterView(footer, null, false);
        // Registers itself; a later setOnScrollListener call would replace it and end load-more.
        super.setOnScrollListener(this);
    }

    public void setRefreshAndLoadMoreListener(YRecycleView.OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // A repeated true is ignored and false does nothing; only setReFreshComplete clears the
        // flag.
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            noMore = false;
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    public void setReFreshComplete() {
        refreshing = false;
    }

    public void setloadMoreComplete() {
        loadingMore = false;
        // Shows the end text if setNoMoreData(true) came during the load.
        footer.setText(noMore ? "没有更多了" : "");
    }

    public void setNoMoreData(boolean noMore) {
        this.noMore = noMore;
        footer.setText(noMore ? "没有更多了" : "");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && !refreshing && !loadingMore && !noMore && listener != null) {
            loadingMore = true;
            footer.setText("加载中…");
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

package com.ixrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for more rows when it is scrolled to its end. A footer tells the
 * state: "上拉加载更多" while more can be loaded, "加载中…" while a load runs and "没有更多了" once
 * setStateNoMoreData was called; setStateOriginal allows loading again.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int STATE_ORIGINAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE_DATA = 2;

    private final TextView mFooter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int mState = STATE_ORIGINAL;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setGravity(Gravity.CENTER);
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
        showState(STATE_ORIGINAL);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** The last load ended and more rows may follow. */
    public void setStateOriginal() {
        showState(STATE_ORIGINAL);
    }

    /** The last load ended and there are no more rows. */
    public void setStateNoMoreData() {
        showState(STATE_NO_MORE_DATA);
    }

    private void showState(int state) {
        mState = state;
        mFooter.setText(state == STATE_LOADING ? "加载中…" : state == STATE_NO_MORE_DATA ? "没有更多了" : "上拉加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a list longer than the screen that reaches its footer loads more.
        boolean atEnd = visibleItemCount > 0 && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && mState == STATE_ORIGINAL && mOnLoadMoreListener != null) {
            showState(STATE_LOADING);
            mOnLoadMoreListener.onLoadMore();
        }
    }
}

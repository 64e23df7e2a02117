/*
 * A scroll view with a load-more footer. init inflates the footer, adds it as a child and
 * registers this view as its own scroll listener. onScroll forwards to any other registered
 * listener, then fires onLoadMore when the end is reached while scrolling, no load is running and
 * more data is expected. Callers close each load with setStateNoMoreData or setStateOriginal,
 * which clear mIsLoadingMore so the next bottom reach can trigger again; setStateLoading also
 * clears mNoMore.
 */
package com.welletix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welletix.jkysbase.R;

/**
 * Description: 用于底部加载更多
 */
public class MyScrollView extends ScrollView
        implements AbsListView.OnScrollListener {
    //是否正在加载
    private boolean mIsLoadingMore = false;

    // 适配器中的数据全部加载完毕后为true
    private boolean mNoMore = false;

    private FrameLayout mFooterView;

    // layout inflater
    private LayoutInflater mInflater;

    // footer view中的控件
    private ProgressBar mProgressBarLoadMore;
    private TextView mTextView;

    // 滚动状态
    private int mCurrentScrollState;

    // 外部设置的滚动监听
    private AbsListView.OnScrollListener mOnScrollListener;

    // 回调接口
    private OnLoadMoreListener mOnLoadMoreListener;

    public MyScrollView(Context context) {

        super(context);

        init(context);

    }

    public MyScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context);

    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        init(context);

    }

    private void init(Context context) {

        // 设置footer view
        mInflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent, so its root layout attributes are not applied;
        // addView gives it default params.
        mFooterView = (FrameLayout) mInflater.inflate(R.layout.listfooter_load_more,
                null);
        mProgressBarLoadMore = (ProgressBar) mFooterView
                .findViewById(R.id.load_more_progressBar);
        mTextView = (TextView) mFooterView.findViewById(R.id.load_more_text);
        addView(mFooterView);


        // 设置滚动监听器
        this.setOnScrollListener(this);

    }

    /**
     * 最后一个是否已处于最底部
     * @return      boolean
     */
    public boolean isLastItemAboveBottom() {
        // Compares the last child's bottom edge with the bottom of the padded viewport, and equal
        // counts as in view; init adds the footer, so a child exists.
        return getChildAt(getChildCount() - 1).getBottom() <=
                getHeight() - getPaddingBottom();
    }

    public void onLoadMore() {
        // Without a listener nothing happens, not even the footer state change.
        if (mOnLoadMoreListener != null) {
            setStateLoading();
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // 调用外部设置的滚动监听
        if (mOnScrollListener != null && mOnScrollListener != this) {
            mOnScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

        // 判断是否滚动到底部
        if (mOnLoadMoreListener != null && (!mNoMore)) {
            // True when the visible range reaches the end, e.g. first 15 plus 5 visible of 20, or
            // when everything fits, e.g. 3 of 3.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount
                    || visibleItemCount == totalItemCount;
            // mIsLoadingMore blocks repeat triggers while a load is pending, and loading only
            // starts while the scroll state is not idle.
            if (!mIsLoadingMore && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE
                    && isLastItemAboveBottom()) {
                onLoadMore();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void setFooterVisibel(boolean flag) {
        if (flag) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * 上拉监听器, 用到上拉加载的话要进行设置
     * @param onLoadMoreListener OnLoadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 设置滚动监听器
     * @param l 滚动监听器
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.mOnScrollListener = l;
    }

    /**
     * 设置为正在加载的状态，同时会显示出尾部的loadingview
     */
    public void setStateLoading() {
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        mTextView.setText("正在加载");
        mIsLoadingMore = true;
        // Clears mNoMore so a list that had ended can load again.
        mNoMore = false;
    }

    /**
     * 设置为没有更多数据的状态，隐藏掉尾部的loading view
     */
    public void setStateNoMoreData() {
        mIsLoadingMore = false;
        mNoMore = true;
        mTextView.setText("已加载完");
        mProgressBarLoadMore.setVisibility(View.GONE);
    }

    /**
     * 设置为初始状态，同时隐藏掉尾部的loading view
     */
    public void setStateOriginal() {
        // Leaves mNoMore unchanged, so after setStateNoMoreData this call alone does not re-enable
        // loading.
        mIsLoadingMore = false;
        mTextView.setText("");
        mProgressBarLoadMore.setVisibility(View.GONE);
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}

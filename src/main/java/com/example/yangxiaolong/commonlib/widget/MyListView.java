/*
 * A ListView that asks a listener for more rows when the user scrolls down near the end. It
 * installs itself as the real scroll listener and forwards both callbacks to any listener the
 * caller sets. onScroll tracks the scroll direction, and onScrollStateChanged calls startLoad then
 * onLoad once the last visible position reaches the data-row count minus loadOffset. isLoading
 * blocks further triggers until the caller calls endLoad or loadError, and forbidLoad blocks them
 * until resumeLoad. The footer shows a progress spinner and a tip, and tapping it calls onLoad
 * directly.
 */
package com.example.yangxiaolong.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yangxiaolong.commonlib.R;
import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable;

/**
 * 有加载更多的listview
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener
{

    private View mFootView; //footerView 的view
    private TextView mTip;  //加载更多下面的提示文字
    private ProgressBar mProgressBar; //加载更多下面的进度条

    public interface OnLoadListener
    {
        public void onLoad();
    }

    private OnScrollListener mScrollListener;
    /**
     * Starts at 1, so a load can trigger before any movement has been seen.
     */
    private int scrollDirection = 1; // 0 scroll up, 1 scroll down
    private int mLastFirstVisibleItem;
    private OnLoadListener onLoadListener;
    private boolean isLoading = false; //加载动作是否正在执行
    private boolean forbidLoad = false; //阻止加载【主要用于没有数据的时候，禁止加载】
    /**
     * Kept in step by the add and remove overrides, so getCount() minus this value gives the
     * number of data rows. The footer added during init counts as 1.
     */
    private int otherViewCount; // 头部和底部view数量
    private int loadOffset = 0; //加载偏移量默认为0

    private OnFooterClickListener onFooterViewClickListener;

    public MyListView(Context context)
    {
        super(context);
        initWithContext(context);
    }

    public MyListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initWithContext(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener)
    {
        // Stores the caller's listener instead of replacing this view as the real listener. Both
        // scroll callbacks forward to it.
        this.mScrollListener = listener;
    }

    public int getLoadOffset()
    {
        return loadOffset;
    }

    /**
     * 当滑动到此偏移量(倒数),触发加载
     *
     * @param offset
     */
    public void setLoadOffset(int offset)
    {
        // Negative offsets are clamped to 0.
        if (offset < 0)
            loadOffset = 0;
        else
            loadOffset = offset;
    }

    public OnLoadListener getOnLoadListener()
    {
        return onLoadListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener)
    {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initWithContext(final Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added through the addFooterView override at the end of
        // init so that it is counted.
        mFootView = inflater.inflate(R.layout.foot_load, this, false);
        onFooterViewClickListener = new OnFooterClickListener();// 底部点击事件
        mFootView.setOnClickListener(onFooterViewClickListener);// 给底部设置点击事件
        mProgressBar = (ProgressBar) mFootView.findViewById(R.id.google_progress);
        //添加了颜色
        mProgressBar.setIndeterminateDrawable(new FoldingCirclesDrawable.Builder(
                context).colors(getProgressDrawableColors()).build());
        mTip = (TextView) mFootView.findViewById(R.id.progress_tips);
        mTip.setText("努力加载中...");
        // Calls super to bypass the override above, which would only store the listener.
        super.setOnScrollListener(this);// 默认监听scroll
        addFooterView(mFootView);
    }

    @Override
    public void addFooterView(View v)
    {
        super.addFooterView(v);
        otherViewCount++;
    }

    @Override
    public void addHeaderView(View v)
    {
        super.addHeaderView(v);
        otherViewCount++;
    }

    @Override
    public boolean removeHeaderView(View v)
    {
        boolean removed = super.removeHeaderView(v);
        if (removed)
            otherViewCount--;
        return removed;
    }

    @Override
    public boolean removeFooterView(View v)
    {
        boolean removed = super.removeFooterView(v);
        if (removed)
            otherViewCount--;
        return removed;
    }

    /**
     * 显示加载动作
     */
    public void startLoad()
    {
        // Shows the footer and spinner again after forbidLoad hid them, but leaves the forbidLoad
        // flag set.
        isLoading = true;

        mTip.setText("努力加载中...");
        mFootView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 结束加载动作
     */
    public void endLoad()
    {
        // Only clears the flag. The footer stays visible.
        isLoading = false;
    }


    /**
     * 加载失败
     *
     * @param errorTip
     */
    public void loadError(String errorTip)
    {
        // Like endLoad, this only clears isLoading and leaves the footer text unchanged.
        isLoading = false;
    }

    /**
     * scroll listener of ListView 用于滑动到底部的时候请求
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Example: with 20 data rows and the footer, getCount is 21 and otherViewCount is 1. With
        // loadOffset 0, the load triggers once position 20 (the footer) is visible; with
        // loadOffset 3, it triggers once row 17 is visible. A list holding only the footer never
        // triggers. The check runs on every state change, so isLoading is what stops repeat loads.
        if ((view.getCount() - otherViewCount) > 0
                && !isLoading
                && !forbidLoad
                && view.getLastVisiblePosition() >= (view.getCount()
                - otherViewCount - loadOffset)
                && scrollDirection == 1) {
            startLoad();

            if (onLoadListener != null) {
                onLoadListener.onLoad();
            }

        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 滑动监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {

        // If the first visible item has not changed, the previous direction is kept.
        if (mLastFirstVisibleItem < firstVisibleItem) {
            this.scrollDirection = 1;
            Log.i("SCROLLING DOWN", "TRUE");
        }
        if (mLastFirstVisibleItem > firstVisibleItem) {
            this.scrollDirection = 0;
            Log.i("SCROLLING UP", "TRUE");
        }
        mLastFirstVisibleItem = firstVisibleItem;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    /**
     * 阻止加载
     *
     * @param tip
     * @param goneFooter
     */
    public void forbidLoad(String tip, boolean goneFooter)
    {
        // Clearing isLoading as well means any load in progress is treated as finished.
        forbidLoad = true;
        isLoading = false;

        // With goneFooter false, the footer stays visible and shows the tip.
        mProgressBar.setVisibility(View.GONE);
        mTip.setText(tip);
        if (goneFooter) {
            mFootView.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复加载
     */
    public void resumeLoad()
    {
        // Only clears the flag. The footer and spinner stay as forbidLoad left them until the next
        // startLoad.
        forbidLoad = false;
    }

    /**
     * 底部点击事件
     */
    public class OnFooterClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {

            // Calls onLoad without checking isLoading or forbidLoad and without calling startLoad.
            if (onLoadListener != null)
            {
                onLoadListener.onLoad();
            }
        }
    }

    /**
     * 加载圈圈的颜色陈列
     *
     * @return
     */
    private int[] getProgressDrawableColors()
    {
        // These four colors are passed to the FoldingCirclesDrawable built during init.
        int[] colors
                = new int[]{
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light)};
        return colors;
    }
}

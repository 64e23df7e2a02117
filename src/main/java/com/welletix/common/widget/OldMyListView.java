/*
 * ListView that asks its OnLoadListener for more rows on a scroll state change, when the last
 * visible row is near the end and the user is moving down. It shows a footer view as a loading
 * cue. It registers itself as its own scroll listener, keeps a caller's listener aside and
 * forwards both callbacks to it. otherViewCount tracks headers and footers so the threshold counts
 * data rows only. forbidLoad and resumeLoad gate the scroll trigger, and startLoad, endLoad and
 * loadError toggle the footer.
 */
package com.welletix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.JkysLog;

public class OldMyListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * 1 means down and 0 means up; it starts at 1, so the first state change counts as downward.
     */
    private int scrollDirection = 1;
    private int loadOffset = 0;
    private OnScrollListener mScrollListener;
    private OnLoadListener onLoadListener;
    private int otherViewCount;
    private View mFootView;
    private int mLastFirstVisibleItem;
    private boolean forbidLoad = false;
    private ProgressBar loadingProgressBar;
    private OnFooterClickListener onFooterViewClickListener;

    @Override
    public void setOnScrollListener(OnScrollListener l) {
            // Only stores the caller's listener, so this object stays the listener registered in
            // initWithContext and the caller receives forwarded calls.
            this.mScrollListener = l;
    }

    public int getLoadOffset() {
        return loadOffset;
    }

    public void setLoadOffset(int loadOffset) {
        // Negative offsets become 0, and a larger offset starts loading that many rows earlier.
        this.loadOffset = loadOffset < 0 ? 0 : loadOffset;
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public class OnFooterClickListener implements OnClickListener {

        @Override
        public void onClick(View ignored) {
            // Reads onLoadListener at click time, so a listener set later still applies, and
            // footer taps load even while forbidLoad is set.
            if (onLoadListener != null) {
                onLoadListener.onLoad();
            }
        }
    }

    public interface OnLoadListener {
        public void onLoad();
    }

    public OldMyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    public OldMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public OldMyListView(Context context) {
        super(context);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mFootView = inflater.inflate(R.layout.foot_load, this,
                false);

        onFooterViewClickListener = new OnFooterClickListener();
        mFootView.setOnClickListener(onFooterViewClickListener);
        loadingProgressBar = (ProgressBar) mFootView
                .findViewById(com.welletix.jkysim.R.id.google_progress);

        // Calls super because the override above would only store this object as the external
        // listener.
        super.setOnScrollListener(this);
        addFooterView(mFootView);

    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
        // Counting here excludes the footer added in initWithContext, and any later header or
        // footer, from the threshold.
        otherViewCount++;
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        otherViewCount++;
    }

    @Override
    public boolean removeHeaderView(View v) {
        boolean response = super.removeHeaderView(v);
        // Only a successful removal lowers the count, which keeps it equal to the views actually
        // attached.
        if (response) {
            otherViewCount--;
        }
        return response;
    }

    @Override
    public boolean removeFooterView(View v) {
        boolean response = super.removeFooterView(v);
        if (response) {
            otherViewCount--;
        }
        return response;
    }

    public void startLoad() {
        mFootView.setVisibility(View.VISIBLE);
    }

    public void endLoad() {
        mFootView.setVisibility(View.GONE);
    }

    public void loadError(String errorMessage) {
        mFootView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, 22 rows including one header and this footer, with loadOffset 3, give 22 -
        // 2 - 3 = 17, so loading starts once position 17 or later is visible. The check runs on
        // every state change, so one gesture can call onLoad more than once.
        int threshold = view.getCount() - otherViewCount - loadOffset;
        if (!forbidLoad
                && view.getLastVisiblePosition() >= threshold
                && scrollDirection == 1) {
            startLoad();
            if (onLoadListener != null) {
                onLoadListener.onLoad();
            }
        }
            /*
             * Forward the state change to the external scroll listener.
             */
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        /* track scroll direction from the first visible item */
        if (mLastFirstVisibleItem < firstVisibleItem) {
            scrollDirection = 1;
            JkysLog.i("SCROLLING DOWN", "TRUE");
        }
        // Direction follows only the first visible position, so scrolling within one row leaves it
        // unchanged.
        if (mLastFirstVisibleItem > firstVisibleItem) {
            scrollDirection = 0;
            JkysLog.i("SCROLLING UP", "TRUE");
        }
        mLastFirstVisibleItem = firstVisibleItem;
            /*
             * Forward the scroll event to the external scroll listener.
             */
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }
    public void forbidLoad(String message, boolean hideFootView) {
        // Blocks only the scroll trigger until resumeLoad, and hideFootView also hides the footer.
        forbidLoad = true;
        if (hideFootView)
            mFootView.setVisibility(View.GONE);
    }

    public void resumeLoad() {
        forbidLoad = false;
    }
}

/*
 * Adds pull-to-refresh and load-more to a ListView using two TextViews: a header whose height
 * follows a downward drag from the top of the list, and a footer. onTouchEvent tracks the drag,
 * and releasing it with the header at least pullThreshold tall sets refreshing and calls
 * listener.onRefresh. Tapping the footer, or letting the list settle with its last row visible,
 * calls listener.onLoadMore through startLoadMore. The refreshing and loadingMore flags block
 * repeat calls until the screen calls stopRefresh or stopLoadMore, so each callback must be
 * answered with its stop call.
 */
package com.welletix.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;

/**
 * A list that refreshes when pulled down past its header and loads more when its footer is
 * reached or tapped; the screen is told through its IXListViewListener and ends each with
 * stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    /**
     * Header height in pixels (60dp) that a release must reach to start a refresh; the header is
     * also held at this height while refreshing.
     */
    private final int pullThreshold;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean headerAlwaysGone;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime = "";
    /**
     * Raw Y of the previous touch event, or -1 between gestures so that a MOVE without a preceding
     * DOWN adds no distance.
     */
    private float lastY = -1;
    /**
     * Set once a drag has taken over the gesture: the list has then been sent a cancel, and the
     * gesture's final event is turned into a cancel as well.
     */
    private boolean pulled;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullThreshold = DeviceUtil.dp2px(context, 60);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
        // The header starts collapsed; it is shown and hidden only through its height, never
        // through its visibility.
        header.setHeight(0);
        // Added as not selectable, so the header does not act as a list row.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setHeight(DeviceUtil.dp2px(context, 44));
        footer.setText("查看更多");
        // A tap goes through the same checks as scrolling to the end, so it cannot start a second
        // load while one is running.
        footer.setOnClickListener(v -> startLoadMore());
        addFooterView(footer, null, false);
        // Registers the list as its own scroll listener, which onScrollStateChanged needs in order
        // to start load-more at the end.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Footer visibility is also one of startLoadMore's conditions, so hiding the footer by any
        // means stops load-more.
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        refreshTime = time == null ? "" : time;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("查看更多");
    }

    public void setFooterGone() {
        footer.setVisibility(GONE);
    }

    public void setFooterVisable() {
        footer.setVisibility(VISIBLE);
    }

    public void setHeaderGone() {
        header.setHeight(0);
    }

    public void setHeadViewAlwaysGone() {
        headerAlwaysGone = true;
        header.setHeight(0);
    }

    private void startLoadMore() {
        // Loads only when enabled, not already loading, the footer is showing and a listener is
        // set; loadingMore then blocks repeats until stopLoadMore.
        if (pullLoadEnable && !loadingMore && footer.getVisibility() == VISIBLE && listener != null) {
            loadingMore = true;
            footer.setText("加载中…");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A pull is possible only while the first row is visible and no refresh is in progress;
        // while refreshing, touches go straight to the list.
        boolean canPull = pullRefreshEnable && !headerAlwaysGone && !refreshing && getFirstVisiblePosition() == 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded DOWN counts as zero distance instead of a jump from -1.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A downward move starts the pull; once the header is open, upward moves are also
                // handled here, so the header shrinks instead of the list scrolling.
                if (canPull && (dy > 0 || header.getHeight() > 0)) {
                    if (!pulled) {
                        pulled = true;
                        // On the first pulling move the list receives a cancel, so it drops any
                        // press or scroll it had started for this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The header grows by half the finger's travel and never goes below 0; for
                    // example a 240 px drag opens it 120 px, and with a 165 px threshold that
                    // shows the release prompt.
                    int height = Math.max(0, header.getHeight() + (int) (dy / 2));
                    header.setHeight(height);
                    header.setText((height >= pullThreshold ? "松开刷新" : "下拉刷新")
                            + (refreshTime.isEmpty() ? "" : "\n最后更新：" + refreshTime));
                    return true;
                }
                break;
            default:
                lastY = -1;
                // Handles UP, CANCEL and every other action: a release past the threshold starts a
                // refresh and holds the header at pullThreshold.
                if (canPull && header.getHeight() >= pullThreshold && listener != null) {
                    refreshing = true;
                    header.setText("正在刷新…");
                    header.setHeight(pullThreshold);
                    listener.onRefresh();
                } else if (!refreshing) {
                    header.setHeight(0);
                }
                if (pulled) {
                    pulled = false;
                    // The ending event reaches the list as a cancel, so a drag is never taken as a
                    // tap on a row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer; load-more
        // starts when scrolling stops with it on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

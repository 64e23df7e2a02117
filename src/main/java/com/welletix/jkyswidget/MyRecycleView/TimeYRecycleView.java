/*
 * Extends RecyclerView with a pull-to-refresh head view, extra header views, one load-more footer,
 * an optional loading view shown as a header and an outside empty view. setAdapter wraps the
 * caller's inner adapter in WrapAdapter. WrapAdapter puts the refresh header at position 0, then
 * the other headers, then the inner items, then the footer, and converts positions and view types
 * between the two adapters. Touch moves at the top drive the head view, and a release can fire
 * onRefresh; reaching the last row at scroll idle fires onLoadMore and sets the footer's state.
 * DataObserver repeats the inner adapter's changes on WrapAdapter, shifted by the header count,
 * while mHeaderViews and sHeaderTypes are read by both sides.
 */
package com.welletix.jkyswidget.MyRecycleView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TimeYRecycleView extends RecyclerView {
    /**
     * View types for WrapAdapter's own rows; an inner adapter type equal to one of these, or to an
     * entry of sHeaderTypes, would be served by a header or footer view instead of its own holder.
     */
    private final static int TYPE_REFRESH_EMPTY_VIEW = -7;
    private final static int TYPE_REFRESH_HEADER = -5;
    private final static int TYPE_FOOTER = -3;
    private final static int TYPE_NORMAL = 0;
    /**
     * Base for content header view types: each is this plus the header list size right after the
     * view was added, e.g. 10002 for the first view added beside the refresh header.
     */
    private static final int HEADER_INIT_INDEX = 10000;
    /**
     * Finger travel is divided by this before it reaches the head view, so a 40 px drag moves it
     * 20 px.
     */
    private final static float DRAG_RATE = 2;
    private boolean isChildHandle;
    private int touchSlop;
    private float startY, startX;
    private float distanceX, distanceY;
    private boolean onTop;
    private TimeYHeadView mHeadView;
    private WrapAdapter mWrapAdapter;
    private Adapter myAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = false;
    /**
     * Index 0 holds the refresh head view; later entries are content headers or the loading view,
     * in the order WrapAdapter shows them.
     */
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFootViews = new ArrayList<>();
    /**
     * True from a load-more trigger until setloadMoreComplete or resetStatus, and blocks a second
     * trigger meanwhile.
     */
    private boolean isLoadMoreData = false;
    /**
     * Set by setNoMoreData; while true, reaching the end starts no load.
     */
    private boolean isNoMore = false;
    /**
     * Registered on the inner adapter in setAdapter, not on WrapAdapter.
     */
    private final AdapterDataObserver mDataObserver = new DataObserver();
    private YRecycleView.OnRefreshAndLoadMoreListener refreshAndLoadMoreListener;
    private View mEmptyView;
    private View touchView;
    /**
     * -1 means no gesture is tracked; onTouchEvent seeds it from the next event's raw Y.
     */
    private float mLastY = -1;
    /**
     * Entry i is the view type of header position i + 1; onCreateViewHolder reverses the lookup
     * with indexOf plus one.
     */
    private List<Integer> sHeaderTypes = new ArrayList<>();
    /**
     * While true, WrapAdapter reports position 1 as TYPE_REFRESH_EMPTY_VIEW and builds it from
     * loadingEmptyView.
     */
    private boolean loadingEmptyViewEnable = false;

    private View loadingEmptyView;

    public TimeYRecycleView(Context context) {
        this(context, null);
    }

    public TimeYRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeYRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Package-level accessors used by the inner classes; the list getters return the live fields,
     * so changes made through them change what WrapAdapter shows.
     */
    static WrapAdapter getWrapAdapter(TimeYRecycleView recyclerView) {
        return recyclerView.mWrapAdapter;
    }

    static Adapter getMyAdapter(TimeYRecycleView recyclerView) {
        return recyclerView.myAdapter;
    }

    static View getEmptyView(TimeYRecycleView recyclerView) {
        return recyclerView.mEmptyView;
    }

    static boolean getLoadMoreEnabled(TimeYRecycleView recyclerView) {
        return recyclerView.loadMoreEnabled;
    }

    static ArrayList getHeaderViews(TimeYRecycleView recyclerView) {
        return recyclerView.mHeaderViews;
    }

    static ArrayList getFootViews(TimeYRecycleView recyclerView) {
        return recyclerView.mFootViews;
    }

    static boolean isPullRefreshEnabled(TimeYRecycleView recyclerView) {
        return recyclerView.pullRefreshEnabled;
    }

    static boolean isLoadingEmptyViewEnable(TimeYRecycleView recyclerView) {
        return recyclerView.loadingEmptyViewEnable;
    }

    static View getLoadingEmptyView(TimeYRecycleView recyclerView) {
        return recyclerView.loadingEmptyView;
    }

    static List getHeaderTypes(TimeYRecycleView recyclerView) {
        return recyclerView.sHeaderTypes;
    }

    /**
     * Runs from the constructor after field initializers, so pullRefreshEnabled is still true and
     * a head view is always created at header index 0 before setReFreshEnabled can be called. The
     * footer starts GONE until a load is triggered.
     */
    private void init() {
        if (pullRefreshEnabled) {
            final TimeYHeadView headView = new TimeYHeadView(getContext().getApplicationContext());
            mHeaderViews.add(0, headView);
            mHeadView = headView;
        }
        addFootView(new TimeYFootView(getContext().getApplicationContext()));
        mFootViews.get(0).setVisibility(GONE);
    }

    /**
     * Keeps exactly one footer; every footer lookup reads index 0.
     */
    private void addFootView(TimeYFootView timeYFootView) {
        mFootViews.clear();
        mFootViews.add(timeYFootView);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the footer's space in the last row.
     */
    private void resetStatus() {
        isNoMore = false;
        mFootViews.get(0).setVisibility(INVISIBLE);
        isLoadMoreData = false;
    }

    private void refreshComplete() {
        mHeadView.refreshComplete();
    }

    /**
     * If index 0 is no longer a TimeYHeadView, a new head view is put in front first so position 0
     * stays the refresh row. The added view's type is HEADER_INIT_INDEX plus the new list size:
     * with only the head view present the list grows to two, giving 10002.
     */
    public void addHeadView(View headerView) {
        if (pullRefreshEnabled && !(mHeaderViews.get(0) instanceof TimeYHeadView)) {
            final TimeYHeadView headView = new TimeYHeadView(getContext());
            mHeaderViews.add(0, headView);
            mHeadView = headView;
        }
        mHeaderViews.add(headerView);
        sHeaderTypes.add(HEADER_INIT_INDEX + mHeaderViews.size());
    }

    /**
     * The listener field and its setter take YRecycleView.OnRefreshAndLoadMoreListener, not this
     * nested type.
     */
    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setRefreshAndLoadMoreListener(YRecycleView.OnRefreshAndLoadMoreListener refreshAndLoadMoreListener) {
        this.refreshAndLoadMoreListener = refreshAndLoadMoreListener;
    }

    /**
     * Returns the adapter passed to setAdapter, not the WrapAdapter the superclass holds;
     * DataObserver reads item counts through this.
     */
    @Override
    public Adapter getAdapter() {
        return myAdapter;
    }

    /**
     * Load-more runs only at scroll idle with a listener set, load-more enabled and no load in
     * progress. Any layout manager other than the two grid types is cast to LinearLayoutManager.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && refreshAndLoadMoreListener != null && !isLoadMoreData && loadMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager)
                        .getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }
            // A head view left in status 2 at idle, the status setRefreshing sets before
            // onRefresh, restarts its animation.
            if (pullRefreshEnabled && mHeadView != null) {
                if (mHeadView.getStatus() == 2) {
                    mHeadView.ForceStartRefreshAnimation();
                }
            }

            // These counts come from the layout manager and include headers and footer. Example:
            // one head view, 20 items and the footer give 22 positions, so a load starts once
            // position 21 is visible. The count-over-children test stops a list whose rows all fit
            // on screen from triggering, and a head view at status 2 or more blocks it.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !isNoMore && mHeadView.getStatus() < 2) {
                final View footView = mFootViews.get(0);
                isLoadMoreData = true;
                // A TimeYFootView gets state 0 when loading starts; any other footer is only made
                // visible.
                if (footView instanceof TimeYFootView) {
                    ((TimeYFootView) footView).setState(0);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }
                if (refreshAndLoadMoreListener != null) {
                    refreshAndLoadMoreListener.onLoadMore();
                }

            }
        }
    }

    /**
     * Counterpart of the trigger in onScrollStateChanged: clears the in-progress flag so the next
     * idle scroll can load again, and puts a TimeYFootView in state 1.
     */
    public void setloadMoreComplete() {
        isLoadMoreData = false;
        final View footView = mFootViews.get(0);
        if (footView instanceof TimeYFootView) {
            ((TimeYFootView) footView).setState(1);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    public View getLoadMoreView() {
        return mFootViews.get(0);
    }

    public View getRefreshHeadView() {
        return mHeadView;
    }

    /**
     * Only MOVE and UP/CANCEL at the top with pull refresh enabled do refresh work; every other
     * event goes straight to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    // Example: a 40 px move hands 20 px to the head view.
                    mHeadView.onMove(deltaY / DRAG_RATE);
                    // Returning false skips super.onTouchEvent, so the list does not scroll while
                    // the head view is pulled out and not yet refreshing.
                    if (mHeadView.getVisibleHeight() > 0 && mHeadView.getStatus() < 2) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1; // reset
                if (isOnTop() && pullRefreshEnabled) {
                    // The head view decides whether the release counts as a refresh. Load-more
                    // state is reset and onRefresh fires only when it returns true and a listener
                    // is set.
                    if (mHeadView.releaseAction()) {
                        if (refreshAndLoadMoreListener != null) {
                            resetStatus();
                            refreshAndLoadMoreListener.onRefresh();
                        }
                    }
                }
                break;
        }

        return super.onTouchEvent(e);
    }

    /**
     * Expects a non-empty array, one slot per span; e.g. {5, 7, 6} returns 7.
     */
    private int findMax(int[] into) {
        int max = into[0];
        for (int value : into) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Merges one page into dataList in place: pageNum 0 replaces the list, and any other page
     * appends. A page shorter than pageSize marks no more data. With pageSize 10, a first page of
     * 10 sets footer state 1, and a second page of 4 appends and sets state 2. Must run on a
     * thread with a Looper, as new Handler() binds to the caller's looper.
     */
    public synchronized void refreshDataWithPaging(List newData, List dataList, int pageSize, int pageNum) {
        if (pageNum == 0) {
            dataList.clear();
            if (newData != null && !newData.isEmpty()) {
                setLoadingEmptyViewGone();
                dataList.addAll(newData);
                if (newData.size() < pageSize) {
                    setNoMoreData(true);
                } else {
                    setNoMoreData(false);
                }
            } else {
                // An empty first page shows the loading view as a header and hides the footer.
                setLoadingEmptyViewVisible();
                setLoadMoreGone();
            }
        } else {
            // Later pages always end the load-more; an empty later page only sets no more data.
            setLoadingEmptyViewGone();
            setloadMoreComplete();
            if (newData != null && !newData.isEmpty()) {
                if (newData.size() < pageSize) {
                    setNoMoreData(true);
                } else {
                    setNoMoreData(false);
                }
                dataList.addAll(newData);
            } else {
                setNoMoreData(true);
            }
        }
        //每一次刷新数据后,300ms后刷新myAdapter,以便统一更新各种状态的布局
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing the pool drops pooled holders, so rows that need new ones go back
                    // through onCreateViewHolder and pick up the current header list. Notifying
                    // the inner adapter reaches WrapAdapter through DataObserver.onChanged.
                    TimeYRecycleView.this.getRecycledViewPool().clear();
                    getMyAdapter(TimeYRecycleView.this).notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
        // Ends the pull refresh at once; the list update still waits for the delayed task.
        setReFreshComplete();
    }

    /**
     * State 0 is the value set when a load starts; the footer then stays hidden until the next
     * trigger.
     */
    public void resetLoadMoreState() {
        isNoMore = false;
        ((TimeYFootView) mFootViews.get(0)).setState(0);
        mFootViews.get(0).setVisibility(GONE);
    }

    /**
     * Passes each inner adapter change on to WrapAdapter.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();

            // Visibility is switched only when both an inner adapter and an empty view are set.
            if (adapter != null && getEmptyView(TimeYRecycleView.this) != null) {
                int emptyCount = 0;
                if (isPullRefreshEnabled(TimeYRecycleView.this)) {
                    emptyCount++;
                }
                if (getLoadMoreEnabled(TimeYRecycleView.this)) {
                    emptyCount++;
                }
                // The empty view replaces this list when getAdapter(), the wrapped adapter, holds
                // no items.
                if (adapter.getItemCount() == 0) {
                    getEmptyView(TimeYRecycleView.this).setVisibility(View.VISIBLE);
                    // This list itself is hidden, so the empty view takes its place.
                    TimeYRecycleView.this.setVisibility(View.GONE);
                } else {
                    getEmptyView(TimeYRecycleView.this).setVisibility(View.GONE);
                    TimeYRecycleView.this.setVisibility(View.VISIBLE);
                }
            }
            // WrapAdapter is notified at once, then again after 300 ms with the recycled pool
            // cleared, the same delayed pass refreshDataWithPaging makes.
            if (getWrapAdapter(TimeYRecycleView.this) != null) {
                //每一次刷新数据后,300ms后刷新mWrapAdapter,以便统一更新各种状态的布局
                getWrapAdapter(TimeYRecycleView.this).notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TimeYRecycleView.this.getRecycledViewPool().clear();
                            getWrapAdapter(TimeYRecycleView.this).notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 300);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inner positions shift by the header count: with two headers, an insert at inner
            // position 3 reaches WrapAdapter as position 5.
            getWrapAdapter(TimeYRecycleView.this).notifyItemRangeInserted(positionStart + getWrapAdapter(TimeYRecycleView.this).getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            getWrapAdapter(TimeYRecycleView.this).notifyItemRangeChanged(positionStart + getWrapAdapter(TimeYRecycleView.this).getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            getWrapAdapter(TimeYRecycleView.this).notifyItemRangeRemoved(positionStart + getWrapAdapter(TimeYRecycleView.this).getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            getWrapAdapter(TimeYRecycleView.this).notifyItemRangeChanged(positionStart + getWrapAdapter(TimeYRecycleView.this).getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends shift by the header count and are sent as one move.
            getWrapAdapter(TimeYRecycleView.this).notifyItemMoved(fromPosition + getWrapAdapter(TimeYRecycleView.this).getHeadersCount(), toPosition + getWrapAdapter(TimeYRecycleView.this).getHeadersCount());
        }
    }

    /**
     * setHasStableIds must come before super.setAdapter, because RecyclerView refuses that change
     * once the adapter has observers. The adapter must be non-null, since it is registered
     * directly. The closing onChanged sets the empty view from the new item count.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (myAdapter != null) {
            myAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        myAdapter = adapter;
        mWrapAdapter = new WrapAdapter(adapter);
        mWrapAdapter.setHasStableIds(true);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        mDataObserver.onChanged();
    }

    /**
     * Applies empty-view visibility at once instead of at the next data change.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        mDataObserver.onChanged();
    }

    /**
     * Disabling hides the footer; enabling does not show it, because the footer appears on the
     * next trigger.
     */
    public void setLoadMoreEnabled(boolean enabled) {

        loadMoreEnabled = enabled;
        if (!enabled) {
            if (mFootViews.size() > 0) {
                mFootViews.get(0).setVisibility(GONE);
            }
        }
    }

    /**
     * Only flips the flag; the head view stays at header index 0 and still takes position 0.
     */
    public void setReFreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreGone() {
        mFootViews.get(0).setVisibility(GONE);
    }

    /**
     * true gives footer state 2 and false gives state 1, the same state setloadMoreComplete uses.
     * The cast relies on the footer being the TimeYFootView made in init.
     */
    public void setNoMoreData(boolean nomore) {
        isNoMore = nomore;
        ((TimeYFootView) mFootViews.get(0)).setState(nomore == true ? 2 : 1);
    }

    /**
     * Collapses the footer to zero height while keeping its row; the footer needs layout params,
     * so it must have been laid out before this call.
     */
    public void setLoadMoreRealGONE() {
        View footView = mFootViews.get(0);
        ViewGroup.LayoutParams layoutParams = footView.getLayoutParams();
        layoutParams.height = 0;
        footView.setLayoutParams(layoutParams);
    }

    public void setReFreshComplete() {
        mHeadView.refreshComplete();
    }

    /**
     * Treats the list as at its top whenever the first header view has a parent, i.e. while the
     * refresh header is attached.
     */
    public boolean isOnTop() {
        if (mHeaderViews == null || mHeaderViews.isEmpty() || mHeaderViews.get(0).getParent() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Passing false does nothing, and a head view already in status 2 is left alone. Otherwise the
     * head view is set to status 2 and opened by its full measured height, load-more state is
     * reset, and onRefresh fires as on a released pull.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled) {
            if (mHeadView.getStatus() == 2)
                return;
            mHeadView.setState(2);

            mHeadView.onMove(mHeadView.getMeasuredHeight());
            resetStatus();
            if (refreshAndLoadMoreListener != null) {
                refreshAndLoadMoreListener.onRefresh();
            }
        }
    }

    public View getmEmptyView() {
        return mEmptyView;
    }

    //空布局
    public void setLoadingEmptyView(View loadingView) {
        // Appends the view as a header with its own type and turns on loadingEmptyViewEnable,
        // under which WrapAdapter shows this view at position 1.
        loadingEmptyViewEnable = true;
        loadingEmptyView = loadingView;
        mHeaderViews.add(loadingEmptyView);
        sHeaderTypes.add(mHeaderViews.size() + HEADER_INIT_INDEX);
    }

    /**
     * Rebuilds the header list as [head view, loading view], dropping content headers added by
     * addHeadView; does nothing if no loading view was set.
     */
    public void setLoadingEmptyViewVisible() {
        if (loadingEmptyView != null) {
            loadingEmptyViewEnable = true;
            mHeaderViews.clear();
            mHeaderViews.add(mHeadView);
            mHeaderViews.add(loadingEmptyView);
            sHeaderTypes.add(mHeaderViews.size() + HEADER_INIT_INDEX);
        }
    }

    /**
     * Leaves only the head view as a header and resets sHeaderTypes to the single type 10001, so
     * content headers added earlier stop showing.
     */
    public void setLoadingEmptyViewGone() {
        loadingEmptyViewEnable = false;
        mHeaderViews.clear();
        mHeaderViews.add(mHeadView);
        sHeaderTypes.clear();
        sHeaderTypes.add(mHeaderViews.size() + HEADER_INIT_INDEX);
    }

    /**
     * Example layout: 2 headers, 5 items and 1 footer give 8 rows, where positions 2 to 6 are
     * inner positions 0 to 4 and 7 is the footer.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private Adapter adapter;
        /**
         * mCurrentPosition only grows; content header views are found by their view type, so one
         * can be handed out again after the pool is cleared. setAdapter creates a new WrapAdapter.
         */
        private int mCurrentPosition;
        private int headerPosition = 1;

        public int getFootersCount() {
            return getFootViews(TimeYRecycleView.this).size();
        }

        public int getHeadersCount() {
            return getHeaderViews(TimeYRecycleView.this).size();
        }

        public WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Header and footer views are single instances reused by every holder of their type.
         * RecyclerView rejects an item view that still has a parent, so the view is detached from
         * its old one first.
         */
        private void clearParentInfo(View view) {
            try {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            if (adapter != null) {
                return getHeadersCount() + getFootersCount() + adapter.getItemCount();
            } else {
                return getHeadersCount() + getFootersCount();
            }
        }

        /**
         * Inner rows use their inner position as id; header and footer rows get -1.
         */
        @Override
        public long getItemId(int position) {
            if (adapter != null && position >= getHeadersCount()) {
                int adjPosition = position - getHeadersCount();
                int adapterCount;
                adapterCount = adapter.getItemCount();
                if (adjPosition < adapterCount) {
                    return adjPosition;
                }
            }
            return -1;
        }

        /**
         * Checks run in order. Position 1 is the loading view while it is enabled; other headers
         * read sHeaderTypes at position - 1, so with types [10002] position 1 gets 10002. Rows
         * past the inner count that are not the footer fall back to TYPE_NORMAL.
         */
        @Override
        public int getItemViewType(int position) {

            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            } else if (isLoadingEmptyViewEnable(TimeYRecycleView.this) && position == 1) {
                return TYPE_REFRESH_EMPTY_VIEW;
            } else if (isHeader(position)) {
                return (int) getHeaderTypes(TimeYRecycleView.this).get(position - 1);
            } else if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            int adjPosition = position - getHeadersCount();
            int adapterCount;
            if (adapter != null) {
                adapterCount = adapter.getItemCount();
                if (adjPosition < adapterCount) {
                    return adapter.getItemViewType(adjPosition);
                }
            }
            return TYPE_NORMAL;
        }

        public boolean isHeader(int position) {
            return position >= 0 && position < getHeaderViews(TimeYRecycleView.this).size();
        }

        public boolean isFooter(int position) {
            return position < getItemCount() && position >= getItemCount() - getFootViews(TimeYRecycleView.this).size();
        }

        /**
         * Every header row except the refresh header at 0.
         */
        public boolean isContentHeader(int position) {
            return position >= 1 && position < getHeaderViews(TimeYRecycleView.this).size();
        }

        public boolean isRefreshHeader(int position) {
            return position == 0;
        }

        /**
         * The span lookup is installed only if a GridLayoutManager is set before setAdapter, since
         * the manager is read once here. Headers and footer take the full span count, and items
         * take 1.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isHeader(position) || isFooter(position))
                                ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == TYPE_REFRESH_HEADER) {
                mCurrentPosition++;
                clearParentInfo((View) getHeaderViews(TimeYRecycleView.this).get(0));
                return new SimpleViewHolder((View) getHeaderViews(TimeYRecycleView.this).get(0));
            } else if (viewType == TYPE_REFRESH_EMPTY_VIEW) {
                clearParentInfo(getLoadingEmptyView(TimeYRecycleView.this));
                return new SimpleViewHolder(getLoadingEmptyView(TimeYRecycleView.this));
            } else if (viewType == TYPE_FOOTER) {
                clearParentInfo((View) getFootViews(TimeYRecycleView.this).get(0));
                return new SimpleViewHolder((View) getFootViews(TimeYRecycleView.this).get(0));
            }
            // Reverses getItemViewType: 10002 at index 0 of sHeaderTypes gives header index 1. A
            // type not in the list gives indexOf -1 and index 0, which isContentHeader rejects, so
            // the inner adapter creates the holder.
            int headerIndex = getHeaderTypes(TimeYRecycleView.this).indexOf(viewType) + 1;
            if (isContentHeader(headerIndex)) {
                mCurrentPosition++;
                View view = (View) getHeaderViews(TimeYRecycleView.this).get(headerIndex);
                clearParentInfo(view);
                return new SimpleViewHolder(view);
            }
            return adapter.onCreateViewHolder(parent, viewType);

        }

        private class SimpleViewHolder extends ViewHolder {
            public SimpleViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header views carry their own state and are never bound. The footer falls through
            // because its adjusted position is past the wrapped count. bindViewHolder makes the
            // wrapped adapter the holder's binding adapter, so getAdapterPosition answers.
            if (isHeader(position)) {
                return;
            }
            int adjPosition = position - getHeadersCount();
            int adapterCount;
            if (adapter != null) {
                adapterCount = adapter.getItemCount();
                if (adjPosition < adapterCount) {
                    adapter.bindViewHolder(holder, adjPosition);
                    return;
                }
            }
        }

        /**
         * In a staggered grid, header and footer rows are given full span as they attach.
         */
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            android.view.ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && (isHeader(holder.getLayoutPosition()) || isFooter(holder
                    .getLayoutPosition()))) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);

        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }
    }
}

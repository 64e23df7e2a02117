/*
 * Scroll listener that detects when a RecyclerView has been scrolled to its very end, then calls
 * onLoadMore with an incremented page number, starting at page 2 after construction or reset. On
 * each scroll event it gets the first visible adapter position from the layout manager given at
 * construction. It then checks that the last item is laid out and that its bottom edge meets the
 * list's bottom.
 */
package com.welletix.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.welletix.jkysbase.JkysLog;

public abstract class BottomRecyclerOnScroll extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;

    private boolean loading = true;

    private int visibleThreshold = 5;

    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int current_page = 1;

    private RecyclerView.LayoutManager mLayoutManager;

    public BottomRecyclerOnScroll(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;

        // GridLayoutManager extends LinearLayoutManager, so both share type 0;
        // StaggeredGridLayoutManager gets type 1, and any other manager also stays at 0.
        if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
            type = 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            type = 1;
        }

    }

    private int type = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        //内嵌的layoutManager
        if (type == 0) {
            if (mLayoutManager instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            } else if (mLayoutManager instanceof GridLayoutManager) {
                firstVisibleItem = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            }
        } else if (type == 1) {
            //get first visible item posititons
            //得到各Span的第一个可见Item的位置
            int[] firstPositions = ((StaggeredGridLayoutManager) mLayoutManager).findFirstVisibleItemPositions(null);
            // Only the first span's position is used as the first visible item.
            if (firstPositions != null && firstPositions.length > 0) {
                firstVisibleItem = firstPositions[0];
            }
        }

        // Example: 20 items, first visible 15 and 5 attached children give 15 + 5 == 20, so the
        // last item is laid out. lastPosition is then 20 - 15 - 1 = 4, the index of the last
        // attached child, and its bottom must equal the RecyclerView height.
        if (visibleItemCount + firstVisibleItem == totalItemCount) {
            int lastPosition = totalItemCount - firstVisibleItem - 1;

            View childAt = recyclerView.getChildAt(lastPosition);
            if (childAt != null && childAt.getBottom() == recyclerView.getHeight()) {
                current_page += 1;
                onLoadMore(current_page);
                JkysLog.d("ZernBottom", "recycleView 滑动到底部!");
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }


    public void reset() {
        previousTotal = 0;
        loading = true;
        current_page = 1;
    }

    public abstract void onLoadMore(int current_page);
}

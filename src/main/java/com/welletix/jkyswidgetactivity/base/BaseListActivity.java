package com.welletix.jkyswidgetactivity.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welletix.jkysbase.R;

/**
 * A toolbar page whose body holds a list (the RecyclerView rv_list): initView puts the adapter of
 * getAdapter() on it, then getData() fills it. Where the body wraps the list in a
 * SwipeRefreshLayout (swipeLayout), pulling it asks getData() again; the page ends the pull with
 * doSuc (false when there is nothing more to fetch, which turns pulling off) or doError. Taps on
 * rows and on their child views go to itemClick and itemChildClick.
 */
public abstract class BaseListActivity extends BaseToolbarActivity {

    protected RecyclerView rvList;
    protected BaseQuickAdapter mAdapter;
    protected SwipeRefreshLayout swipeLayout;
    /** Set by pages that page only by pulling down, never by loading more at the list's end. */
    protected boolean isDisableLoadMore;

    public abstract BaseQuickAdapter getAdapter();

    public abstract void getData();

    public abstract void itemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void itemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> itemClick(adapter, view, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> itemChildClick(adapter, view, position));
        rvList.setAdapter(mAdapter);
        swipeLayout = findViewById(R.id.swipeLayout);
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(this::getData);
        }
        getData();
    }

    public void doSuc(boolean hasMore) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(hasMore);
        }
    }

    public void doError(Throwable e) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}

package com.welletix.jkyswidgetactivity.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welletix.jkysbase.R;

/**
 * A toolbar page whose body holds a list (the RecyclerView rv_list): initView puts the adapter of
 * getAdapter() on it, then getData() fills it.
 */
public abstract class BaseListActivity extends BaseToolbarActivity {

    protected RecyclerView rvList;
    protected BaseQuickAdapter mAdapter;

    public abstract BaseQuickAdapter getAdapter();

    public abstract void getData();

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        getData();
    }
}

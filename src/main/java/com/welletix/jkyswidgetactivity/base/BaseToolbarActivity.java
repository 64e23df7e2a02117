package com.welletix.jkyswidgetactivity.base;

import android.os.Bundle;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import butterknife.ButterKnife;

/**
 * A page under the common toolbar: the toolbar shows getNewTitle(), the body is the layout
 * getLayoutResID() names, its ButterKnife fields are bound, and initView sets it up.
 */
public abstract class BaseToolbarActivity extends BaseSetMainContentViewActivity {

    protected abstract int getLayoutResID();

    protected abstract String getNewTitle();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(getLayoutResID());
        customToolbar.setTitle(getNewTitle());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }
}

package com.welletix.jkyswidgetactivity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welletix.jkysbase.baseclass.BaseTopFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose view is the layout getLayoutResID() names: it is inflated, its ButterKnife
 * fields are bound, and initView sets it up.
 */
public abstract class BaseFragment extends BaseTopFragment {

    private Unbinder unbinder;

    protected abstract int getLayoutResID();

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}

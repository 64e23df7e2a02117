/*
 * Binds a RecyclerView adapter to a ViewPager2 by passing it straight to setAdapter on every call,
 * null included, without comparing it to the current adapter.
 */
package com.welvedex.databinding.bindingadapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welvedex.databinding.BaseComponent;

public class ViewPager2BindingAdapter extends ViewBindingAdapter {
    public void setViewPagerAdapter(BaseComponent component, ViewPager2 viewPager, RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
    }
}

/*
 * Binds the refresh spinner to a nullable Boolean and treats null as false, so unboxing never
 * throws and the spinner stops.
 */
package com.welvedex.databinding.bindingadapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvedex.databinding.BaseComponent;

public class SwipeRefreshLayoutBindingAdapter extends ViewBindingAdapter {
    public void setIsRefreshing(BaseComponent component, SwipeRefreshLayout swipeRefreshLayout, Boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing != null && isRefreshing);
    }
}

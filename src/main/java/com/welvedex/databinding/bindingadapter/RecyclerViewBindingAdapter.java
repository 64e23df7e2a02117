/*
 * Attaches an adapter to a RecyclerView and makes sure a suitable layout manager is present. A new
 * manager is created only when the current one is of the wrong class. The adapter is set only when
 * it differs from the current adapter, so rebinding the same adapter does nothing.
 */
package com.welvedex.databinding.bindingadapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvedex.databinding.BaseComponent;

public class RecyclerViewBindingAdapter extends ViewBindingAdapter {
    public void setHorizontalLinearAdapter(BaseComponent component, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Any existing LinearLayoutManager is kept as it is, including a vertical one or a
        // GridLayoutManager subclass; the horizontal orientation applies only to a manager created
        // here.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // The reference comparison skips setAdapter when the same adapter is bound again.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setVerticalLinearAdapter(BaseComponent component, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setGridAdapter(BaseComponent component, RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            // spanCount is used only when this creates the manager; an existing GridLayoutManager
            // keeps its own span count even if a different value is passed.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}

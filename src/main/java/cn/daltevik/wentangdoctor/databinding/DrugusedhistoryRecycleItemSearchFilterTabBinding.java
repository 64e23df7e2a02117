/*
 * Declares the binding type for the drugusedhistory_recycle_item_search_filter_tab layout. It
 * exposes the tab name TextView and holds the DrugOrderFilterTabAdapter and FilterTabModel
 * variables, whose setters a subclass must implement. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The shorter overloads pass
 * DataBindingUtil's default component, and the cast assumes the binding resolved for that layout
 * is of this type.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.DrugOrderFilterTabAdapter;
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel;

public abstract class DrugusedhistoryRecycleItemSearchFilterTabBinding extends ViewDataBinding {
    public final TextView tvFilterTabName;
    protected DrugOrderFilterTabAdapter mAdapter;
    protected FilterTabModel mModel;
    /**
     * The local field count tells the base how many observable registration slots the
     * implementation will use.
     */
    protected DrugusedhistoryRecycleItemSearchFilterTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvFilterTabName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFilterTabName = tvFilterTabName;
    }
    /**
     * The implementation decides whether setting the adapter raises a dirty bit and triggers a
     * rebind.
     */
    public abstract void setAdapter(DrugOrderFilterTabAdapter Adapter);

    public DrugOrderFilterTabAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The implementation is expected to store the model in mModel, which getModel returns.
     */
    public abstract void setModel(FilterTabModel Model);

    public FilterTabModel getModel() {
        return mModel;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
     * layout parameters.
     */
    public static DrugusedhistoryRecycleItemSearchFilterTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DrugusedhistoryRecycleItemSearchFilterTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (DrugusedhistoryRecycleItemSearchFilterTabBinding)ViewDataBinding.inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.drugusedhistory_recycle_item_search_filter_tab, root, attachToRoot, component);
    }

    public static DrugusedhistoryRecycleItemSearchFilterTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DrugusedhistoryRecycleItemSearchFilterTabBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with false means the new view has no parent and default layout parameters.
        return (DrugusedhistoryRecycleItemSearchFilterTabBinding)ViewDataBinding.inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.drugusedhistory_recycle_item_search_filter_tab, null, false, component);
    }

    /**
     * The view must be the root of this layout, because binding is resolved from the layout id
     * against the view's tag.
     */
    public static DrugusedhistoryRecycleItemSearchFilterTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DrugusedhistoryRecycleItemSearchFilterTabBinding bind(View view, Object component) {
        return (DrugusedhistoryRecycleItemSearchFilterTabBinding)bind(component, view, cn.daltevik.wentangdoctor.R.layout.drugusedhistory_recycle_item_search_filter_tab);
    }
}

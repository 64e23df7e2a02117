/*
 * Binding for the drugorderlist_listview layout. It exposes the order list RecyclerView and holds
 * a DrugOrderListViewModel and a DrugOrderListView, whose setters the subclass implements. Every
 * static inflate and bind method resolves to that one layout id, and the shorter overloads fill in
 * the default binding component from DataBindingUtil.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.list.DrugOrderListView;
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.list.DrugOrderListViewModel;

public abstract class DrugorderlistListviewBinding extends ViewDataBinding {
    public final RecyclerView rlvOrderList;

    /**
     * Last model passed to setModel; getModel returns it as is, and it is null before any call.
     */
    protected DrugOrderListViewModel mModel;

    /**
     * Last view passed to setView; the subclass stores it without scheduling a rebind.
     */
    protected DrugOrderListView mView;

    protected DrugorderlistListviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rlvOrderList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlvOrderList = rlvOrderList;
    }
    public abstract void setModel(DrugOrderListViewModel Model);

    public DrugOrderListViewModel getModel() {
        return mModel;
    }

    public abstract void setView(DrugOrderListView View);

    public DrugOrderListView getView() {
        return mView;
    }

    public static DrugorderlistListviewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugorderlistListviewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<DrugorderlistListviewBinding>inflateInternal(inflater, R.layout.drugorderlist_listview, root, attachToRoot, component);
    }
    public static DrugorderlistListviewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugorderlistListviewBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<DrugorderlistListviewBinding>inflateInternal(inflater, R.layout.drugorderlist_listview, null, false, component);
    }
    public static DrugorderlistListviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugorderlistListviewBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from drugorderlist_listview.
        return (DrugorderlistListviewBinding)bind(component, view, R.layout.drugorderlist_listview);
    }
}

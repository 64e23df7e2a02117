/*
 * Binding for one order row in the drug-use history list. It exposes the row's picture
 * RecyclerView, the TextViews tvDrugNum, tvOrderAmount and tvPersonName, and four plain views, and
 * it holds a DrugOrderBean model plus a DrugOrderAdapter. Subclasses implement setAdapter and
 * setModel and pass the views in through the constructor; the getters return whatever was last
 * stored. Every static inflate and bind helper targets the drugusedhistory_recycle_item_order
 * layout, and the short forms use DataBindingUtil's default component.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderBean;
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.DrugOrderAdapter;

public abstract class DrugusedhistoryRecycleItemOrderBinding extends ViewDataBinding {
    public final RecyclerView rlvPictures;
    public final TextView tvDrugNum;
    public final TextView tvOrderAmount;
    public final TextView tvPersonName;
    public final View vClickMask;
    public final View vFirstLine;
    public final View vIcon;
    public final View vSecondLine;

    /**
     * Stays null until a subclass's setAdapter stores one; getAdapter returns it unchanged.
     */
    protected DrugOrderAdapter mAdapter;

    /**
     * Stays null until a subclass's setModel stores one.
     */
    protected DrugOrderBean mModel;

    /**
     * A subclass must pass the views in this exact parameter order; each argument is stored as
     * given, including null.
     */
    protected DrugusedhistoryRecycleItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rlvPictures, TextView tvDrugNum, TextView tvOrderAmount, TextView tvPersonName
        , View vClickMask, View vFirstLine, View vIcon, View vSecondLine) {
        // _localFieldCount is the number of observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rlvPictures = rlvPictures;
        this.tvDrugNum = tvDrugNum;
        this.tvOrderAmount = tvOrderAmount;
        this.tvPersonName = tvPersonName;
        this.vClickMask = vClickMask;
        this.vFirstLine = vFirstLine;
        this.vIcon = vIcon;
        this.vSecondLine = vSecondLine;
    }
    public abstract void setAdapter(DrugOrderAdapter Adapter);

    public DrugOrderAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setModel(DrugOrderBean Model);

    public DrugOrderBean getModel() {
        return mModel;
    }

    public static DrugusedhistoryRecycleItemOrderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugusedhistoryRecycleItemOrderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<DrugusedhistoryRecycleItemOrderBinding>inflateInternal(inflater, R.layout.drugusedhistory_recycle_item_order, root, attachToRoot, component);
    }
    public static DrugusedhistoryRecycleItemOrderBinding inflate(LayoutInflater inflater) {
        // The returned root has no parent, because this path passes a null root and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugusedhistoryRecycleItemOrderBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<DrugusedhistoryRecycleItemOrderBinding>inflateInternal(inflater, R.layout.drugusedhistory_recycle_item_order, null, false, component);
    }
    public static DrugusedhistoryRecycleItemOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugusedhistoryRecycleItemOrderBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from drugusedhistory_recycle_item_order.
        return (DrugusedhistoryRecycleItemOrderBinding)bind(component, view, R.layout.drugusedhistory_recycle_item_order);
    }
}

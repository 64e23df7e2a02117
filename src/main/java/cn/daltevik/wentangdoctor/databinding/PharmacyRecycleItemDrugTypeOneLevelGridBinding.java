/*
 * Declares the binding type for the grid variant of the first-level drug type item: it holds the
 * OneLevelTypeModel and offers static factories that either inflate the
 * pharmacy_recycle_item_drug_type_one_level_grid layout or bind an existing view of it. Each
 * factory without a component argument forwards to its component-taking overload with
 * DataBindingUtil's default component, and the layout's concrete binding supplies setModel and the
 * actual view updates.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel;

public abstract class PharmacyRecycleItemDrugTypeOneLevelGridBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected OneLevelTypeModel mModel;

    /**
     * _localFieldCount tells the base class how many observable slots the concrete binding uses.
     */
    protected PharmacyRecycleItemDrugTypeOneLevelGridBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(@Nullable OneLevelTypeModel Model);
    @Nullable
    public OneLevelTypeModel getModel() {
        return mModel;
    }

    @NonNull
    public static PharmacyRecycleItemDrugTypeOneLevelGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PharmacyRecycleItemDrugTypeOneLevelGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PharmacyRecycleItemDrugTypeOneLevelGridBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PharmacyRecycleItemDrugTypeOneLevelGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PharmacyRecycleItemDrugTypeOneLevelGridBinding>inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.pharmacy_recycle_item_drug_type_one_level_grid, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PharmacyRecycleItemDrugTypeOneLevelGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PharmacyRecycleItemDrugTypeOneLevelGridBinding>inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.pharmacy_recycle_item_drug_type_one_level_grid, null, false, component);
    }
    @NonNull
    @Deprecated
    public static PharmacyRecycleItemDrugTypeOneLevelGridBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (PharmacyRecycleItemDrugTypeOneLevelGridBinding)bind(component, view, cn.daltevik.wentangdoctor.R.layout.pharmacy_recycle_item_drug_type_one_level_grid);
    }
}

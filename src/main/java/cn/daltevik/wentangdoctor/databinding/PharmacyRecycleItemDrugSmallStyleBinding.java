/*
 * Declares the binding type for the small-style drug list row. It holds the row's ten views and
 * the bindable model and view, and offers factories that inflate or bind the
 * pharmacy_recycle_item_drug_small_style layout. Storing the model or view and scheduling the
 * rebind are left to an implementing subclass through the abstract setters.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView;

public abstract class PharmacyRecycleItemDrugSmallStyleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDrugPic;
    @NonNull
    public final LinearLayout llvBaseInfo;
    @NonNull
    public final TextView tvCompany;
    @NonNull
    public final TextView tvDrugSource;
    @NonNull
    public final TextView tvDrugTitle;
    @NonNull
    public final TextView tvOperation;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSpec;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView vWipedOff;
    /**
     * These fields are protected so the implementing subclass can assign them in its setters;
     * getModel and getView return whatever was last stored, possibly null.
     */
    @Bindable
    protected BaseDrugInfoItemModel mModel;
    @Bindable
    protected BaseDrugItemView mView;

    /**
     * The views arrive already located, in this parameter order. _localFieldCount tells the base
     * class how many observable fields the subclass will track.
     */
    protected PharmacyRecycleItemDrugSmallStyleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivDrugPic
        , LinearLayout llvBaseInfo
        , TextView tvCompany
        , TextView tvDrugSource
        , TextView tvDrugTitle
        , TextView tvOperation
        , TextView tvPrice
        , TextView tvSpec
        , TextView tvUnit
        , TextView vWipedOff
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDrugPic = ivDrugPic;
        this.llvBaseInfo = llvBaseInfo;
        this.tvCompany = tvCompany;
        this.tvDrugSource = tvDrugSource;
        this.tvDrugTitle = tvDrugTitle;
        this.tvOperation = tvOperation;
        this.tvPrice = tvPrice;
        this.tvSpec = tvSpec;
        this.tvUnit = tvUnit;
        this.vWipedOff = vWipedOff;
    }

	@NonNull
    public static PharmacyRecycleItemDrugSmallStyleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component set through DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

	@NonNull
    public static PharmacyRecycleItemDrugSmallStyleBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

	@Nullable
    @Deprecated
    public static PharmacyRecycleItemDrugSmallStyleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against any container.
        return (PharmacyRecycleItemDrugSmallStyleBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.pharmacy_recycle_item_drug_small_style, null, false, bindingComponent);
    }

	@Nullable
    @Deprecated
    public static PharmacyRecycleItemDrugSmallStyleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // When attachToParent is true, the inflated root is added to parent; with a null parent,
        // nothing is attached.
        return (PharmacyRecycleItemDrugSmallStyleBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.pharmacy_recycle_item_drug_small_style, parent, attachToParent, bindingComponent);
    }

	@NonNull
    public static PharmacyRecycleItemDrugSmallStyleBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

	@Nullable
    @Deprecated
    public static PharmacyRecycleItemDrugSmallStyleBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes this layout's id so the view is bound as the small-style row layout.
        return (PharmacyRecycleItemDrugSmallStyleBinding)bind(bindingComponent, view, R.layout.pharmacy_recycle_item_drug_small_style);
    }

    /**
     * The shown row binding's setModel stores the field, sets its dirty bit, notifies the property
     * and requests a rebind, which is the same work an implementation here has to do.
     */
    public abstract void setModel(@Nullable BaseDrugInfoItemModel Model);
    @Nullable
    public BaseDrugInfoItemModel getModel() {return mModel;}


    public abstract void setView(@Nullable BaseDrugItemView View);
    @Nullable
    public BaseDrugItemView getView() {return mView;}




}

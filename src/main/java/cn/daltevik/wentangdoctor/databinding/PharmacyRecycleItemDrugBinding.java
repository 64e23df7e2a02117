/*
 * Abstract binding for the pharmacy_recycle_item_drug layout, one drug item. It exposes the
 * picture, the title, company, source, spec, unit, price, stock and operation text views, a
 * base-info container, a bottom divider and a wiped-off label. It carries two variables, a
 * BaseDrugInfoItemModel and a BaseDrugItemView, each read through a getter and written through an
 * abstract setter. Static inflate and bind methods create instances; the short forms add the
 * default binding component.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView;

public abstract class PharmacyRecycleItemDrugBinding extends ViewDataBinding {

    /**
     * Item data variable; null until the subclass's setModel stores one.
     */
    protected BaseDrugInfoItemModel mModel;

    /**
     * Item view variable, stored and returned the same way.
     */
    protected BaseDrugItemView mView;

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
    public final TextView tvStock;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final View vBottomLine;

    /**
     * A TextView, unlike vBottomLine, which is a plain View.
     */
    @NonNull
    public final TextView vWipedOff;

    /**
     * Takes the twelve views in field order; swapping two arguments of the same type, such as two
     * TextViews, would still compile but bind the wrong views.
     */
    protected PharmacyRecycleItemDrugBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDrugPic, LinearLayout llvBaseInfo, TextView tvCompany, TextView tvDrugSource, TextView tvDrugTitle, TextView tvOperation, TextView tvPrice, TextView tvSpec, TextView tvStock, TextView tvUnit, View vBottomLine, TextView vWipedOff) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDrugPic = ivDrugPic;
        this.llvBaseInfo = llvBaseInfo;
        this.tvCompany = tvCompany;
        this.tvDrugSource = tvDrugSource;
        this.tvDrugTitle = tvDrugTitle;
        this.tvOperation = tvOperation;
        this.tvPrice = tvPrice;
        this.tvSpec = tvSpec;
        this.tvStock = tvStock;
        this.tvUnit = tvUnit;
        this.vBottomLine = vBottomLine;
        this.vWipedOff = vWipedOff;
    }

    
    /**
     * Abstract; the subclass stores the model and decides what rebinding follows.
     */
    public abstract void setModel(@Nullable BaseDrugInfoItemModel model);

    @Nullable
    public BaseDrugInfoItemModel getModel() {
        return mModel;
    }

    
    /**
     * Abstract setter for the item view variable.
     */
    public abstract void setView(@Nullable BaseDrugItemView view);

    @Nullable
    public BaseDrugItemView getView() {
        return mView;
    }

    /**
     * Uses the default component; root supplies layout params and, with attachToRoot true, also
     * receives the hierarchy.
     */
    @NonNull
    public static PharmacyRecycleItemDrugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent, so the item gets no parent layout params and is returned detached.
     */
    @NonNull
    public static PharmacyRecycleItemDrugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout, with the default component.
     */
    @NonNull
    public static PharmacyRecycleItemDrugBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form behind the overloads above; inflateInternal inflates
     * R.layout.pharmacy_recycle_item_drug.
     */
    @Deprecated
    @NonNull
    public static PharmacyRecycleItemDrugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PharmacyRecycleItemDrugBinding>inflateInternal(inflater, R.layout.pharmacy_recycle_item_drug, root, attachToRoot, component);
    }

    /**
     * Same as above with a null root and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static PharmacyRecycleItemDrugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PharmacyRecycleItemDrugBinding>inflateInternal(inflater, R.layout.pharmacy_recycle_item_drug, null, false, component);
    }

    /**
     * The cast assumes the view was inflated from pharmacy_recycle_item_drug.
     */
    @Deprecated
    @NonNull
    public static PharmacyRecycleItemDrugBinding bind(@NonNull View view, @Nullable Object component) {
        return (PharmacyRecycleItemDrugBinding)bind(component, view, R.layout.pharmacy_recycle_item_drug);
    }
}

/*
 * Abstract binding for the pharmacy_page_drug_list layout. It holds typed references to four
 * views: the SwipeRefreshLayout container, the drug RecyclerView, a default-page frame and an
 * add-common-drugs row. It also holds the bound PharmacyDrugListViewModel. Static inflate and bind
 * methods create instances; the overloads without a component add DataBindingUtil's default one
 * and delegate to the overloads that take it explicitly.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.PharmacyDrugListViewModel;

public abstract class PharmacyPageDrugListBinding extends ViewDataBinding {

    /**
     * Bound view model; written only by the subclass's setModel, returned by getModel, read during
     * each binding pass, and null until a model is set.
     */
    protected PharmacyDrugListViewModel mModel;

    @NonNull
    public final FrameLayout flDefaultPage;

    @NonNull
    public final LinearLayout llAddCommonDrugs;

    @NonNull
    public final RecyclerView rlvDrugList;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    /**
     * Receives views already located in the inflated layout; _localFieldCount is how many
     * observable slots the base class keeps for change callbacks.
     */
    protected PharmacyPageDrugListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flDefaultPage, LinearLayout llAddCommonDrugs, RecyclerView rlvDrugList, SwipeRefreshLayout srlRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flDefaultPage = flDefaultPage;
        this.llAddCommonDrugs = llAddCommonDrugs;
        this.rlvDrugList = rlvDrugList;
        this.srlRefresh = srlRefresh;
    }

    
    /**
     * Abstract so the concrete subclass can both store the model and schedule a rebind.
     */
    public abstract void setModel(@Nullable PharmacyDrugListViewModel model);

    @Nullable
    public PharmacyDrugListViewModel getModel() {
        return mModel;
    }

    /**
     * Uses the default binding component; root supplies layout params and, when attachToRoot is
     * true, also receives the new hierarchy.
     */
    @NonNull
    public static PharmacyPageDrugListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the returned root is detached and gets no parent layout params.
     */
    @NonNull
    public static PharmacyPageDrugListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static PharmacyPageDrugListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form behind the overloads above; inflateInternal inflates
     * R.layout.pharmacy_page_drug_list and returns its binding.
     */
    @Deprecated
    @NonNull
    public static PharmacyPageDrugListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PharmacyPageDrugListBinding>inflateInternal(inflater, R.layout.pharmacy_page_drug_list, root, attachToRoot, component);
    }

    /**
     * Same as above with a null root and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static PharmacyPageDrugListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PharmacyPageDrugListBinding>inflateInternal(inflater, R.layout.pharmacy_page_drug_list, null, false, component);
    }

    /**
     * The cast assumes the view was inflated from pharmacy_page_drug_list.
     */
    @Deprecated
    @NonNull
    public static PharmacyPageDrugListBinding bind(@NonNull View view, @Nullable Object component) {
        return (PharmacyPageDrugListBinding)bind(component, view, R.layout.pharmacy_page_drug_list);
    }
}

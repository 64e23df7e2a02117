/*
 * Abstract binding for the pharmacy_page_host layout. It exposes typed references to the toolbar,
 * search row, one-level drug type list, the ViewPager2 of drug list fragments, a default-page
 * frame, an add-common-drug row and two divider views. It holds two variables: a host view model
 * and the PharmacyHostPage itself. Static inflate and bind methods build instances; the overloads
 * without a component add DataBindingUtil's default one and delegate.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.PharmacyHostPage;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.PharmacyHostViewModel;

import com.welletix.jkyswidget.CustomToolbar;

public abstract class PharmacyPageHostBinding extends ViewDataBinding {

    /**
     * Host view model variable; written only through the subclass's setModel and null until set.
     */
    protected PharmacyHostViewModel mModel;

    /**
     * Page object bound as the view variable; stored by setView, returned by getView, null until
     * set.
     */
    protected PharmacyHostPage mView;

    @NonNull
    public final ConstraintLayout clPageContent;

    @NonNull
    public final CustomToolbar customToolBar;

    @NonNull
    public final FrameLayout flDefaultPage;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llvGotoAddCommonDrug;

    @NonNull
    public final RecyclerView rlvOneLevelDrugType;

    @NonNull
    public final View vSecondLine;

    @NonNull
    public final View vThirdLine;

    @NonNull
    public final ViewPager2 vpDrugListFragments;

    /**
     * Receives the nine views located in the inflated layout, in field order; the root view is not
     * passed as a field.
     */
    protected PharmacyPageHostBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clPageContent, CustomToolbar customToolBar, FrameLayout flDefaultPage, LinearLayout llSearch, LinearLayout llvGotoAddCommonDrug, RecyclerView rlvOneLevelDrugType, View vSecondLine, View vThirdLine, ViewPager2 vpDrugListFragments) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clPageContent = clPageContent;
        this.customToolBar = customToolBar;
        this.flDefaultPage = flDefaultPage;
        this.llSearch = llSearch;
        this.llvGotoAddCommonDrug = llvGotoAddCommonDrug;
        this.rlvOneLevelDrugType = rlvOneLevelDrugType;
        this.vSecondLine = vSecondLine;
        this.vThirdLine = vThirdLine;
        this.vpDrugListFragments = vpDrugListFragments;
    }

    
    /**
     * Abstract; the concrete subclass decides whether setting the model also schedules a rebind.
     */
    public abstract void setModel(@Nullable PharmacyHostViewModel model);

    @Nullable
    public PharmacyHostViewModel getModel() {
        return mModel;
    }

    
    /**
     * Abstract setter for the page variable; the subclass decides what follows a change.
     */
    public abstract void setView(@Nullable PharmacyHostPage view);

    @Nullable
    public PharmacyHostPage getView() {
        return mView;
    }

    /**
     * Uses the default binding component; attachToRoot controls whether the hierarchy is added to
     * root.
     */
    @NonNull
    public static PharmacyPageHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the result is detached and the caller must add it.
     */
    @NonNull
    public static PharmacyPageHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from pharmacy_page_host, using the default component.
     */
    @NonNull
    public static PharmacyPageHostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form behind the overloads above; inflateInternal inflates
     * R.layout.pharmacy_page_host and returns its binding.
     */
    @Deprecated
    @NonNull
    public static PharmacyPageHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PharmacyPageHostBinding>inflateInternal(inflater, R.layout.pharmacy_page_host, root, attachToRoot, component);
    }

    /**
     * Same as above with a null root and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static PharmacyPageHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PharmacyPageHostBinding>inflateInternal(inflater, R.layout.pharmacy_page_host, null, false, component);
    }

    /**
     * The cast assumes the view came from pharmacy_page_host.
     */
    @Deprecated
    @NonNull
    public static PharmacyPageHostBinding bind(@NonNull View view, @Nullable Object component) {
        return (PharmacyPageHostBinding)bind(component, view, R.layout.pharmacy_page_host);
    }
}

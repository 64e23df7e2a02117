/*
 * Declares typed view fields and a bindable CategoryDrugGroupViewModel slot for the
 * pharmacy_listview_drug_category_group layout, together with static factories that inflate or
 * bind it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * that layout id, and DataBindingUtil's default component is used when the caller passes none. The
 * concrete subclass implements setModel, which writes mModel; getModel only reads it back.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.CategoryDrugGroupViewModel;

public abstract class PharmacyListviewDrugCategoryGroupBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setModel; the Bindable mark lets property-change listeners
   * observe it.
   */
  @Bindable
  protected CategoryDrugGroupViewModel mModel;

  /**
   * Each view field is final and assigned once in the constructor from the views found in the
   * inflated layout.
   */
  public final FrameLayout flDefaultPage;

  public final RecyclerView rlvCategories;

  public final RecyclerView rlvDrugList;

  public final SwipeRefreshLayout srlRefresh;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for LiveData or
   * observable fields.
   */
  protected PharmacyListviewDrugCategoryGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flDefaultPage, RecyclerView rlvCategories,
      RecyclerView rlvDrugList, SwipeRefreshLayout srlRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDefaultPage = flDefaultPage;
    this.rlvCategories = rlvCategories;
    this.rlvDrugList = rlvDrugList;
    this.srlRefresh = srlRefresh;
  }

  public abstract void setModel(@Nullable CategoryDrugGroupViewModel model);

  @Nullable
  public CategoryDrugGroupViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static PharmacyListviewDrugCategoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and hands off to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyListviewDrugCategoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; a null root means no parent
    // layout params are applied.
    return ViewDataBinding.<PharmacyListviewDrugCategoryGroupBinding>inflateInternal(inflater, R.layout.pharmacy_listview_drug_category_group, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PharmacyListviewDrugCategoryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyListviewDrugCategoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<PharmacyListviewDrugCategoryGroupBinding>inflateInternal(inflater, R.layout.pharmacy_listview_drug_category_group, null, false, bindingComponent);
  }

  public static PharmacyListviewDrugCategoryGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacyListviewDrugCategoryGroupBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already-inflated view; the layout id tells the base class which binding to build,
    // and the result is cast to this type.
    return (PharmacyListviewDrugCategoryGroupBinding)bind(bindingComponent, view, R.layout.pharmacy_listview_drug_category_group);
  }
}

/*
 * Declares typed view fields for the pharmacy_page_drug_category layout, two bindable slots (a
 * PharmacyDrugCategoryViewModel and a PharmacyDrugCategoryPage), and static factories that inflate
 * or bind it. The model's LiveData drive whether the search row, a one-level category list and a
 * search icon exist, while the page object supplies that list's adapter; the concrete subclass
 * does the wiring. Each factory overload ends in ViewDataBinding.inflateInternal or bind with this
 * layout id, using DataBindingUtil's default component when none is given.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryPage;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryViewModel;

import com.welletix.jkyswidget.CustomToolbar;

public abstract class PharmacyPageDrugCategoryBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setModel, which also flags it for rebinding.
   */
  @Bindable
  protected PharmacyDrugCategoryViewModel mModel;

  /**
   * Holds the page object; getView below returns it, not an Android view, so use getRoot for the
   * root view.
   */
  @Bindable
  protected PharmacyDrugCategoryPage mView;

  public final LinearLayout llSearch;

  public final CustomToolbar toolbar;

  public final ImageView vSearch;

  public final View vSecondLine;

  public final View vThirdLine;

  public final View vTopLine;

  public final ViewPager2 vpFragmentCategory;

  /**
   * The view arguments arrive already cast from the mapped bindings array; this constructor only
   * stores them.
   */
  protected PharmacyPageDrugCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSearch, CustomToolbar toolbar, ImageView vSearch,
      View vSecondLine, View vThirdLine, View vTopLine, ViewPager2 vpFragmentCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSearch = llSearch;
    this.toolbar = toolbar;
    this.vSearch = vSearch;
    this.vSecondLine = vSecondLine;
    this.vThirdLine = vThirdLine;
    this.vTopLine = vTopLine;
    this.vpFragmentCategory = vpFragmentCategory;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed.
   */
  public abstract void setModel(@Nullable PharmacyDrugCategoryViewModel model);

  @Nullable
  public PharmacyDrugCategoryViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the page and schedule a rebind; null is allowed.
   */
  public abstract void setView(@Nullable PharmacyDrugCategoryPage view);

  @Nullable
  public PharmacyDrugCategoryPage getView() {
    return mView;
  }

  @NonNull
  public static PharmacyPageDrugCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and hands off to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyPageDrugCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; a null root means no parent
    // layout params are applied.
    return ViewDataBinding.<PharmacyPageDrugCategoryBinding>inflateInternal(inflater, R.layout.pharmacy_page_drug_category, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PharmacyPageDrugCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyPageDrugCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<PharmacyPageDrugCategoryBinding>inflateInternal(inflater, R.layout.pharmacy_page_drug_category, null, false, bindingComponent);
  }

  public static PharmacyPageDrugCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacyPageDrugCategoryBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already-inflated view of this layout id and casts the result to this type.
    return (PharmacyPageDrugCategoryBinding)bind(bindingComponent, view, R.layout.pharmacy_page_drug_category);
  }
}

/*
 * Declares the binding type for the select-drug page layout. Its factory methods inflate
 * R.layout.pharmacy_select_drug_page or bind an existing view. The constructor receives the five
 * views the page code reaches directly. It also holds two variables, a
 * SelectDrugForPrescriptionViewModel and the SelectDrugForPrescriptionPage, whose setters
 * subclasses must provide.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionPage;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionViewModel;

import com.welletix.jkyswidget.CustomToolbar;

public abstract class PharmacySelectDrugPageBinding extends ViewDataBinding {
  /**
   * Convenience form that fills in the default component and defers to the deprecated overload,
   * which does the inflation.
   */
  public static PharmacySelectDrugPageBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacySelectDrugPageBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot, final Object component) {
    return (PharmacySelectDrugPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pharmacy_select_drug_page, root, attachToRoot, component);
  }

  public static PharmacySelectDrugPageBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacySelectDrugPageBinding inflate(final LayoutInflater inflater,
      final Object component) {
    // Inflates without a parent and without attaching; the caller must add the returned root view
    // where it is needed.
    return (PharmacySelectDrugPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pharmacy_select_drug_page, null, false, component);
  }

  public static PharmacySelectDrugPageBinding bind(final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacySelectDrugPageBinding bind(final View view,
      final Object component) {
    // Wraps an existing view; the cast holds only if the view was inflated from this layout.
    return (PharmacySelectDrugPageBinding)bind(component, view, R.layout.pharmacy_select_drug_page);
  }

  public SelectDrugForPrescriptionViewModel getModel() {
    return mModel;
  }

  /**
   * In PharmacySelectDrugPageBindingImpl, setting the model also marks a dirty bit and requests a
   * rebind.
   */
  public abstract void setModel(final SelectDrugForPrescriptionViewModel Model);

  public SelectDrugForPrescriptionPage getView() {
    return mView;
  }

  /**
   * In PharmacySelectDrugPageBindingImpl the page is only stored; nothing is rebound.
   */
  public abstract void setView(final SelectDrugForPrescriptionPage View);

  protected SelectDrugForPrescriptionViewModel mModel;

  protected SelectDrugForPrescriptionPage mView;

  /**
   * The toolbar, search row, one-level list, divider and pager are final fields, each set once in
   * the constructor.
   */
  public final CustomToolbar customToolBar;

  public final LinearLayout llSearch;

  public final RecyclerView rlvOneLevel;

  public final View vLine;

  public final ViewPager2 vpFragment;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views are
   * passed in from its mapped bindings array.
   */
  protected PharmacySelectDrugPageBinding(final Object _bindingComponent,
      final View _root, final int _localFieldCount, final CustomToolbar customToolBar,
      final LinearLayout llSearch, final RecyclerView rlvOneLevel,
      final View vLine, final ViewPager2 vpFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolBar = customToolBar;
    this.llSearch = llSearch;
    this.rlvOneLevel = rlvOneLevel;
    this.vLine = vLine;
    this.vpFragment = vpFragment;
  }
}

/*
 * Declares the binding type for the two-level drug type list item layout, exposing a
 * TwoLevelTypeModel variable whose setter subclasses must implement. Static factories either
 * inflate the layout or bind an already inflated view. Each convenience factory passes
 * DataBindingUtil's default component to its deprecated overload, which does the actual work.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.model.TwoLevelTypeModel;

public abstract class PharmacyRecycleItemDrugTypeTwoLevelBinding extends ViewDataBinding {
  /**
   * With attachToRoot false, root only supplies layout parameters and the new view comes back
   * unattached.
   */
  public static PharmacyRecycleItemDrugTypeTwoLevelBinding inflate(
      final LayoutInflater inflater, final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacyRecycleItemDrugTypeTwoLevelBinding inflate(
      final LayoutInflater inflater, final ViewGroup root,
      final boolean attachToRoot, final Object component) {
    return (PharmacyRecycleItemDrugTypeTwoLevelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pharmacy_recycle_item_drug_type_two_level, root, attachToRoot, component);
  }

  public static PharmacyRecycleItemDrugTypeTwoLevelBinding inflate(
      final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacyRecycleItemDrugTypeTwoLevelBinding inflate(
      final LayoutInflater inflater, final Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return (PharmacyRecycleItemDrugTypeTwoLevelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pharmacy_recycle_item_drug_type_two_level, null, false, component);
  }

  public static PharmacyRecycleItemDrugTypeTwoLevelBinding bind(final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacyRecycleItemDrugTypeTwoLevelBinding bind(final View view,
      final Object component) {
    // Wraps an existing view; the cast holds only if that view was inflated from this layout.
    return (PharmacyRecycleItemDrugTypeTwoLevelBinding)bind(component, view, R.layout.pharmacy_recycle_item_drug_type_two_level);
  }

  public TwoLevelTypeModel getModel() {
    return mModel;
  }

  /**
   * PharmacyRecycleItemDrugTypeTwoLevelBindingImpl stores the model, observes it and schedules a
   * rebind; getModel just returns the last stored value.
   */
  public abstract void setModel(final TwoLevelTypeModel Model);

  protected TwoLevelTypeModel mModel;

  /**
   * _localFieldCount is how many observable slots the subclass watches.
   */
  protected PharmacyRecycleItemDrugTypeTwoLevelBinding(final Object _bindingComponent,
      final View _root, final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

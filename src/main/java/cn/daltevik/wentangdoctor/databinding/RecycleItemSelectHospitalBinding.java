/*
 * Abstract binding for the recycle_item_select_hospital layout, holding the name TextView and a
 * HospitalBean model. The inflate and bind factories all end in ViewDataBinding.inflateInternal or
 * bind with that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass supplies setModel and the actual view
 * updates.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class RecycleItemSelectHospitalBinding extends ViewDataBinding {
  // views
  public final android.widget.TextView tvName;

  // variables
  protected cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean mModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views are passed in
   * already found by the subclass.
   */
  protected RecycleItemSelectHospitalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * Implementations must store the model and schedule a rebind so that tvName follows it.
   */
  public abstract void setModel(
      cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean Model);

  /**
   * Returns only what was last set; it is null until setModel is called.
   */
  public cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean getModel() {
    return mModel;
  }

  @Deprecated
  public static RecycleItemSelectHospitalBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, the inflated root is added to root right away.
    return ViewDataBinding.<RecycleItemSelectHospitalBinding>inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.recycle_item_select_hospital, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach.
   */
  public static RecycleItemSelectHospitalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleItemSelectHospitalBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passing a null parent means the layout params in the root element are not applied against
    // any container.
    return ViewDataBinding.<RecycleItemSelectHospitalBinding>inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.recycle_item_select_hospital, null, false, component);
  }

  public static RecycleItemSelectHospitalBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Lets the caller give a parent for layout params while choosing whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleItemSelectHospitalBinding bind(View view,
      Object component) {
    // Binds to a view that is already inflated; the cast relies on the view being from
    // recycle_item_select_hospital.
    return (RecycleItemSelectHospitalBinding)bind(component, view, cn.daltevik.wentangdoctor.R.layout.recycle_item_select_hospital);
  }

  public static RecycleItemSelectHospitalBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}

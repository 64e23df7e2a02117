/*
 * Declares the binding for the medical_record_divider layout, which holds one DividerModel
 * variable. Its static inflate and bind methods load or attach that layout through ViewDataBinding
 * and return the concrete subclass, while setModel is left to that subclass.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider.DividerModel;

public abstract class MedicalRecordDividerBinding extends ViewDataBinding {
  /**
   * Stored by the subclass's setModel and returned by getModel. It is null until a model is bound.
   */
  protected DividerModel mModel;

  /**
   * The local field count tells the base class how many observable slots to track.
   */
  protected MedicalRecordDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  //[variable(model->model,cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider.DividerModel)]
  public abstract void setModel(DividerModel Model);

  public DividerModel getModel() {
    return mModel;
  }

  @NonNull
  public static MedicalRecordDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component along to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MedicalRecordDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MedicalRecordDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MedicalRecordDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: when true, the inflated view is added to root.
    return ViewDataBinding.<MedicalRecordDividerBinding>inflateInternal(inflater, R.layout.medical_record_divider, root, attachToRoot, component);
  }
  @Deprecated
  @NonNull
  public static MedicalRecordDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is not attached to any root.
    return ViewDataBinding.<MedicalRecordDividerBinding>inflateInternal(inflater, R.layout.medical_record_divider, null, false, component);
  }
  @Deprecated
  @NonNull
  public static MedicalRecordDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the medical_record_divider layout for the cast to succeed.
    return (MedicalRecordDividerBinding)bind(component, view, R.layout.medical_record_divider);
  }
}

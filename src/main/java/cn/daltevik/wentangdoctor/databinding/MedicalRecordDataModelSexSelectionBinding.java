package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.sex.SexKeyValueSelectionModel;

/**
 * Base binding for layout medical_record_data_model_sex_selection. It exposes the row view and the
 * SexKeyValueSelectionModel, and its subclass performs the binding.
 */
public abstract class MedicalRecordDataModelSexSelectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llvInputRow;

  /**
   * Assigned through setModel in the subclass. BR id 3 refers to this field.
   */
  @Bindable
  protected SexKeyValueSelectionModel mModel;

  protected MedicalRecordDataModelSexSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llvInputRow) {
    // _localFieldCount is the number of LiveData fields the subclass observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.llvInputRow = llvInputRow;
  }

  public abstract void setModel(
      @Nullable SexKeyValueSelectionModel Model);

  @Nullable
  public SexKeyValueSelectionModel getModel() {
    return mModel;
  }

  @NonNull
  public static MedicalRecordDataModelSexSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component must supply the adapters the subclass requires, or construction fails.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedicalRecordDataModelSexSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {code mBindingComponent} object as the first parameter and will be used
   * as {code mBindingComponent} for the newly created {code Binding} object
   */
  @NonNull
  @Deprecated
  public static MedicalRecordDataModelSexSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (MedicalRecordDataModelSexSelectionBinding)inflateInternal(inflater, R.layout.medical_record_data_model_sex_selection, root, attachToRoot, bindingComponent);
  }

  /**
   * This method receives {code mBindingComponent} object as the first parameter and will be used
   * as {code mBindingComponent} for the newly created {code Binding} object
   */
  @NonNull
  @Deprecated
  public static MedicalRecordDataModelSexSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null root and attachToRoot false, the returned view is not attached to any parent.
    return (MedicalRecordDataModelSexSelectionBinding)inflateInternal(inflater, R.layout.medical_record_data_model_sex_selection, null, false, bindingComponent);
  }

  @NonNull
  public static MedicalRecordDataModelSexSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {code mBindingComponent} object as the first parameter and will be used
   * as {code mBindingComponent} for the newly created {code Binding} object
   */
  @NonNull
  @Deprecated
  public static MedicalRecordDataModelSexSelectionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from this same layout, because the layout id selects the binding class.
    return (MedicalRecordDataModelSexSelectionBinding)bind(bindingComponent, view, R.layout.medical_record_data_model_sex_selection);
  }
}

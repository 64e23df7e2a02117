package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel;

/**
 * Base binding for layout medical_record_data_model_simple_input. It exposes etSimpleInput and a
 * BaseSimpleInputModel, and a subclass performs the binding.
 */
public abstract class MedicalRecordDataModelSimpleInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSimpleInput;

  /**
   * Assigned through setModel in the subclass and read back by getModel.
   */
  @Bindable
  protected BaseSimpleInputModel mModel;

  protected MedicalRecordDataModelSimpleInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSimpleInput) {
    // _localFieldCount is the number of observed fields in the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSimpleInput = etSimpleInput;
  }

  public abstract void setModel(@Nullable BaseSimpleInputModel Model);

  @Nullable
  public BaseSimpleInputModel getModel() {
    return mModel;
  }

  @NonNull
  public static MedicalRecordDataModelSimpleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingUtil component. It must supply any adapter the subclass
    // requires.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedicalRecordDataModelSimpleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {code mBindingComponent} object as the first parameter and will be used
   * as {code mBindingComponent} for the newly created {code Binding} object
   */
  @NonNull
  @Deprecated
  public static MedicalRecordDataModelSimpleInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (MedicalRecordDataModelSimpleInputBinding)inflateInternal(inflater, R.layout.medical_record_data_model_simple_input, root, attachToRoot, bindingComponent);
  }

  /**
   * This method receives {code mBindingComponent} object as the first parameter and will be used
   * as {code mBindingComponent} for the newly created {code Binding} object
   */
  @NonNull
  @Deprecated
  public static MedicalRecordDataModelSimpleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and attachToRoot false, the view is returned unattached.
    return (MedicalRecordDataModelSimpleInputBinding)inflateInternal(inflater, R.layout.medical_record_data_model_simple_input, null, false, bindingComponent);
  }

  @NonNull
  public static MedicalRecordDataModelSimpleInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {code mBindingComponent} object as the first parameter and will be used
   * as {code mBindingComponent} for the newly created {code Binding} object
   */
  @NonNull
  @Deprecated
  public static MedicalRecordDataModelSimpleInputBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be inflated from this layout, because the layout id selects the binding class.
    return (MedicalRecordDataModelSimpleInputBinding)bind(bindingComponent, view, R.layout.medical_record_data_model_simple_input);
  }
}

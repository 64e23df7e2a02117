/*
 * Exposes the key-value input layout as a typed binding: handles to the text field and the
 * clear-input image, the BaseKeyValueInputModel bound to them, and static factories that inflate
 * that layout or attach to an existing view. Subclasses supply setModel. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel;

public abstract class MedicalRecordDataModelInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView vClearInputName;

  /**
   * Only getModel reads it here; assigning it is left to a subclass's setModel.
   */
  @Bindable
  protected BaseKeyValueInputModel mModel;

  protected MedicalRecordDataModelInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etInput, ImageView vClearInputName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.vClearInputName = vClearInputName;
  }

  public abstract void setModel(@Nullable BaseKeyValueInputModel model);

  @Nullable
  public BaseKeyValueInputModel getModel() {
    return mModel;
  }

  @NonNull
  public static MedicalRecordDataModelInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedicalRecordDataModelInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument component form, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalRecordDataModelInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<MedicalRecordDataModelInputBinding>inflateInternal(inflater, R.layout.medical_record_data_model_input, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MedicalRecordDataModelInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding.<MedicalRecordDataModelInputBinding>inflateInternal(inflater, R.layout.medical_record_data_model_input, null, false, component);
  }

  public static MedicalRecordDataModelInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicalRecordDataModelInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the input layout.
    return (MedicalRecordDataModelInputBinding)bind(component, view, R.layout.medical_record_data_model_input);
  }
}

/*
 * Exposes the body-check section layout as a typed binding: it holds the list view and arrow image
 * found in that layout, keeps the BodyCheckFlexModel that drives them, and offers static factories
 * that inflate the layout or attach to an existing view. The concrete subclass supplies setModel
 * and the work of pushing model values into the views. Every factory here ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id, so each returned object is tied
 * to that one layout.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck.BodyCheckFlexModel;

public abstract class MedicalRecordDataModelBodyCheckBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rlvBodyCheckInfo;

  @NonNull
  public final ImageView vRightArrow;

  /**
   * Read by the subclass on each rebind and by its click callback; it stays null until setModel is
   * called.
   */
  @Bindable
  protected BodyCheckFlexModel mModel;

  protected MedicalRecordDataModelBodyCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rlvBodyCheckInfo, ImageView vRightArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlvBodyCheckInfo = rlvBodyCheckInfo;
    this.vRightArrow = vRightArrow;
  }

  public abstract void setModel(@Nullable BodyCheckFlexModel model);

  @Nullable
  public BodyCheckFlexModel getModel() {
    return mModel;
  }

  @NonNull
  public static MedicalRecordDataModelBodyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so any binding adapters the subclass calls must be
    // reachable through it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedicalRecordDataModelBodyCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalRecordDataModelBodyCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<MedicalRecordDataModelBodyCheckBinding>inflateInternal(inflater, R.layout.medical_record_data_model_body_check, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MedicalRecordDataModelBodyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is not attached and no parent layout params are
    // applied.
    return ViewDataBinding.<MedicalRecordDataModelBodyCheckBinding>inflateInternal(inflater, R.layout.medical_record_data_model_body_check, null, false, component);
  }

  public static MedicalRecordDataModelBodyCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicalRecordDataModelBodyCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from the body-check layout.
    return (MedicalRecordDataModelBodyCheckBinding)bind(component, view, R.layout.medical_record_data_model_body_check);
  }
}

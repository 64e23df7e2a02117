/*
 * Exposes the illness-diagnosis section layout as a typed binding: public handles to its list,
 * error text, arrow and bottom-line views, the IllnessDiagnosisFlexModel that drives them, and
 * static factories that inflate that layout or attach to a view already inflated from it. The
 * concrete subclass implements setModel and the view updates. All factories here end in
 * ViewDataBinding.inflateInternal or bind with the same layout id.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis.IllnessDiagnosisFlexModel;

public abstract class MedicalRecordDataModelIllnessDiagnosisBinding extends ViewDataBinding {
  /**
   * The subclass passes the negation of the model's needShowHint to setExist for this list, the
   * opposite of the flag it gives the hint text.
   */
  @NonNull
  public final RecyclerView rlvBodyCheckInfo;

  /**
   * Its text and setExist flag come from the model's two error-tip LiveData values.
   */
  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final ImageView vArrowRight;

  @NonNull
  public final View vBottomLine;

  /**
   * Stays null until setModel runs; the subclass reads it on each rebind and when its clickable
   * view is tapped.
   */
  @Bindable
  protected IllnessDiagnosisFlexModel mModel;

  protected MedicalRecordDataModelIllnessDiagnosisBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rlvBodyCheckInfo, TextView tvErrorInfo,
      ImageView vArrowRight, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlvBodyCheckInfo = rlvBodyCheckInfo;
    this.tvErrorInfo = tvErrorInfo;
    this.vArrowRight = vArrowRight;
    this.vBottomLine = vBottomLine;
  }

  public abstract void setModel(@Nullable IllnessDiagnosisFlexModel model);

  @Nullable
  public IllnessDiagnosisFlexModel getModel() {
    return mModel;
  }

  @NonNull
  public static MedicalRecordDataModelIllnessDiagnosisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the default binding component, which the subclass requires to be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedicalRecordDataModelIllnessDiagnosisBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalRecordDataModelIllnessDiagnosisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<MedicalRecordDataModelIllnessDiagnosisBinding>inflateInternal(inflater, R.layout.medical_record_data_model_illness_diagnosis, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MedicalRecordDataModelIllnessDiagnosisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the view and no parent layout params are
    // applied.
    return ViewDataBinding.<MedicalRecordDataModelIllnessDiagnosisBinding>inflateInternal(inflater, R.layout.medical_record_data_model_illness_diagnosis, null, false, component);
  }

  public static MedicalRecordDataModelIllnessDiagnosisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicalRecordDataModelIllnessDiagnosisBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from the illness-diagnosis layout.
    return (MedicalRecordDataModelIllnessDiagnosisBinding)bind(component, view, R.layout.medical_record_data_model_illness_diagnosis);
  }
}

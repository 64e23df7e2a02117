/*
 * Declares the binding for the medical_record_line_title layout. It exposes the title TextView and
 * one LineTitleModel variable. The static inflate and bind methods load or attach the layout
 * through ViewDataBinding, and setModel is left to the concrete subclass.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel;

public abstract class MedicalRecordLineTitleBinding extends ViewDataBinding {
  /**
   * Title view, handed in by the subclass from the views it collected.
   */
  @NonNull
  public final TextView tvTitleText;

  /**
   * Holds the model that the subclass's setModel stores. It is null until one is bound.
   */
  protected LineTitleModel mModel;

  /**
   * The subclass passes its observable slot count and the title view it found.
   */
  protected MedicalRecordLineTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitleText = tvTitleText;
  }

  //[variable(model->model,cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel)]
  public abstract void setModel(LineTitleModel Model);

  public LineTitleModel getModel() {
    return mModel;
  }

  @NonNull
  public static MedicalRecordLineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component along to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MedicalRecordLineTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MedicalRecordLineTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MedicalRecordLineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates medical_record_line_title. attachToRoot follows LayoutInflater, adding the view to
    // root when true.
    return ViewDataBinding.<MedicalRecordLineTitleBinding>inflateInternal(inflater, R.layout.medical_record_line_title, root, attachToRoot, component);
  }
  @Deprecated
  @NonNull
  public static MedicalRecordLineTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is not attached.
    return ViewDataBinding.<MedicalRecordLineTitleBinding>inflateInternal(inflater, R.layout.medical_record_line_title, null, false, component);
  }
  @Deprecated
  @NonNull
  public static MedicalRecordLineTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to medical_record_line_title for the cast to succeed.
    return (MedicalRecordLineTitleBinding)bind(component, view, R.layout.medical_record_line_title);
  }
}

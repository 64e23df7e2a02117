/*
 * Declares the binding for the medical_record_page layout, exposing a CustomToolbar, a CardView, a
 * LinearLayout, a RecyclerView and a TextView. It also holds two variables: a
 * MedicalRecordViewModel and a MedicalRecordPage. The static inflate and bind methods create or
 * attach the layout through ViewDataBinding. setModel and setView are left to the concrete
 * subclass, which stores into mModel and mView.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordPage;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordViewModel;

import com.welletix.jkyswidget.CustomToolbar;

public abstract class MedicalRecordPageBinding extends ViewDataBinding {
  /**
   * The views are final and set once in the constructor, so callers can use them right after
   * inflate or bind.
   */
  @NonNull
  public final CustomToolbar customToolBar;

  @NonNull
  public final CardView cvPreview;

  @NonNull
  public final LinearLayout llGotoPreview;

  @NonNull
  public final RecyclerView rlvComponents;

  @NonNull
  public final TextView tvSendToPatient;

  /**
   * Null until setModel has run.
   */
  protected MedicalRecordViewModel mModel;

  /**
   * The page bound as the view variable; null until setView has run.
   */
  protected MedicalRecordPage mView;

  /**
   * The subclass passes its observable slot count and the views it collected, in this order.
   */
  protected MedicalRecordPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbar customToolBar, CardView cvPreview, LinearLayout llGotoPreview,
      RecyclerView rlvComponents, TextView tvSendToPatient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolBar = customToolBar;
    this.cvPreview = cvPreview;
    this.llGotoPreview = llGotoPreview;
    this.rlvComponents = rlvComponents;
    this.tvSendToPatient = tvSendToPatient;
  }

  //[variable(model->model,cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordViewModel)]
  public abstract void setModel(MedicalRecordViewModel Model);

  public MedicalRecordViewModel getModel() {
    return mModel;
  }

  //[variable(view->view,cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordPage)]
  public abstract void setView(MedicalRecordPage View);

  /**
   * Returns the stored page. This is unrelated to the root view, which getRoot returns.
   */
  public MedicalRecordPage getView() {
    return mView;
  }

  @NonNull
  public static MedicalRecordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component along to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MedicalRecordPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MedicalRecordPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MedicalRecordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater and adds the view to root when true.
    return ViewDataBinding.<MedicalRecordPageBinding>inflateInternal(inflater, R.layout.medical_record_page, root, attachToRoot, component);
  }
  @Deprecated
  @NonNull
  public static MedicalRecordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached.
    return ViewDataBinding.<MedicalRecordPageBinding>inflateInternal(inflater, R.layout.medical_record_page, null, false, component);
  }
  @Deprecated
  @NonNull
  public static MedicalRecordPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to medical_record_page for the cast to succeed.
    return (MedicalRecordPageBinding)bind(component, view, R.layout.medical_record_page);
  }
}

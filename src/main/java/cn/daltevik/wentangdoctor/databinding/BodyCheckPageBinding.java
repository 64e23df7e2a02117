/*
 * Typed handle onto the views of the body_check_page layout: a CustomToolbar, six EditTexts and
 * six ImageViews. It also carries two bindable variables, a BodyCheckResultBean and a
 * BodyCheckPage. This abstract class only stores the view references, returns the variables, and
 * offers inflate and bind entry points that all end in ViewDataBinding with the body_check_page
 * layout id. What setResultBean and setView trigger is left to the concrete subclass.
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
import cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck.BodyCheckPage;

import com.welletix.jkyswidget.CustomToolbar;

public abstract class BodyCheckPageBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolbar customToolBar;

  @NonNull
  public final EditText etBodyTemperature;

  @NonNull
  public final EditText etDbp;

  @NonNull
  public final EditText etHeartRate;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etSbp;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final ImageView ivBodyTemperature;

  @NonNull
  public final ImageView ivDbp;

  @NonNull
  public final ImageView ivHeartRate;

  @NonNull
  public final ImageView ivSbp;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final ImageView ivWeightIcon;

  /**
   * Null until setResultBean is called on the concrete binding. The concrete binding reads it to
   * fill the EditTexts and writes typed text back into it.
   */
  @Bindable
  protected BodyCheckResultBean mResultBean;

  /**
   * getView returns this field, which is the page object and not an Android View.
   */
  @Bindable
  protected BodyCheckPage mView;

  /**
   * Each argument is stored as given in the final field of the same name. The concrete constructor
   * picks these views out of its mapped view array.
   */
  protected BodyCheckPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbar customToolBar, EditText etBodyTemperature, EditText etDbp,
      EditText etHeartRate, EditText etHeight, EditText etSbp, EditText etWeight,
      ImageView ivBodyTemperature, ImageView ivDbp, ImageView ivHeartRate, ImageView ivSbp,
      ImageView ivTitleIcon, ImageView ivWeightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolBar = customToolBar;
    this.etBodyTemperature = etBodyTemperature;
    this.etDbp = etDbp;
    this.etHeartRate = etHeartRate;
    this.etHeight = etHeight;
    this.etSbp = etSbp;
    this.etWeight = etWeight;
    this.ivBodyTemperature = ivBodyTemperature;
    this.ivDbp = ivDbp;
    this.ivHeartRate = ivHeartRate;
    this.ivSbp = ivSbp;
    this.ivTitleIcon = ivTitleIcon;
    this.ivWeightIcon = ivWeightIcon;
  }

  /**
   * Abstract: whether setting the bean schedules a rebind is decided by the concrete binding.
   */
  public abstract void setResultBean(@Nullable BodyCheckResultBean resultBean);

  @Nullable
  public BodyCheckResultBean getResultBean() {
    return mResultBean;
  }

  /**
   * Abstract: the concrete binding decides whether storing the page object triggers anything else.
   */
  public abstract void setView(@Nullable BodyCheckPage view);

  @Nullable
  public BodyCheckPage getView() {
    return mView;
  }

  @NonNull
  public static BodyCheckPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, the returned root is not yet
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BodyCheckPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload below, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BodyCheckPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object container) {
    // A null parent means that parent layout params are not applied to the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.body_check_page, null, false, container);
  }

  @NonNull
  @Deprecated
  public static BodyCheckPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object container) {
    // Passes root and attachToRoot straight to ViewDataBinding.inflateInternal along with the
    // layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.body_check_page, root, attachToRoot, container);
  }

  public static BodyCheckPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BodyCheckPageBinding bind(@NonNull View view, @Nullable Object container) {
    // The cast holds only when view is the root of a body_check_page layout, because
    // ViewDataBinding picks the binding class from that id.
    return (BodyCheckPageBinding)bind(container, view, R.layout.body_check_page);
  }
}

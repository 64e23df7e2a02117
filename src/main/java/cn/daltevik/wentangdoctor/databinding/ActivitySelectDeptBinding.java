/*
 * Typed handle onto the views of the activity_select_dept layout: one RecyclerView and one
 * bindable SelectDeptViewModel. Callers get an instance through inflate or bind, and every
 * overload ends in a ViewDataBinding static helper that is given the activity_select_dept layout
 * id. After that, callers pass the view model to setSelectDeptViewModel, and the concrete subclass
 * turns that call into a rebind.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.selectdept.SelectDeptViewModel;

public abstract class ActivitySelectDeptBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Stays null until setSelectDeptViewModel is called on the concrete binding, and
   * getSelectDeptViewModel returns it unchanged.
   */
  @Bindable
  protected SelectDeptViewModel mSelectDeptViewModel;

  protected ActivitySelectDeptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  public abstract void setSelectDeptViewModel(@Nullable SelectDeptViewModel selectDeptViewModel);

  @Nullable
  public SelectDeptViewModel getSelectDeptViewModel() {
    return mSelectDeptViewModel;
  }

  @NonNull
  public static ActivitySelectDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, the returned root is not yet
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectDeptBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload below, so the view is inflated with no parent and is
    // not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object container) {
    // A null parent means that parent layout params are not applied to the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_dept, null, false, container);
  }

  @NonNull
  @Deprecated
  public static ActivitySelectDeptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object container) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_dept, root, attachToRoot, container);
  }

  public static ActivitySelectDeptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectDeptBinding bind(@NonNull View view, @Nullable Object container) {
    // The cast holds only when view is the root of an activity_select_dept layout, because
    // ViewDataBinding picks the binding class from that layout id.
    return (ActivitySelectDeptBinding)bind(container, view, R.layout.activity_select_dept);
  }
}

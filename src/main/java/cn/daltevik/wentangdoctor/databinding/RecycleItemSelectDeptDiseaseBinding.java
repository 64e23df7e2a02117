/*
 * Declares the binding type for the department disease list item layout, exposing its tvName text
 * view and a SelectDeptDiseaseBean variable. Static factories either inflate
 * R.layout.recycle_item_select_dept_disease or bind an existing view. The convenience forms supply
 * DataBindingUtil's default component. Subclasses supply setSelectDeptDiseaseBean and the bindings
 * it drives.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.bean.SelectDeptDiseaseBean;

public abstract class RecycleItemSelectDeptDiseaseBinding extends ViewDataBinding {
  public static RecycleItemSelectDeptDiseaseBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view comes back
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleItemSelectDeptDiseaseBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot, final Object component) {
    return (RecycleItemSelectDeptDiseaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycle_item_select_dept_disease, root, attachToRoot, component);
  }

  public static RecycleItemSelectDeptDiseaseBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleItemSelectDeptDiseaseBinding inflate(final LayoutInflater inflater,
      final Object component) {
    // Inflates with no parent at all, so the caller must add the returned root to a container.
    return (RecycleItemSelectDeptDiseaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycle_item_select_dept_disease, null, false, component);
  }

  public static RecycleItemSelectDeptDiseaseBinding bind(final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleItemSelectDeptDiseaseBinding bind(final View view,
      final Object component) {
    // The cast is valid only for a view inflated from this layout.
    return (RecycleItemSelectDeptDiseaseBinding)bind(component, view, R.layout.recycle_item_select_dept_disease);
  }

  public SelectDeptDiseaseBean getSelectDeptDiseaseBean() {
    return mSelectDeptDiseaseBean;
  }

  /**
   * Abstract, so the concrete binding decides how the bean is stored and which views it refreshes;
   * getSelectDeptDiseaseBean returns whatever was last stored.
   */
  public abstract void setSelectDeptDiseaseBean(final SelectDeptDiseaseBean SelectDeptDiseaseBean);

  protected SelectDeptDiseaseBean mSelectDeptDiseaseBean;

  public final TextView tvName;

  /**
   * tvName is found by the subclass and handed in here; it is final and never replaced.
   */
  protected RecycleItemSelectDeptDiseaseBinding(final Object _bindingComponent,
      final View _root, final int _localFieldCount, final TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }
}

/*
 * Finds the drug category list and its empty view in the given root and assigns them to the
 * fragment's fields; unbind sets them back to null and clears its own target. A missing view makes
 * construction fail, and a second unbind throws IllegalStateException, so the fragment must unbind
 * exactly once, in onDestroyView.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyswidget.MyRecycleView.YRecycleView;

public class DrugFinderListFragment_ViewBinding implements Unbinder {
  private DrugFinderListFragment target;

  @UiThread
  public DrugFinderListFragment_ViewBinding(DrugFinderListFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", YRecycleView.class);
    // The empty view's id comes from a different library's resource class than the list's id.
    target.emptyView = Utils.findRequiredView(source, com.welletix.jkysim.R.id.ges_empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugFinderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.emptyView = null;
  }
}

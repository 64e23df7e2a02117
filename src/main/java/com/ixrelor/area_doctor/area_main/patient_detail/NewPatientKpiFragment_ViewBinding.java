/*
 * Binds NewPatientKpiFragment's importListView from the inflated layout and clears it again on
 * unbind; the binding keeps its target only until that single unbind call.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class NewPatientKpiFragment_ViewBinding implements Unbinder {
  private NewPatientKpiFragment target;

  @UiThread
  public NewPatientKpiFragment_ViewBinding(NewPatientKpiFragment target, View source) {
    this.target = target;

    target.importListView = Utils.findRequiredViewAsType(source, R.id.import_listView, "field 'importListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPatientKpiFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.importListView = null;
  }
}

/*
 * Binds the views of a recent-sugar fragment layout to fields of the fragment and wires click
 * handlers. The constructor looks up each view by id, checks its type, stores it on the target,
 * and gives four views debounced listeners that call the fragment's click methods. unbind undoes
 * all of this: it clears the fragment's fields, removes the four listeners and drops the held
 * views. unbind may run only once, and a second call throws.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class NewPatientRecentSugarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, so a null here means the bindings are already gone.
   */
  private NewPatientRecentSugarFragment target;

  /**
   * This view and the three that follow are kept only so unbind can remove their click listeners.
   */
  private View detailSugarView;

  private View chart14View;

  private View lookMorellView;

  private View qushiView;

  @UiThread
  public NewPatientRecentSugarFragment_ViewBinding(final NewPatientRecentSugarFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description text appears in
    // that error message.
    view = Utils.findRequiredView(source, R.id.detailSugar, "field 'detailSugar' and method 'detailSugarClick'");
    target.detailSugar = Utils.castView(view, R.id.detailSugar, "field 'detailSugar'", LinearLayout.class);
    detailSugarView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls detailSugarClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailSugarClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call, and no extra
    // reference is kept for them.
    target.viewLarge = Utils.findRequiredViewAsType(source, R.id.viewLarge, "field 'viewLarge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chart_14, "field 'chart14' and method 'chart14Click'");
    target.chart14 = Utils.castView(view, R.id.chart_14, "field 'chart14'", FrameLayout.class);
    chart14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chart14Click(p0);
      }
    });
    target.jumpReportItems = Utils.findRequiredViewAsType(source, R.id.jumpReportItems, "field 'jumpReportItems'", LinearLayout.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", LinearLayout.class);
    // This id comes from com.welletix.jkysim.R, not the app's R, so the inflated layout must contain
    // that library id.
    target.tips = Utils.findRequiredViewAsType(source, com.welletix.jkysim.R.id.tips, "field 'tips'", TextView.class);
    target.lowAndbefore = Utils.findRequiredViewAsType(source, R.id.lowAndbefore, "field 'lowAndbefore'", TextView.class);
    target.lowAndafter = Utils.findRequiredViewAsType(source, R.id.lowAndafter, "field 'lowAndafter'", TextView.class);
    target.tvMedicalNone = Utils.findRequiredViewAsType(source, R.id.tvMedicalNone, "field 'tvMedicalNone'", TextView.class);
    target.medicationPlanll = Utils.findRequiredViewAsType(source, R.id.medicationPlanll, "field 'medicationPlanll'", LinearLayout.class);
    target.medicationPlanLess = Utils.findRequiredViewAsType(source, R.id.medicationPlanLess, "field 'medicationPlanLess'", LinearLayout.class);
    target.medicationPlanDetail = Utils.findRequiredViewAsType(source, R.id.medicationPlanDetail, "field 'medicationPlanDetail'", LinearLayout.class);
    // Stored as a plain View with no cast, so any widget type in the layout is accepted.
    target.lineMedicalNone = Utils.findRequiredView(source, R.id.lineMedicalNone, "field 'lineMedicalNone'");
    view = Utils.findRequiredView(source, R.id.lookMorell, "field 'lookMorell' and method 'lookMorellClick'");
    target.lookMorell = Utils.castView(view, R.id.lookMorell, "field 'lookMorell'", RelativeLayout.class);
    lookMorellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookMorellClick(p0);
      }
    });
    target.lookMoreArrow = Utils.findRequiredView(source, R.id.lookMoreArrow, "field 'lookMoreArrow'");
    target.lookMoretv = Utils.findRequiredViewAsType(source, R.id.lookMoretv, "field 'lookMoretv'", TextView.class);
    // qushi only gets a click handler and has no field on the fragment, so unbind only has to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.qushi, "method 'qushiClick'");
    qushiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qushiClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPatientRecentSugarFragment target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailSugar = null;
    target.viewLarge = null;
    target.chart14 = null;
    target.jumpReportItems = null;
    target.tableView = null;
    target.tips = null;
    target.lowAndbefore = null;
    target.lowAndafter = null;
    target.tvMedicalNone = null;
    target.medicationPlanll = null;
    target.medicationPlanLess = null;
    target.medicationPlanDetail = null;
    target.lineMedicalNone = null;
    target.lookMorell = null;
    target.lookMoreArrow = null;
    target.lookMoretv = null;

    // The anonymous listeners hold the fragment, so removing them keeps these views from holding
    // the fragment after unbind.
    detailSugarView.setOnClickListener(null);
    detailSugarView = null;
    chart14View.setOnClickListener(null);
    chart14View = null;
    lookMorellView.setOnClickListener(null);
    lookMorellView = null;
    qushiView.setOnClickListener(null);
    qushiView = null;
  }
}

/*
 * Binds a DoctorAdviseActivity's views to its fields and attaches debounced click handlers to five
 * views, reversing both in unbind. Views are found once under a root view when the object is
 * built. Their ids come from three R classes, and construction throws if the layout lacks any of
 * them or one has the wrong type. Two views share a handler that receives the clicked view. One
 * view is bound only for its click and has no field. Each clickable view is kept here so unbind
 * can clear its listener after releasing the target.
 */
package com.albebex.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.xwalk.core.R;

public class DoctorAdviseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind nulls it, and a second unbind then throws.
   */
  private DoctorAdviseActivity target;

  /**
   * One field per clickable view, so unbind can remove that view's listener; all five are cleared
   * there.
   */
  private View view2131297211;

  private View view2131297474;

  private View view2131297606;

  private View view2131297633;

  private View view2131297219;

  @UiThread
  public DoctorAdviseActivity_ViewBinding(DoctorAdviseActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorAdviseActivity_ViewBinding(final DoctorAdviseActivity target, View source) {
    this.target = target;

    View view;
    // The title id is read from org.xwalk.core.R, while the other ids come from the app's R or
    // com.welletix.logininfo.R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvDrugs = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.rv_drugs, "field 'rvDrugs'", ListView.class);
    target.nest = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.nest, "field 'nest'", ScrollView.class);
    // rl_btn and tv_add_alpha both call onViewClicked with the clicked view, so that handler must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, cn.daltevik.wentangdoctor.R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    view2131297211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.tv_add_alpha, "field 'tvAddAlpha' and method 'onViewClicked'");
    target.tvAddAlpha = Utils.castView(view, cn.daltevik.wentangdoctor.R.id.tv_add_alpha, "field 'tvAddAlpha'", TextView.class);
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIllness = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.et_illness, "field 'etIllness'", EditText.class);
    // tv_pre and tv_send each get their own no-argument handler, and their ids come from two
    // different R classes.
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.tv_pre, "field 'tvPre' and method 'onTvPreClicked'");
    target.tvPre = Utils.castView(view, cn.daltevik.wentangdoctor.R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131297606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPreClicked();
      }
    });
    view = Utils.findRequiredView(source, com.welletix.logininfo.R.id.tv_send, "field 'tvSend' and method 'onTvSendClicked'");
    target.tvSend = Utils.castView(view, com.welletix.logininfo.R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131297633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSendClicked();
      }
    });
    target.tvPatientName = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientGender = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_patient_sex, "field 'tvPatientGender'", TextView.class);
    target.tvPatientCity = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_patient_city, "field 'tvPatientCity'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientHeight = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_patient_height, "field 'tvPatientHeight'", TextView.class);
    target.tvPatientWeight = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_patient_weight, "field 'tvPatientWeight'", TextView.class);
    // rl_diet_back is looked up only for its click, so unbind clears its listener but has no
    // target field to null.
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_diet_back, "method 'onViewClickedback'");
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAdviseActivity target = this.target;
    // Guards against a second unbind: the first call nulls target, so repeating it throws instead
    // of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvDrugs = null;
    target.nest = null;
    target.rlBtn = null;
    target.tvAddAlpha = null;
    target.etIllness = null;
    target.tvPre = null;
    target.tvSend = null;
    target.tvPatientName = null;
    target.tvPatientGender = null;
    target.tvPatientCity = null;
    target.tvPatientAge = null;
    target.tvPatientHeight = null;
    target.tvPatientWeight = null;

    // Removing the listeners releases the anonymous handlers, each of which captured the target
    // activity.
    view2131297211.setOnClickListener(null);
    view2131297211 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131297606.setOnClickListener(null);
    view2131297606 = null;
    view2131297633.setOnClickListener(null);
    view2131297633 = null;
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
  }
}

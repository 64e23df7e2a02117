/*
 * Connects NewPatientDetailActivity to its layout. Twelve views are looked up under a source view
 * and stored in the activity's fields. Three of them get click listeners that call edit_remark,
 * sendMsg and sendReport with the clicked view. unbind clears every field and listener and may run
 * only once.
 */
package com.ixrelor.area_doctor.area_main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewPatientDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private NewPatientDetailActivity target;

  /**
   * Each view-numbered field is kept only so that unbind can detach the listener set on its view.
   */
  private View view2131296541;

  private View view2131297635;

  private View view2131297626;

  /**
   * Searches the whole window through its decor view.
   */
  @UiThread
  public NewPatientDetailActivity_ViewBinding(NewPatientDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has a different class, so the layout must
   * match every type listed here.
   */
  @UiThread
  public NewPatientDetailActivity_ViewBinding(final NewPatientDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patientName, "field 'patientName'", TextView.class);
    // chuyuan_tag, standard and buy_service_iv use ids from other modules' R classes, so those
    // modules must define them.
    target.chuyuan_tag = Utils.findRequiredViewAsType(source, com.welletix.logininfo.R.id.chuyuan_tag, "field 'chuyuan_tag'", TextView.class);
    target.patientInfo = Utils.findRequiredViewAsType(source, R.id.patientInfo, "field 'patientInfo'", TextView.class);
    target.patientType = Utils.findRequiredViewAsType(source, R.id.patientType, "field 'patientType'", TextView.class);
    target.standard = Utils.findRequiredViewAsType(source, com.welletix.action.R.id.standard, "field 'standard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_remark, "field 'editRemark' and method 'edit_remark'");
    target.editRemark = Utils.castView(view, R.id.edit_remark, "field 'editRemark'", TextView.class);
    view2131296541 = view;
    // Each debounced listener calls its own activity method rather than a shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit_remark(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'sendMsg'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    view2131297635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'sendReport'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReport(p0);
      }
    });
    target.buy_service_iv = Utils.findRequiredViewAsType(source, com.welletix.logininfo.R.id.buy_service_iv, "field 'buy_service_iv'", ImageView.class);
  }

  /**
   * Fields are nulled and listeners removed so the views stop holding the anonymous listeners,
   * each of which captures the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewPatientDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.avatar = null;
    target.patientName = null;
    target.chuyuan_tag = null;
    target.patientInfo = null;
    target.patientType = null;
    target.standard = null;
    target.editRemark = null;
    target.tvSendMsg = null;
    target.tvReport = null;
    target.buy_service_iv = null;

    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}

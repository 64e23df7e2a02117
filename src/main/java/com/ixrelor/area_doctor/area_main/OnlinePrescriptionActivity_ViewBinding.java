/*
 * Wires OnlinePrescriptionActivity to its layout. It looks up the nine view fields under a root
 * view and routes clicks on seven views to onViewClicked through debouncing listeners. The seven
 * clicked views are kept in their own fields only so that unbind can detach their listeners later,
 * and unbind also nulls every bound field on the activity. Binding is one-shot: unbind may run
 * only once per instance.
 */
package com.ixrelor.area_doctor.area_main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class OnlinePrescriptionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private OnlinePrescriptionActivity target;

  private View view2131296379;

  private View view2131297228;

  private View view2131297229;

  private View view2131297239;

  private View view2131297240;

  private View view2131297243;

  private View view2131297612;

  @UiThread
  public OnlinePrescriptionActivity_ViewBinding(OnlinePrescriptionActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePrescriptionActivity_ViewBinding(final OnlinePrescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.idCardUploadStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_id_card_upload_status, "field 'idCardUploadStatusTV'", TextView.class);
    target.practiceCertificateUploadStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_practice_certificate_upload_status, "field 'practiceCertificateUploadStatusTV'", TextView.class);
    target.qualificationCertificateUploadStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_qualification_certificate_upload_status, "field 'qualificationCertificateUploadStatusTV'", TextView.class);
    target.jobTitleCertificateUploadStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_job_title_certificate_upload_status, "field 'jobTitleCertificateUploadStatusTV'", TextView.class);
    target.electronSignUploadStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_electron_sign_upload_status, "field 'electronSignUploadStatusTV'", TextView.class);
    target.statusLogo = Utils.findRequiredViewAsType(source, R.id.iv_status_logo, "field 'statusLogo'", ImageView.class);
    target.statusDescTV = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'statusDescTV'", TextView.class);
    target.rejectDescTV = Utils.findRequiredViewAsType(source, R.id.tv_reject_desc, "field 'rejectDescTV'", TextView.class);
    // The submit button is both a field and a click target. It is found once as a plain View, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'sumbitBtn' and method 'onViewClicked'");
    target.sumbitBtn = Utils.castView(view, R.id.btn_submit, "field 'sumbitBtn'", Button.class);
    view2131296379 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other six views need only click routing and are not assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.rl_id_card, "method 'onViewClicked'");
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_practice_certificate, "method 'onViewClicked'");
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qualification_certificate, "method 'onViewClicked'");
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_job_title_certificate, "method 'onViewClicked'");
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onViewClicked'");
    view2131297243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view2131297612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePrescriptionActivity target = this.target;
    // target is cleared before the fields are, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCardUploadStatusTV = null;
    target.practiceCertificateUploadStatusTV = null;
    target.qualificationCertificateUploadStatusTV = null;
    target.jobTitleCertificateUploadStatusTV = null;
    target.electronSignUploadStatusTV = null;
    target.statusLogo = null;
    target.statusDescTV = null;
    target.rejectDescTV = null;
    target.sumbitBtn = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131297243.setOnClickListener(null);
    view2131297243 = null;
    view2131297612.setOnClickListener(null);
    view2131297612 = null;
  }
}

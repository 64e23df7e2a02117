/*
 * Connects NewDoctorIdentyActivity to its layout. It looks up each required view under a source
 * view and stores twelve of them in the activity's fields. It also routes clicks on twelve views
 * to the activity's single onViewClicked handler. Every lookup fails when its id is absent, so the
 * views must already be in the hierarchy when the constructor runs. Each clicked view is also kept
 * in a field here so that unbind can detach its listener later, including three views that have no
 * activity field; unbind reverses both steps and may run only once.
 */
package com.ixrelor.area_doctor.area_main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class NewDoctorIdentyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private NewDoctorIdentyActivity target;

  /**
   * Each view-numbered field keeps one clicked view so that unbind can remove its listener. There
   * is exactly one such field for each listener set in the constructor.
   */
  private View view2131296844;

  private View view2131296841;

  private View view2131296843;

  private View view2131296842;

  private View view2131296850;

  private View view2131296851;

  private View view2131296852;

  private View view2131296853;

  private View view2131296939;

  private View view2131296376;

  private View view2131297544;

  private View view2131297545;

  /**
   * Uses the window's decor view as the root, so the whole activity hierarchy is searched for
   * every id.
   */
  @UiThread
  public NewDoctorIdentyActivity_ViewBinding(NewDoctorIdentyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A lookup throws as soon as an id is absent, so the
   * layout must contain all of them before this runs.
   */
  @UiThread
  public NewDoctorIdentyActivity_ViewBinding(final NewDoctorIdentyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing id, and castView fails if the view is not an ImageView.
    // The quoted text names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_id_card_positive, "field 'idCardPositiveIV' and method 'onViewClicked'");
    target.idCardPositiveIV = Utils.castView(view, R.id.iv_id_card_positive, "field 'idCardPositiveIV'", ImageView.class);
    view2131296844 = view;
    // Every handler forwards to onViewClicked, which must tell the views apart by the View it
    // receives. The debouncing listener ignores a click that arrives while an earlier debounced
    // click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_del_one, "field 'idCardDelOneTv' and method 'onViewClicked'");
    target.idCardDelOneTv = Utils.castView(view, R.id.iv_id_card_del_one, "field 'idCardDelOneTv'", ImageView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_negative, "field 'idCardNegativeIV' and method 'onViewClicked'");
    target.idCardNegativeIV = Utils.castView(view, R.id.iv_id_card_negative, "field 'idCardNegativeIV'", ImageView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_del_two, "field 'idCardDelTwoIV' and method 'onViewClicked'");
    target.idCardDelTwoIV = Utils.castView(view, R.id.iv_id_card_del_two, "field 'idCardDelTwoIV'", ImageView.class);
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_practice_certificate, "field 'practiceCertificateIV' and method 'onViewClicked'");
    target.practiceCertificateIV = Utils.castView(view, R.id.iv_practice_certificate, "field 'practiceCertificateIV'", ImageView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_practice_certificate_del, "field 'practiceCertificateDelIV' and method 'onViewClicked'");
    target.practiceCertificateDelIV = Utils.castView(view, R.id.iv_practice_certificate_del, "field 'practiceCertificateDelIV'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qualification_certificate, "field 'qualificationCertificateIV' and method 'onViewClicked'");
    target.qualificationCertificateIV = Utils.castView(view, R.id.iv_qualification_certificate, "field 'qualificationCertificateIV'", ImageView.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qualification_certificate_del, "field 'qualificationCertificateDelIV' and method 'onViewClicked'");
    target.qualificationCertificateDelIV = Utils.castView(view, R.id.iv_qualification_certificate_del, "field 'qualificationCertificateDelIV'", ImageView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlLink is stored as a plain View with no listener, so it needs no cast and has no entry in
    // unbind's listener list.
    target.rlLink = Utils.findRequiredView(source, R.id.rl_link, "field 'rlLink'");
    target.sumbitTV = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'sumbitTV'", TextView.class);
    // The field is typed RelativeLayout, so castView fails if the layout declares another class
    // for this id.
    view = Utils.findRequiredView(source, R.id.ll_sumbit, "field 'sumbitLL' and method 'onViewClicked'");
    target.sumbitLL = Utils.castView(view, R.id.ll_sumbit, "field 'sumbitLL'", RelativeLayout.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topPromptTV = Utils.findRequiredViewAsType(source, R.id.tv_top_prompt, "field 'topPromptTV'", TextView.class);
    // This id comes from com.welletix.logininfo.R, not this app's R. Renaming it there breaks this
    // lookup.
    view = Utils.findRequiredView(source, com.welletix.logininfo.R.id.btn_right_tv, "method 'onViewClicked'");
    // This view and the two example-picture views below have no activity field. Their
    // view-numbered fields are the only references unbind has for clearing their listeners.
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examples_picture_1, "method 'onViewClicked'");
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examples_picture_2, "method 'onViewClicked'");
    view2131297545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run at most once: target is read and cleared first, so a second call throws instead of
   * touching fields that were already nulled. Activity fields are nulled before the listeners are
   * detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewDoctorIdentyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCardPositiveIV = null;
    target.idCardDelOneTv = null;
    target.idCardNegativeIV = null;
    target.idCardDelTwoIV = null;
    target.practiceCertificateIV = null;
    target.practiceCertificateDelIV = null;
    target.qualificationCertificateIV = null;
    target.qualificationCertificateDelIV = null;
    target.rlLink = null;
    target.sumbitTV = null;
    target.sumbitLL = null;
    target.topPromptTV = null;

    // Removing each listener matters because every anonymous listener captures target, which would
    // otherwise keep the activity reachable from its views.
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297545.setOnClickListener(null);
    view2131297545 = null;
  }
}

/*
 * Looks up the certificate upload screen's views in a source view and assigns them to the
 * activity's fields. Clicks on the sample-picture text, both certificate images and both delete
 * icons all go to the activity's single onViewClicked handler. Each clicked view is also kept in a
 * field of this object so unbind can detach its listener. Construction must happen on the UI
 * thread once the layout is in place, and unbind reverses both steps a single time.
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

public class UploadCertificateImageActivity_ViewBinding implements Unbinder {
  private UploadCertificateImageActivity target;

  /**
   * Holds the sample-picture view so unbind can remove its click listener; the other four numbered
   * fields do the same for their views.
   */
  private View view2131297543;

  private View view2131296816;

  private View view2131296817;

  private View view2131296824;

  private View view2131296825;

  @UiThread
  public UploadCertificateImageActivity_ViewBinding(UploadCertificateImageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadCertificateImageActivity_ViewBinding(final UploadCertificateImageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error whose message includes this description when the id is
    // absent, so a layout missing any of these views stops binding here rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_examples_picture, "field 'samplePictureTV' and method 'onViewClicked'");
    target.samplePictureTV = Utils.castView(view, R.id.tv_examples_picture, "field 'samplePictureTV'", TextView.class);
    view2131297543 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once; the handler receives the clicked view and must tell the five sources
    // apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipOneTV = Utils.findRequiredViewAsType(source, R.id.tv_tip_one, "field 'tipOneTV'", TextView.class);
    target.tipTwoTV = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'tipTwoTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_certificate_img_one, "field 'certificateImgOneIV' and method 'onViewClicked'");
    target.certificateImgOneIV = Utils.castView(view, R.id.iv_certificate_img_one, "field 'certificateImgOneIV'", ImageView.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certificate_img_two, "field 'certificateImgTwoIV' and method 'onViewClicked'");
    target.certificateImgTwoIV = Utils.castView(view, R.id.iv_certificate_img_two, "field 'certificateImgTwoIV'", ImageView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descTV = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_one, "field 'delOneIV' and method 'onViewClicked'");
    target.delOneIV = Utils.castView(view, R.id.iv_del_one, "field 'delOneIV'", ImageView.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_two, "field 'delTwoIV' and method 'onViewClicked'");
    target.delTwoIV = Utils.castView(view, R.id.iv_del_two, "field 'delTwoIV'", ImageView.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // line is bound as a plain View because no more specific type is requested for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.twoRl = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'twoRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadCertificateImageActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.samplePictureTV = null;
    target.tipOneTV = null;
    target.tipTwoTV = null;
    target.certificateImgOneIV = null;
    target.certificateImgTwoIV = null;
    target.descTV = null;
    target.delOneIV = null;
    target.delTwoIV = null;
    target.line = null;
    target.twoRl = null;

    // Each listener captures the activity, so detaching them stops the views from keeping it
    // reachable after unbind.
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}

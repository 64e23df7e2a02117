/*
 * Binds QrCodeFragment's views in the way ButterKnife does. The constructor looks up each of the
 * eleven annotated views in the inflated root and stores it on the fragment, and it fails if an id
 * is missing or the view has the wrong type. unbind sets all eleven fields and the target
 * reference to null, so the fragment keeps no references into the destroyed view tree.
 */
package com.welletix.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public class QrCodeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, and that null is how a cleared binding
   * is detected.
   */
  private QrCodeFragment target;

  @UiThread
  public QrCodeFragment_ViewBinding(QrCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field text appears in that error message.
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatar'", CircleImageView.class);
    // This id comes from the com.welletix.logininfo R class, unlike the others.
    target.iKnow = Utils.findRequiredViewAsType(source, com.welletix.logininfo.R.id.i_know, "field 'iKnow'", FancyButton.class);
    target.iKnow1 = Utils.findRequiredViewAsType(source, R.id.i_know_1, "field 'iKnow1'", FancyButton.class);
    target.headerLinear = Utils.findRequiredViewAsType(source, R.id.headerLinear, "field 'headerLinear'", RelativeLayout.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", LinearLayout.class);
    target.qrCodeTV = Utils.findRequiredViewAsType(source, R.id.qrCodeTV, "field 'qrCodeTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.headerLinearImage = Utils.findRequiredViewAsType(source, R.id.headerLinearImage, "field 'headerLinearImage'", ImageView.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qrCodeImage, "field 'qrCodeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeFragment target = this.target;
    // Each binding can be released only once; onDestroyView calls this once for every
    // onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call fails at the check above.
    this.target = null;

    target.myAvatar = null;
    target.iKnow = null;
    target.iKnow1 = null;
    target.headerLinear = null;
    target.qrCode = null;
    target.shareView = null;
    target.qrCodeTV = null;
    target.nameTV = null;
    target.titleTV = null;
    target.headerLinearImage = null;
    target.qrCodeImage = null;
  }
}

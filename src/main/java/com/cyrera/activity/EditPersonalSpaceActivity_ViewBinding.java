/*
 * Binds views of a layout to fields of an EditPersonalSpaceActivity and routes their clicks to the
 * activity's handler methods, following ButterKnife's Unbinder contract. The constructor looks up
 * each view under a root view and stores it in the target's fields. It also attaches a debouncing
 * click listener that calls the matching handler. Every view given a listener is kept in a private
 * field so that unbind can later detach it. unbind can succeed only once after construction: it
 * clears the target's fields, detaches the listeners and drops the target.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View bindings and click listeners for EditPersonalSpaceActivity.
 */
public class EditPersonalSpaceActivity_ViewBinding<T extends EditPersonalSpaceActivity> implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers are called; unbind sets it to null, which
   * makes a second unbind call fail.
   */
  protected T target;

  /**
   * Each of these fields keeps one view that received a click listener so unbind can remove that
   * listener; two of them hold views that have no field on the target.
   */
  private View view2131493115;
  private View view2131493114;
  private View view2131493112;
  private View view2131493113;
  private View view2131493111;
  private View view2131493110;
  private View view2131492940;
  private View view2131493139;
  private View view2131493116;
  private View view2131493140;

  /**
   * Touches views and sets listeners, so it must run on the UI thread. A lookup that finds no
   * view, or finds a view of the wrong type, throws with the quoted description in its message. A
   * layout lacking any of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public EditPersonalSpaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    view2131493115 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg, "field 'bg' and method 'onBgClick'");
    target.bg = Utils.castView(view, R.id.bg, "field 'bg'", RoundedImageView.class);
    view2131493114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname, "field 'nicknameTV' and method 'onNicknameClick'");
    target.nicknameTV = Utils.castView(view, R.id.nickname, "field 'nicknameTV'", TextView.class);
    view2131493112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNicknameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signature, "field 'signatureTV' and method 'onSignatureClick'");
    target.signatureTV = Utils.castView(view, R.id.signature, "field 'signatureTV'", TextView.class);
    view2131493113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignatureClick(p0);
      }
    });
    // mainContent, like toolbarTitle and toolbar, is bound with no click handler, so unbind only
    // nulls it and has no listener to detach.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rll_avatar, "field 'rllAvatar' and method 'onRllAvatarClick'");
    target.rllAvatar = Utils.castView(view, R.id.rll_avatar, "field 'rllAvatar'", RelativeLayout.class);
    view2131493111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRllAvatarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_spaceBg, "field 'rllSpaceBg' and method 'onRllBgClick'");
    target.rllSpaceBg = Utils.castView(view, R.id.rll_spaceBg, "field 'rllSpaceBg'", RelativeLayout.class);
    view2131493110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRllBgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_nickName, "field 'rllNickName' and method 'onRllNickNameClick'");
    target.rllNickName = Utils.castView(view, R.id.rll_nickName, "field 'rllNickName'", RelativeLayout.class);
    view2131492940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRllNickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_signature, "field 'rllSignature' and method 'onRllSignatureClick'");
    target.rllSignature = Utils.castView(view, R.id.rll_signature, "field 'rllSignature'", RelativeLayout.class);
    view2131493139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRllSignatureClick(p0);
      }
    });
    // The back and confirm views are wired only to handlers, with no target field, so this class
    // is the only holder that lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'back'");
    view2131493116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'onConfirmClick'");
    view2131493140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled as the last step, so a second call stops here instead of calling into view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to the views.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.avatar = null;
    target.bg = null;
    target.nicknameTV = null;
    target.signatureTV = null;
    target.mainContent = null;
    target.rllAvatar = null;
    target.rllSpaceBg = null;
    target.rllNickName = null;
    target.rllSignature = null;

    // Each anonymous listener captures the target, so removing the listeners drops the views'
    // references to the activity. After this pass every stored view field is null.
    view2131493115.setOnClickListener(null);
    view2131493115 = null;
    view2131493114.setOnClickListener(null);
    view2131493114 = null;
    view2131493112.setOnClickListener(null);
    view2131493112 = null;
    view2131493113.setOnClickListener(null);
    view2131493113 = null;
    view2131493111.setOnClickListener(null);
    view2131493111 = null;
    view2131493110.setOnClickListener(null);
    view2131493110 = null;
    view2131492940.setOnClickListener(null);
    view2131492940 = null;
    view2131493139.setOnClickListener(null);
    view2131493139 = null;
    view2131493116.setOnClickListener(null);
    view2131493116 = null;
    view2131493140.setOnClickListener(null);
    view2131493140 = null;

    // Marks the binding as released; the guard at the top relies on this being the final step.
    this.target = null;
  }
}

/*
 * Wires two clicks for an EditDescriptCircleActivity: left_rl forwards to back and right_rl to
 * confirm, each through a debounced listener, and no view fields are assigned. Both views are kept
 * so unbind can clear their listeners before dropping the target; a second unbind throws because
 * target is then null.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;

public class EditDescriptCircleActivity_ViewBinding<T extends com.cyrera.activity.EditDescriptCircleActivity> implements Unbinder {
  protected T target;

  private View leftRlView;

  private View rightRlView;

  @UiThread
  public EditDescriptCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'back'");
    leftRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // If right_rl is missing, binding throws after the left_rl handler is already attached.
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'confirm'");
    rightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check comes first so a repeated call changes nothing before failing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    leftRlView.setOnClickListener(null);
    leftRlView = null;
    rightRlView.setOnClickListener(null);
    rightRlView = null;

    this.target = null;
  }
}

/*
 * Binds only a click: the view with id left_rl forwards debounced clicks to the activity's back
 * method, and no view fields are set on the activity. unbind clears that listener and the target
 * reference, and throws if called a second time.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;

public class CircleMemberActivity_ViewBinding<T extends com.cyrera.activity.CircleMemberActivity> implements Unbinder {
  protected T target;

  private View leftRlView;

  @UiThread
  public CircleMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException if left_rl is not under source.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'back'");
    leftRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    leftRlView.setOnClickListener(null);
    leftRlView = null;

    this.target = null;
  }
}

/*
 * Wires the back and confirm clicks of an EditNameCircleActivity to the views with ids left_rl and
 * right_rl, using debounced listeners so rapid repeat taps are ignored until the listener
 * re-enables itself. unbind must follow the constructor once: it clears both listeners, drops the
 * views and target, and a later call throws an IllegalStateException.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;

public class EditNameCircleActivity_ViewBinding<T extends com.cyrera.activity.EditNameCircleActivity> implements Unbinder {
  protected T target;

  private View leftRlView;

  private View rightRlView;

  @UiThread
  public EditNameCircleActivity_ViewBinding(final T target, View source) {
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
    // A missing right_rl makes this lookup throw, with the left_rl handler already in place.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    leftRlView.setOnClickListener(null);
    leftRlView = null;
    rightRlView.setOnClickListener(null);
    rightRlView = null;

    // Nulling target last is what makes the check above reject a second unbind.
    this.target = null;
  }
}

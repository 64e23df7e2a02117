/*
 * Binds only the left row's click to the activity's back method through a debounced listener. The
 * view is kept so unbind can detach the listener; unbind then clears target and throws if called a
 * second time.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;

public class SugarControlStarActivity_ViewBinding<T extends SugarControlStarActivity> implements Unbinder {
  protected T target;

  private View view2131624166;

  @UiThread
  public SugarControlStarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if left_rl is missing from source, so any layout used with this activity must contain
    // that id.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'back'");
    view2131624166 = view;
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

    view2131624166.setOnClickListener(null);
    view2131624166 = null;

    this.target = null;
  }
}

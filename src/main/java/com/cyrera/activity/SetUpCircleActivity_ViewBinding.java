/*
 * Wires the right row to the activity's confirm method and the left row to its back method through
 * debounced click listeners. It also exposes the right row as target.rightRL. unbind undoes all of
 * this and throws if it is called twice.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;

public class SetUpCircleActivity_ViewBinding<T extends SetUpCircleActivity> implements Unbinder {
  protected T target;

  private View view2131624172;

  private View view2131624166;

  @UiThread
  public SetUpCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // rightRL is stored as a plain View with no cast, and the same view also receives the confirm
    // listener.
    view = Utils.findRequiredView(source, R.id.right_rl, "field 'rightRL' and method 'confirm'");
    target.rightRL = view;
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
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

    target.rightRL = null;

    // The View fields are still needed at this point to reach the listeners, so they are nulled
    // only after the listeners are removed.
    view2131624172.setOnClickListener(null);
    view2131624172 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;

    this.target = null;
  }
}

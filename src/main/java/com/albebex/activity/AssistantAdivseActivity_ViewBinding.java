/*
 * Connects an AssistantAdivseActivity's layout views to its fields and sends clicks on three text
 * views to its handler methods, then undoes both in unbind. The constructor finds each view by id
 * under a root view and stores it on the target. For each clickable view it also keeps its own
 * reference, so unbind can detach the listener after the target's fields are cleared. Unbind works
 * only once: the first call nulls target, and a second call throws.
 */
package com.albebex.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class AssistantAdivseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private AssistantAdivseActivity target;

  /**
   * The clickable views are held here as well as on the target, so their listeners can still be
   * removed after the target's fields are nulled.
   */
  private View view2131297473;

  private View view2131297606;

  private View view2131297633;

  @UiThread
  public AssistantAdivseActivity_ViewBinding(AssistantAdivseActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantAdivseActivity_ViewBinding(final AssistantAdivseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rv_drugs, "field 'rvDrugs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131297473 = view;
    // The listener is debounced, so one tap calls the handler once even if repeated clicks arrive
    // before it runs; the anonymous class captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nested = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nested'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onTvPreClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    view2131297606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPreClicked();
      }
    });
    // The send button's id is read from com.welletix.logininfo.R rather than the app's own R
    // class, so that layout id must exist there.
    view = Utils.findRequiredView(source, com.welletix.logininfo.R.id.tv_send, "field 'tvSend' and method 'onTvSendClicked'");
    target.tvSend = Utils.castView(view, com.welletix.logininfo.R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131297633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantAdivseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDrugs = null;
    target.tvAdd = null;
    target.nested = null;
    target.tvPre = null;
    target.tvSend = null;

    view2131297473.setOnClickListener(null);
    view2131297473 = null;
    view2131297606.setOnClickListener(null);
    view2131297606 = null;
    view2131297633.setOnClickListener(null);
    view2131297633 = null;
  }
}

/*
 * Binds the views of an AssistantAdivseActivity.DrugViewHolder. The constructor finds the drug
 * image, the name text and the delete icon in the row view and stores them in the holder. It also
 * routes clicks on the delete icon to the holder's onViewClicked through a debouncing listener.
 * unbind reverses all of this.
 */
package com.albebex.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class AssistantAdivseActivity$DrugViewHolder_ViewBinding implements Unbinder {
  private AssistantAdivseActivity.DrugViewHolder target;

  /**
   * Keeps the delete icon so unbind can detach its click listener.
   */
  private View view2131296823;

  @UiThread
  public AssistantAdivseActivity$DrugViewHolder_ViewBinding(
      final AssistantAdivseActivity.DrugViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivDrug = Utils.findRequiredViewAsType(source, R.id.iv_drug, "field 'ivDrug'", ImageView.class);
    target.tvDrug = Utils.findRequiredViewAsType(source, R.id.tv_drug, "field 'tvDrug'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view2131296823 = view;
    // The debouncing listener drops rapid repeat taps, so the delete dialog is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantAdivseActivity.DrugViewHolder target = this.target;
    // A second unbind fails fast, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDrug = null;
    target.tvDrug = null;
    target.ivDel = null;

    view2131296823.setOnClickListener(null);
    view2131296823 = null;
  }
}

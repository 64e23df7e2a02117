/*
 * Fills the fragment's swipeRefreshLayout and recyclerView fields from a view passed in, and
 * unbind() sets both back to null; until then the binding keeps a reference to the fragment.
 */
package com.welletix.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

/**
 * Binds the two views by id. findRequiredViewAsType throws when a view is absent or has a
 * different type.
 */
public class MorePaperFragment_ViewBinding implements Unbinder {
  private MorePaperFragment target;

  /**
   * The caller supplies source, normally the fragment's inflated root, since no other view is
   * searched.
   */
  @UiThread
  public MorePaperFragment_ViewBinding(MorePaperFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // If swipeRefreshLayout's lookup throws, recyclerView is never assigned.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePaperFragment target = this.target;
    // unbind works once; a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}

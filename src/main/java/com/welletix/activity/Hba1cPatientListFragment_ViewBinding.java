/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes clicks on
 * the three send buttons to the fragment's click methods. The constructor must run on the layout
 * that contains every id, because each lookup is required. unbind reverses the work by clearing
 * the fields and listeners, and may be called only once.
 */
package com.welletix.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class Hba1cPatientListFragment_ViewBinding implements Unbinder {
  private Hba1cPatientListFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View view2131297633;

  private View view2131297635;

  private View view2131297636;

  @UiThread
  public Hba1cPatientListFragment_ViewBinding(final Hba1cPatientListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type, and the
    // message names the field involved.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, com.welletix.logininfo.R.id.tv_send, "field 'tvSend' and method 'onclickSend'");
    target.tvSend = Utils.castView(view, com.welletix.logininfo.R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131297633 = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onclickSendMsg'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    view2131297635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSendMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg_all, "field 'tvSendMsgAll' and method 'onclickSendMsgAll'");
    target.tvSendMsgAll = Utils.castView(view, R.id.tv_send_msg_all, "field 'tvSendMsgAll'", TextView.class);
    view2131297636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSendMsgAll(p0);
      }
    });
    // verticalLine is kept as a plain View, so no cast is made.
    target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    target.tvtv = Utils.findRequiredViewAsType(source, com.welletix.jkysim.R.id.tvtv, "field 'tvtv'", TextView.class);
    target.rltNoData = Utils.findRequiredViewAsType(source, R.id.rlt_no_data, "field 'rltNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hba1cPatientListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvSend = null;
    target.tvSendMsg = null;
    target.tvSendMsgAll = null;
    target.verticalLine = null;
    target.tvtv = null;
    target.rltNoData = null;

    // Removing the listeners drops their references to the fragment, which then holds no views of
    // its own.
    view2131297633.setOnClickListener(null);
    view2131297633 = null;
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
    view2131297636.setOnClickListener(null);
    view2131297636 = null;
  }
}

/*
 * Connects WarningValueFragment's fields to views in its layout, links three click handlers, and
 * undoes all of it in unbind. The constructor looks up each view by id and casts it where a type
 * is needed. It keeps the three clickable views in fields so unbind can detach their listeners.
 * Clicks reach onclickSendMsg, onclickSendMsgAll and onclickSend through
 * DebouncingOnClickListener. unbind works only once, and a second call throws
 * IllegalStateException.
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

public class WarningValueFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, which is what makes a repeated
   * unbind fail.
   */
  private WarningValueFragment target;

  /**
   * Holds the tv_send_msg view so unbind can remove its listener.
   */
  private View view2131297635;

  /**
   * Holds the tv_send_msg_all view so unbind can remove its listener.
   */
  private View view2131297636;

  /**
   * Holds the tv_send view so unbind can remove its listener.
   */
  private View view2131297633;

  @UiThread
  public WarningValueFragment_ViewBinding(final WarningValueFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the layout lacks the id or the
    // view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // A single lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onclickSendMsg'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    view2131297635 = view;
    // The debouncing listener ignores a second click that arrives before the first one's reset, so
    // a double tap does not open the message screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclickSendMsg(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg_all, "field 'tvSendMsgAll' and method 'onclickSendMsgAll'");
    target.tvSendMsgAll = Utils.castView(view, R.id.tv_send_msg_all, "field 'tvSendMsgAll'", TextView.class);
    view2131297636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclickSendMsgAll(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.welletix.logininfo.R.id.tv_send, "field 'tvSend' and method 'onclickSend'");
    target.tvSend = Utils.castView(view, com.welletix.logininfo.R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131297633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclickSend(clickedView);
      }
    });
    // No cast is needed, because the field is a plain View.
    target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    target.rltNoData = Utils.findRequiredViewAsType(source, R.id.rlt_no_data, "field 'rltNoData'", LinearLayout.class);
    // This id comes from a different R class than the other views.
    target.listNullTv = Utils.findRequiredViewAsType(source, com.welletix.jkysim.R.id.tvtv, "field 'listNullTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningValueFragment target = this.target;
    // Reading target into a local before clearing it lets the fields below still be reset after
    // this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what the fragment's null checks in late callbacks depend on after
    // onDestroyView.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvSendMsg = null;
    target.tvSendMsgAll = null;
    target.tvSend = null;
    target.verticalLine = null;
    target.rltNoData = null;
    target.listNullTv = null;

    // Removing each listener drops the view's reference to the fragment before the field is
    // cleared.
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
    view2131297636.setOnClickListener(null);
    view2131297636 = null;
    view2131297633.setOnClickListener(null);
    view2131297633 = null;
  }
}

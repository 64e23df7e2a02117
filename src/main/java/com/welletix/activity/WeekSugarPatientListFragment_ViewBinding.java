/*
 * Connects the fragment's view fields to views found under a root view and attaches click handlers
 * to three text views, then removes both again. The constructor looks up each required view by id,
 * casts it and stores it into the target's fields, and keeps the three clickable views in t2, t4
 * and t5 so unbind can detach their listeners later. The order of calls is: construct once, then
 * unbind at most once, because a second unbind throws.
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

public class WeekSugarPatientListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private WeekSugarPatientListFragment target;

    /**
     * The three views that received click listeners; kept only so unbind can clear those
     * listeners.
     */
    private View t2;
    private View t4;
    private View t5;

    @UiThread
    public WeekSugarPatientListFragment_ViewBinding(final WeekSugarPatientListFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source or if it is not of the given class,
        // so a layout change surfaces here at bind time rather than as a later null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The id comes from the com.welletix.logininfo R class, not the app's own. The description
        // string names the field and method in the error thrown if the view is absent.
        View view1 = Utils.findRequiredView(source, com.welletix.logininfo.R.id.tv_send, "field 'tvSend' and method 'onclickSend'");
        target.tvSend = Utils.castView(view1, com.welletix.logininfo.R.id.tv_send, "field 'tvSend'", TextView.class);
        this.t2 = view1;
        // Butter Knife's debouncing listener drops further clicks until a reset posted to the main
        // thread after the first click has run, so a quick double tap calls onclickSend once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickSend(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onclickSendMsg'");
        target.tvSendMsg = Utils.castView(view6, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
        this.t4 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickSendMsg(p0);
            }
        });
        View view = Utils.findRequiredView(source, R.id.tv_send_msg_all, "field 'tvSendMsgAll' and method 'onclickSendMsgAll'");
        target.tvSendMsgAll = Utils.castView(view, R.id.tv_send_msg_all, "field 'tvSendMsgAll'", TextView.class);
        this.t5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickSendMsgAll(p0);
            }
        });
        // Looked up by type only, with no listener, so it needs no entry in unbind's listener
        // list.
        target.rltNoData = Utils.findRequiredViewAsType(source, R.id.rlt_no_data, "field 'rltNoData'", LinearLayout.class);

        // The id comes from the com.welletix.jkysim R class.
        target.tvnoItem = Utils.findRequiredViewAsType(source, com.welletix.jkysim.R.id.tvtv, "field 'tvnoItem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekSugarPatientListFragment target = this.target;
        // Reading target into a local first lets the fields below be cleared even though
        // this.target is set to null before them.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so a second call to unbind hits the check above and
        // throws.
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvSend = null;
        target.tvSendMsg = null;
        target.tvSendMsgAll = null;
        target.rltNoData = null;
        target.tvnoItem = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the fragment reachable.
        t2.setOnClickListener(null);
        this.t2 = null;
        t4.setOnClickListener(null);
        this.t4 = null;
        t5.setOnClickListener(null);
        this.t5 = null;
    }
}

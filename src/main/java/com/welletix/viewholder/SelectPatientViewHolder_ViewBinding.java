/*
 * Connects a SelectPatientViewHolder to its item view: every field is filled by a required lookup,
 * and the root view and avatar each get a debouncing click listener. The root view calls
 * onRootViewClick and the avatar calls onAvatarClick. unbind nulls the holder's fields, removes
 * both listeners and may run only once.
 */
package com.welletix.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectPatientViewHolder_ViewBinding implements Unbinder {
    private SelectPatientViewHolder target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131297257;
    private View view2131296335;

    @UiThread
    public SelectPatientViewHolder_ViewBinding(final SelectPatientViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onRootViewClick'");
        target.rootView = view;
        view2131297257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootViewClick(p0);
            }
        });
        target.select = Utils.findRequiredViewAsType(source, com.welletix.jkysim.R.id.select, "field 'select'", ImageView.class);
        // The avatar is first found as a plain View so the listener can be attached to it, then
        // castView checks that it really is a CircleImageView.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
        view2131296335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick(p0);
            }
        });
        // These views get type-checked lookups only and no listeners; a wrong type or a missing id
        // throws with the field name.
        target.circleName = Utils.findRequiredViewAsType(source, R.id.circleName, "field 'circleName'", TextView.class);
        target.todayCount = Utils.findRequiredViewAsType(source, R.id.todayCount, "field 'todayCount'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.buy_service_iv = Utils.findRequiredViewAsType(source, com.welletix.logininfo.R.id.buy_service_iv, "field 'buy_service_iv'", ImageView.class);
        target.chuyuan_tag = Utils.findRequiredViewAsType(source, com.welletix.logininfo.R.id.chuyuan_tag, "field 'chuyuan_tag'", TextView.class);
        target.timeOutImg = Utils.findRequiredViewAsType(source, R.id.time_out_img, "field 'timeOutImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPatientViewHolder target = this.target;
        // Throws on a second call, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.select = null;
        target.avatar = null;
        target.circleName = null;
        target.todayCount = null;
        target.tip = null;
        target.buy_service_iv = null;
        target.chuyuan_tag = null;
        target.timeOutImg = null;

        // Listeners are removed after the fields are nulled, so the views stop calling into a
        // holder whose bindings are gone.
        view2131297257.setOnClickListener(null);
        view2131297257 = null;
        view2131296335.setOnClickListener(null);
        view2131296335 = null;
    }
}

/*
 * Connects a PaperViewHolder to its item view: it looks up the required root and title views,
 * stores them in the holder's fields, and sends clicks on the root view to onRootViewClick. unbind
 * undoes all of this once, and a second call throws because target is already null.
 */
package com.welletix.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class PaperViewHolder_ViewBinding implements Unbinder {
    private PaperViewHolder target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View view2131297257;

    @UiThread
    public PaperViewHolder_ViewBinding(final PaperViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the item view, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onRootViewClick'");
        target.rootView = view;
        view2131297257 = view;
        // A debouncing listener filters out rapid repeat clicks before onRootViewClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootViewClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, org.xwalk.core.R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaperViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.rootView = null;
        target.title = null;

        view2131297257.setOnClickListener(null);
        view2131297257 = null;
    }
}

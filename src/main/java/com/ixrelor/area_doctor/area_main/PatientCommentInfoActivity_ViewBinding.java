/*
 * Binds the five @BindView fields of PatientCommentInfoActivity to views found by id and clears
 * them again on unbind; ButterKnife.bind(this) in the activity creates it.
 */
package com.ixrelor.area_doctor.area_main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class PatientCommentInfoActivity_ViewBinding implements Unbinder {
    private PatientCommentInfoActivity target;

    @UiThread
    public PatientCommentInfoActivity_ViewBinding(PatientCommentInfoActivity target) {
        // With only the activity given, the window's decor view is searched, so setMainContentView
        // must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientCommentInfoActivity_ViewBinding(PatientCommentInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the id is absent or the view is of
        // another type.
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.patientMarkName = Utils.findRequiredViewAsType(source, R.id.patientMarkName, "field 'patientMarkName'", EditText.class);
        target.fenzu = Utils.findRequiredViewAsType(source, R.id.fenzu, "field 'fenzu'", LinearLayout.class);
        target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PatientCommentInfoActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity holds no views after unbinding.
        target.userName = null;
        target.patientMarkName = null;
        target.fenzu = null;
        target.tel = null;
        target.desc = null;
    }
}

/*
 * Fills the four annotated view fields of CertificateExamplesActivity from a view tree and clears
 * them again. Each lookup fails with the field name in its message if the id is missing or has the
 * wrong type. unbind may run only once.
 */
package com.ixrelor.area_doctor.area_main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class CertificateExamplesActivity_ViewBinding implements Unbinder {
	private CertificateExamplesActivity target;

	@UiThread
	public CertificateExamplesActivity_ViewBinding(CertificateExamplesActivity target) {
		// With no view given, lookups run against the activity window's decor view, so this works
		// only after the content view is set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CertificateExamplesActivity_ViewBinding(CertificateExamplesActivity target, View source) {
		this.target = target;

		target.examplesDescOneTV = Utils.findRequiredViewAsType(source, R.id.tv_examples_desc_one,
				"field 'examplesDescOneTV'", TextView.class);
		target.examplesDescTwoTV = Utils.findRequiredViewAsType(source, R.id.tv_examples_desc_two,
				"field 'examplesDescTwoTV'", TextView.class);
		target.examplesOneIV = Utils.findRequiredViewAsType(source, R.id.iv_examples_one, "field 'examplesOneIV'",
				ImageView.class);
		target.examplesTwoIV = Utils.findRequiredViewAsType(source, R.id.iv_examples_two, "field 'examplesTwoIV'",
				ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CertificateExamplesActivity target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// After the target is cleared, the fields are nulled so the activity no longer holds these
		// views.
		this.target = null;

		target.examplesDescOneTV = null;
		target.examplesDescTwoTV = null;
		target.examplesOneIV = null;
		target.examplesTwoIV = null;
	}
}

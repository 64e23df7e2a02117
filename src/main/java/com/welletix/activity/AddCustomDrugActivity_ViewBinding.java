/*
 * Binds the three views of AddCustomDrugActivity by id, looking them up from a given root view or
 * from the window's decor view, and clears them again on unbind. findRequiredViewAsType fails with
 * the field name in its message if a view is missing or of the wrong type.
 */
package com.welletix.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class AddCustomDrugActivity_ViewBinding implements Unbinder {
  private AddCustomDrugActivity target;

  @UiThread
  public AddCustomDrugActivity_ViewBinding(AddCustomDrugActivity target) {
    // Looks views up in the decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomDrugActivity_ViewBinding(AddCustomDrugActivity target, View source) {
    this.target = target;

    target.etDragname = Utils.findRequiredViewAsType(source, R.id.et_dragname, "field 'etDragname'", EditText.class);
    target.etDragspec = Utils.findRequiredViewAsType(source, R.id.et_dragspec, "field 'etDragspec'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomDrugActivity target = this.target;
    // Unbinding works once; target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDragname = null;
    target.etDragspec = null;
    target.tvSave = null;
  }
}

/*
 * Wires four views of PatientGroupActivity into its fields and clears them again on unbind: two
 * LinearLayout containers and two TextViews. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any root it is given. Each lookup fails at once if
 * the id is absent or the view has another type.
 */
package com.ixrelor.area_doctor.area_main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class PatientGroupActivity_ViewBinding implements Unbinder {
  private PatientGroupActivity target;

  @UiThread
  public PatientGroupActivity_ViewBinding(PatientGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientGroupActivity_ViewBinding(PatientGroupActivity target, View source) {
    this.target = target;

    target.patientGroup = Utils.findRequiredViewAsType(source, R.id.patientGroup, "field 'patientGroup'", LinearLayout.class);
    target.allGroup = Utils.findRequiredViewAsType(source, R.id.allGroup, "field 'allGroup'", LinearLayout.class);
    target.patientGroupEmpty = Utils.findRequiredViewAsType(source, R.id.patientGroupEmpty, "field 'patientGroupEmpty'", TextView.class);
    target.allGroupEmpty = Utils.findRequiredViewAsType(source, R.id.allGroupEmpty, "field 'allGroupEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientGroupActivity target = this.target;
    // target is nulled before the fields, so a second call finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientGroup = null;
    target.allGroup = null;
    target.patientGroupEmpty = null;
    target.allGroupEmpty = null;
  }
}

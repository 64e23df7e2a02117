/*
 * Binds RecentSmbgDetectInfoActivity's two tables, header container, two header variants and two
 * text views to their fields, and nulls them all again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is missing from the searched tree or the
 * view is not of the expected class.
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

/**
 * Binds seven views with required lookups. tips uses an id from com.welletix.jkysim.R, which must
 * still exist in this activity's layout.
 */
public class RecentSmbgDetectInfoActivity_ViewBinding implements Unbinder {
  private RecentSmbgDetectInfoActivity target;

  @UiThread
  public RecentSmbgDetectInfoActivity_ViewBinding(RecentSmbgDetectInfoActivity target) {
    // Searches the whole window from its decor view, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentSmbgDetectInfoActivity_ViewBinding(RecentSmbgDetectInfoActivity target, View source) {
    this.target = target;

    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", LinearLayout.class);
    target.tableView1 = Utils.findRequiredViewAsType(source, R.id.tableView1, "field 'tableView1'", LinearLayout.class);
    target.statistics = Utils.findRequiredViewAsType(source, R.id.statistics, "field 'statistics'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, com.welletix.jkysim.R.id.tips, "field 'tips'", TextView.class);
    target.llRowHead = Utils.findRequiredViewAsType(source, R.id.ll_rowhead, "field 'llRowHead'", LinearLayout.class);
    target.llHeadnormal = Utils.findRequiredViewAsType(source, R.id.ll_headnormal, "field 'llHeadnormal'", LinearLayout.class);
    target.llHeadpre = Utils.findRequiredViewAsType(source, R.id.ll_headpre, "field 'llHeadpre'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target and nulling the field first makes unbind single-use: a second call finds null
    // and throws.
    RecentSmbgDetectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.tableView1 = null;
    target.statistics = null;
    target.tips = null;
    target.llRowHead = null;
    target.llHeadnormal = null;
    target.llHeadpre = null;
  }
}

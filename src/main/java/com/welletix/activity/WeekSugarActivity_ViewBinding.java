/*
 * Looks up WeekSugarActivity's three annotated views by id and stores them in its fields, and
 * unbind sets those fields back to null; unbind may run only once.
 */
package com.welletix.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

public class WeekSugarActivity_ViewBinding implements Unbinder {
  private WeekSugarActivity target;

  @UiThread
  public WeekSugarActivity_ViewBinding(WeekSugarActivity target) {
    // Searches the window's decor view, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekSugarActivity_ViewBinding(WeekSugarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type.
    target.statTime = Utils.findRequiredViewAsType(source, R.id.statTime, "field 'statTime'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekSugarActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statTime = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

/*
 * Fills the fragment's tabLayout and viewPager fields from a view passed in, and unbind() sets
 * both back to null; until then the binding keeps a reference to the fragment.
 */
package com.welletix.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

/**
 * Binds the two views by id. findRequiredViewAsType throws when a view is absent or has a
 * different type.
 */
public class WeekSugarChildFragment_ViewBinding implements Unbinder {
  private WeekSugarChildFragment target;

  /**
   * There is no window fallback here, so source must be the fragment's own inflated view.
   */
  @UiThread
  public WeekSugarChildFragment_ViewBinding(WeekSugarChildFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekSugarChildFragment target = this.target;
    // unbind works once; a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

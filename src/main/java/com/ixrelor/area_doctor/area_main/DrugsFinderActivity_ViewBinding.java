/*
 * Binds a DrugsFinderActivity's view pager and sliding tab layout to its fields through
 * ButterKnife, and clears those fields again on unbind.
 */
package com.ixrelor.area_doctor.area_main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

/**
 * Binds the two views by id. findRequiredViewAsType throws when a view is absent or has a
 * different type.
 */
public class DrugsFinderActivity_ViewBinding implements Unbinder {
  private DrugsFinderActivity target;

  @UiThread
  public DrugsFinderActivity_ViewBinding(DrugsFinderActivity target) {
    // This constructor looks the views up in the activity's whole window, so it only works after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugsFinderActivity_ViewBinding(DrugsFinderActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugsFinderActivity target = this.target;
    // A binding can be cleared only once: the first unbind nulls target, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views it no longer shows.
    target.viewPager = null;
    target.tabLayout = null;
  }
}

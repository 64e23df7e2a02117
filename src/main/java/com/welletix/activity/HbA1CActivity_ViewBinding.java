/*
 * Fills the activity's viewPager and tabLayout fields from its layout when constructed, and
 * unbind() sets both back to null; until then the binding keeps a reference to the activity.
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
public class HbA1CActivity_ViewBinding implements Unbinder {
  private HbA1CActivity target;

  @UiThread
  public HbA1CActivity_ViewBinding(HbA1CActivity target) {
    // Without a given view the lookup searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HbA1CActivity_ViewBinding(HbA1CActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // If viewPager's lookup throws, tabLayout is never assigned.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HbA1CActivity target = this.target;
    // unbind works once; a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}

/*
 * Binds the publish screen's views and three click handlers from a root view, and releases them
 * again. The constructor looks up each required view by id and stores it in a field of target. It
 * attaches a debounced listener to the select-circle row, the left row and the right row, each
 * forwarding to a method on target. unbind nulls those fields, detaches the listeners and clears
 * target, so it works once and throws on a second call.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.MyGridView;
import com.welletix.sociallib.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PublishDynamicActivity_ViewBinding<T extends PublishDynamicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach the select-circle row and remove its listener; the next two View
   * fields do the same for the left and right rows.
   */
  private View view2131624366;

  private View view2131624166;

  private View view2131624172;

  @UiThread
  public PublishDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from source, so a
    // layout that drops any of these ids fails here at construction time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.switchImage, "field 'switchImage'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.hideBox = Utils.findRequiredViewAsType(source, R.id.hideBox, "field 'hideBox'", TextView.class);
    target.messagebox = Utils.findRequiredViewAsType(source, R.id.messagebox, "field 'messagebox'", RelativeLayout.class);
    target.editLinear = Utils.findRequiredViewAsType(source, R.id.editLinear, "field 'editLinear'", LinearLayout.class);
    // titleDivider is stored as a plain View, with no type check.
    target.titleDivider = Utils.findRequiredView(source, R.id.titleDivider, "field 'titleDivider'");
    target.selectCircleNameTv = Utils.findRequiredViewAsType(source, R.id.select_circle_name, "field 'selectCircleNameTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing-id error points at each use.
    view = Utils.findRequiredView(source, R.id.select_circle_rl, "field 'selectCircleRl' and method 'onSelectCircleOnClick'");
    // castView checks that the view is a RelativeLayout before it is stored.
    target.selectCircleRl = Utils.castView(view, R.id.select_circle_rl, "field 'selectCircleRl'", RelativeLayout.class);
    view2131624366 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
    // onSelectCircleOnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCircleOnClick(p0);
      }
    });
    // The left and right rows get no field on target; only this binding keeps their views.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'onBackClick'");
    view2131624166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'onPublishClick'");
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind one-shot: once target has been cleared, a repeat call throws instead of
    // touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.title = null;
    target.content = null;
    target.gridView = null;
    target.switchImage = null;
    target.viewPager = null;
    target.indicator = null;
    target.hideBox = null;
    target.messagebox = null;
    target.editLinear = null;
    target.titleDivider = null;
    target.selectCircleNameTv = null;
    target.selectCircleRl = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture
    // target.
    view2131624366.setOnClickListener(null);
    view2131624366 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;

    // Clearing target last is what arms the guard at the top of unbind.
    this.target = null;
  }
}

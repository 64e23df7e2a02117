/*
 * Binds a NewPublishDynamicActivity to its inflated layout: twelve views are looked up and
 * assigned straight into the activity's fields. Two further views, left_rl and right_rl, get
 * debouncing click listeners that call onBackClick and onPublishClick, but they are not stored on
 * the activity. Those two views are kept here only so unbind can detach their listeners; unbind
 * clears everything and may run once.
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

import com.google.android.flexbox.FlexboxLayout;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.MyGridView;
import com.welletix.sociallib.R;
import com.viewpagerindicator.CirclePageIndicator;

public class NewPublishDynamicActivity_ViewBinding<T extends NewPublishDynamicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, because the activity has no field for this view; that is why its
   * description names a method alone.
   */
  private View view2131624166;

  private View view2131624172;

  /**
   * Must run on the main thread. Any missing id or mismatched view type throws at once and quotes
   * the description string.
   */
  @UiThread
  public NewPublishDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // Typed as a plain View, so any widget with this id is accepted.
    target.titleDivider = Utils.findRequiredView(source, R.id.titleDivider, "field 'titleDivider'");
    target.selectTagsFl = Utils.findRequiredViewAsType(source, R.id.select_tags_fl, "field 'selectTagsFl'", FlexboxLayout.class);
    // Found only for its click, so no cast is needed: setOnClickListener is declared on View.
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

  /**
   * Any override must call this method. A second call throws because target is null after the
   * first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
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
    target.selectTagsFl = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;

    this.target = null;
  }
}

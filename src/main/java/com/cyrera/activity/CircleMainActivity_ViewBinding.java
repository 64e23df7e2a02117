/*
 * Connects a CircleMainActivity to its views: the constructor finds each required id under source,
 * casts it to the type of the activity's field, and attaches debounced click handlers that forward
 * to the activity's methods. Five clickable views are also held in private fields so unbind can
 * clear their listeners. unbind nulls every view field of the activity and then the activity
 * reference, so it succeeds only once per binding.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.sociallib.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class CircleMainActivity_ViewBinding<T extends CircleMainActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * This and the four View fields below exist so unbind can clear listeners; leftRlView and
   * rightRlView have no matching field on the activity.
   */
  private View circleSetView;

  private View scrollToTopView;

  private View joinCircleView;

  private View leftRlView;

  private View rightRlView;

  @UiThread
  public CircleMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException quoting the description if the id is missing,
    // and castView throws if the view is not of the named class, so a layout mismatch fails here
    // during binding.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = Utils.castView(view, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.headerLinear, "field 'headerLinear'");
    target.headerLinear = Utils.castView(view, R.id.headerLinear, "field 'headerLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = Utils.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.circleSet, "field 'circleSet' and method 'circleSetOnClick'");
    // circleSet is stored as a plain View, so no cast is made.
    target.circleSet = view;
    circleSetView = view;
    // Repeat clicks that arrive before the listener re-enables itself on the main thread are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleSetOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circleAvatar, "field 'circleAvatar'");
    target.circleAvatar = Utils.castView(view, R.id.circleAvatar, "field 'circleAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.circleDesc, "field 'circleDesc'");
    target.circleDesc = Utils.castView(view, R.id.circleDesc, "field 'circleDesc'", TextView.class);
    // circleName is bound to the view with id title_toolbar rather than an id of its own; changing
    // that id in the layout makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.title_toolbar, "field 'circleName'");
    target.circleName = Utils.castView(view, R.id.title_toolbar, "field 'circleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circleOwnerName, "field 'circleOwnerName'");
    target.circleOwnerName = Utils.castView(view, R.id.circleOwnerName, "field 'circleOwnerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circleUserCount, "field 'circleUserCount'");
    target.circleUserCount = Utils.castView(view, R.id.circleUserCount, "field 'circleUserCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scrollToTop, "field 'scrollToTop' and method 'onScrollToTop'");
    target.scrollToTop = Utils.castView(view, R.id.scrollToTop, "field 'scrollToTop'", ImageView.class);
    scrollToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollToTop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = Utils.castView(view, R.id.empty_view, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joinCircle, "field 'joinCircle' and method 'joinCircleOnClick'");
    // The cast needs the joinCircle view to be a FancyButton, or binding fails here.
    target.joinCircle = Utils.castView(view, R.id.joinCircle, "field 'joinCircle'", FancyButton.class);
    joinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinCircleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circleHeader, "field 'circleHeader'");
    target.circleHeader = Utils.castView(view, R.id.circleHeader, "field 'circleHeader'", LinearLayout.class);
    // left_rl and right_rl are bound for clicks only and forward to back and publishDynamic.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'back'");
    leftRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'publishDynamic'");
    rightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishDynamic(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Failing before any clearing leaves the views untouched on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.appBarLayout = null;
    target.headerLinear = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.circleSet = null;
    target.circleAvatar = null;
    target.circleDesc = null;
    target.circleName = null;
    target.circleOwnerName = null;
    target.circleUserCount = null;
    target.scrollToTop = null;
    target.emptyView = null;
    target.joinCircle = null;
    target.circleHeader = null;

    // Clearing listeners drops the anonymous classes that capture target, so the views no longer
    // keep the activity reachable.
    circleSetView.setOnClickListener(null);
    circleSetView = null;
    scrollToTopView.setOnClickListener(null);
    scrollToTopView = null;
    joinCircleView.setOnClickListener(null);
    joinCircleView = null;
    leftRlView.setOnClickListener(null);
    leftRlView = null;
    rightRlView.setOnClickListener(null);
    rightRlView = null;

    // Cleared last so the null check above marks this binding as used.
    this.target = null;
  }
}

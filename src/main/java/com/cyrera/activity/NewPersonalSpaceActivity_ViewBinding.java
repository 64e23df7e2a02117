/*
 * Connects a NewPersonalSpaceActivity to the views of its already inflated layout. The constructor
 * looks up each required view in source by id and stores it in a field of the target. For eight of
 * those views it also installs a debouncing click listener that forwards to a handler method on
 * the target. The eight clickable views are kept in this object's own fields so that unbind can
 * later detach their listeners. unbind may run once, after the constructor has finished; a second
 * call throws.
 */
package com.cyrera.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * T lets a subclass of the activity reuse this binder; the activity fields it writes are assigned
 * directly, so they cannot be private.
 */
public class NewPersonalSpaceActivity_ViewBinding<T extends NewPersonalSpaceActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that the bindings are already gone.
   */
  protected T target;

  /**
   * Holds the view wired to back so unbind can remove its listener; each view field below plays
   * the same role for its own click target.
   */
  private View view2131624350;

  private View view2131624323;

  private View view2131624344;

  private View view2131624343;

  private View view2131624345;

  private View view2131624348;

  private View view2131624346;

  private View view2131624352;

  /**
   * Must run on the main thread because it touches views. target is final because each anonymous
   * listener captures it. Each lookup throws when the id is absent from source and quotes the
   * given description, so a layout missing any of these views fails here rather than at first use.
   */
  @UiThread
  public NewPersonalSpaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // back is stored as a plain View, so no type check is done.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = view;
    view2131624350 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released, so a fast double tap reaches back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Looked up untyped first so the same View can be cast into the avatar field and also kept for
    // listener removal; castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'avatarOnClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    view2131624323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarOnClick(p0);
      }
    });
    target.vFlag = Utils.findRequiredViewAsType(source, R.id.vFlag, "field 'vFlag'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.firstAttr = Utils.findRequiredViewAsType(source, R.id.first_attr, "field 'firstAttr'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    // attentionBtn must be a FancyButton, and its clicks go to attentionBtnOnClick, not to
    // attentionOnClick, which belongs to the separate attention view below.
    view = Utils.findRequiredView(source, R.id.attentionBtn, "field 'attentionBtn' and method 'attentionBtnOnClick'");
    target.attentionBtn = Utils.castView(view, R.id.attentionBtn, "field 'attentionBtn'", FancyButton.class);
    view2131624343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionBtnOnClick(p0);
      }
    });
    target.personalSpaceHeader = Utils.findRequiredViewAsType(source, R.id.personalSpaceHeader, "field 'personalSpaceHeader'", RelativeLayout.class);
    target.personalSpaceHeaderBG = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'personalSpaceHeaderBG'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'attention' and method 'attentionOnClick'");
    target.attention = Utils.castView(view, R.id.attention, "field 'attention'", TextView.class);
    view2131624344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beAttention, "field 'beAttention' and method 'beAttentionOnClick'");
    target.beAttention = Utils.castView(view, R.id.beAttention, "field 'beAttention'", TextView.class);
    view2131624345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beAttentionOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle, "field 'circle' and method 'circleOnClick'");
    target.circle = Utils.castView(view, R.id.circle, "field 'circle'", TextView.class);
    view2131624346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'messageOnClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", TextView.class);
    view2131624348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageOnClick(p0);
      }
    });
    // Like back, messageArea is bound as a plain View, so any widget with this id is accepted.
    target.messageArea = Utils.findRequiredView(source, R.id.messageArea, "field 'messageArea'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.publishDynamic, "field 'publishDynamic' and method 'publishDynamic'");
    target.publishDynamic = Utils.castView(view, R.id.publishDynamic, "field 'publishDynamic'", ImageView.class);
    view2131624352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishDynamic(p0);
      }
    });
    target.unreadNum = Utils.findRequiredViewAsType(source, R.id.unreadNum, "field 'unreadNum'", FancyButton.class);
    // The field holds the stub itself; views it may later inflate are not tracked by this binder
    // and are not cleared by unbind.
    target.guidance = Utils.findRequiredViewAsType(source, R.id.guidance, "field 'guidance'", ViewStub.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.new_personal_viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.new_personal_tablayout, "field 'tabLayout'", TabLayout.class);
    target.tabFrameLayout = Utils.findRequiredViewAsType(source, R.id.tab_frameLayout, "field 'tabFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity's fields lets these views be collected even while the activity object
    // lives on.
    target.back = null;
    target.toolbarTitle = null;
    target.appBarLayout = null;
    target.avatar = null;
    target.vFlag = null;
    target.userName = null;
    target.firstAttr = null;
    target.signature = null;
    target.attentionBtn = null;
    target.personalSpaceHeader = null;
    target.personalSpaceHeaderBG = null;
    target.attention = null;
    target.beAttention = null;
    target.circle = null;
    target.message = null;
    target.messageArea = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.mainContent = null;
    target.publishDynamic = null;
    target.unreadNum = null;
    target.guidance = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tabFrameLayout = null;

    // Removing each listener breaks the view's link to the anonymous listener, which captures
    // target. Each stored view is non-null here once the constructor has finished.
    view2131624350.setOnClickListener(null);
    view2131624350 = null;
    view2131624323.setOnClickListener(null);
    view2131624323 = null;
    view2131624343.setOnClickListener(null);
    view2131624343 = null;
    view2131624344.setOnClickListener(null);
    view2131624344 = null;
    view2131624345.setOnClickListener(null);
    view2131624345 = null;
    view2131624346.setOnClickListener(null);
    view2131624346 = null;
    view2131624348.setOnClickListener(null);
    view2131624348 = null;
    view2131624352.setOnClickListener(null);
    view2131624352 = null;

    // Cleared last, so a repeat call is stopped by the check at the top.
    this.target = null;
  }
}

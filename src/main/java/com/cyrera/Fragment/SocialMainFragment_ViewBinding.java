/*
 * Connects a SocialMainFragment to the views under source: the constructor finds each required id,
 * casts it to the type of the fragment's field, and forwards page selection and clicks to the
 * fragment's methods. Views that carry listeners are also kept in private fields so unbind can
 * detach those listeners. After the constructor runs, unbind may succeed once; it nulls the
 * fragment's view fields, and a second call throws.
 */
package com.cyrera.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.sociallib.R;

public class SocialMainFragment_ViewBinding<T extends com.cyrera.Fragment.SocialMainFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the three View fields below are kept only so unbind can remove listeners from the
   * same views.
   */
  private View viewPagerView;

  private View messageUnreadNumView;

  private View avatarAreaView;

  private View sendDynamicView;

  @UiThread
  public SocialMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting the description if the id is
    // absent, so a layout missing any id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.main_content, "field 'rootView'");
    target.rootView = view;
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only onPageSelected is forwarded; the other two callbacks are required by the interface and
    // left empty.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.my_avatar, "field 'myAvatar'");
    target.myAvatar = Utils.castView(view, R.id.my_avatar, "field 'myAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.message_unread_num, "field 'messageUnreadNum' and method 'goToMessageCenter'");
    target.messageUnreadNum = Utils.castView(view, R.id.message_unread_num, "field 'messageUnreadNum'", TextView.class);
    messageUnreadNumView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a double tap calls goToMessageCenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMessageCenter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_unread_Layout, "field 'messageUnreadLayout'");
    target.messageUnreadLayout = Utils.castView(view, R.id.message_unread_Layout, "field 'messageUnreadLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.guidance, "field 'guidance'");
    target.guidance = Utils.castView(view, R.id.guidance, "field 'guidance'", ViewStub.class);
    // avatarArea has no field on the fragment; it is looked up only to attach a click handler.
    view = Utils.findRequiredView(source, R.id.avatarArea, "method 'goToPersonalSpace'");
    avatarAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPersonalSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_dynamic, "method 'publishDynamic'");
    sendDynamicView = view;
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
    // Checked before anything is cleared, so a second call fails without touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.viewPager = null;
    target.toolbar = null;
    target.myAvatar = null;
    target.messageUnreadNum = null;
    target.messageUnreadLayout = null;
    target.guidance = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;
    messageUnreadNumView.setOnClickListener(null);
    messageUnreadNumView = null;
    avatarAreaView.setOnClickListener(null);
    avatarAreaView = null;
    sendDynamicView.setOnClickListener(null);
    sendDynamicView = null;

    this.target = null;
  }

  /**
   * Must be the same instance that was added, or removeOnPageChangeListener would not find it.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;
}

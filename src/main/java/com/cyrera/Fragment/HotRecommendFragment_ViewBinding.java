/*
 * Binds a HotRecommendFragment's recycler view, scroll-to-top image and layout from its root view,
 * and routes clicks on the image to onScrollToTop; unbind later clears these references, and may
 * run only once.
 */
package com.cyrera.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.sociallib.R;

public class HotRecommendFragment_ViewBinding<T extends HotRecommendFragment> implements Unbinder {
  protected T target;

  private View scrollToTop;

  @UiThread
  public HotRecommendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", YRecycleView.class);
    view = Utils.findRequiredView(source, R.id.scrollToTop, "field 'scrollToTop' and method 'onScrollToTop'");
    target.scrollToTop = Utils.castView(view, R.id.scrollToTop, "field 'scrollToTop'", ImageView.class);
    // Kept so unbind can detach the click listener after the fragment's field is cleared.
    scrollToTop = view;
    // The debouncing listener drops clicks that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollToTop(p0);
      }
    });
    target.recommend_rl_show = Utils.findRequiredViewAsType(source, R.id.recommend_rl_show, "field 'recommend_rl_show'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.scrollToTop = null;
    target.recommend_rl_show = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    scrollToTop.setOnClickListener(null);
    scrollToTop = null;

    this.target = null;
  }
}

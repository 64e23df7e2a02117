/*
 * Supplies a fixed list of prebuilt page views to a ViewPager: each page's key object is the view
 * itself, added to the pager when instantiated and removed when destroyed.
 */
package com.welletix.jkysbase.emoji;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    public ViewPagerAdapter(List<View> pageViews){

        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * 判断page View 是否来自于其他对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works only because instantiateItem returns the view itself as the
        // page key.
        return view == object;
    }

    /**
     * 销毁page位置
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result is POSITION_UNCHANGED, so changing the list contents won't refresh
        // pages already shown.
        return super.getItemPosition(object);
    }


    /**
     * 实例化page view
     */
    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(pageViews.get(position));

        return pageViews.get(position);
    }

}

/*
 * Hosts a tab bar over a pager whose pages are child fragments that a subclass supplies as
 * classes, titles and bundles. initView hands the three arrays to MFragmentPagerAdapter, attaches
 * the adapter to the pager, and then links the tab bar to the pager so the tabs follow its pages.
 * setIndicator can be called later to make each tab as wide as its label, with equal side margins.
 * It posts that work to run after layout, and it reaches each tab's view through private TabLayout
 * fields read by reflection.
 */
package com.welletix.jkyswidgetactivity.base;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkyswidgetactivity.R;
import com.welletix.jkyswidgetactivity.adapter.MFragmentPagerAdapter;

import java.lang.reflect.Field;

public abstract class BaseTabHostFragment extends BaseFragment {

    protected abstract Class[] getFragmentList();

    protected abstract String[] getTitleList();

    protected abstract Bundle[] getBundles();

    @BindView(R.id.main_tab)
    public TabLayout mainTab;
    @BindView(R.id.main_viewpager)
    public ViewPager mainViewpager;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tabhost;
    }

    @Override
    protected void initView(View view) {
        // The child fragment manager is used because the pages live inside this fragment. The
        // adapter also receives the pager itself.
        MFragmentPagerAdapter adapter = new MFragmentPagerAdapter(getChildFragmentManager(), getFragmentList(), getTitleList(), getBundles(), mainViewpager);
        mainViewpager.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are filled from the adapter's page titles
        // straight away.
        mainTab.setupWithViewPager(mainViewpager);
        // In fixed mode the tabs share the bar's width instead of scrolling.
        mainTab.setTabMode(TabLayout.MODE_FIXED);
    }

    public void setIndicator(final int margin) {
        // The work is posted to the tab bar's queue so the tab views have been laid out first. The
        // null check covers a view destroyed before the runnable runs, because onDestroyView
        // clears mainTab.
        mainTab.post(new Runnable() {
            @Override
            public void run() {
                if (mainTab != null) {
                    setIndicator(margin, mainTab);
                }
            }
        });

    }

    private void setIndicator(int margins, TabLayout tabs) {
        try {
            Field field = tabs.getClass().getDeclaredField("mTabStrip");
            field.setAccessible(true);
            LinearLayout tabStrip = (LinearLayout) field.get(tabs);
            // The dp value passed in is converted to pixels once and used for both side margins of
            // every tab.
            int dp30 = DeviceUtil.dp2px(margins);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                TextView mTextView = (TextView) textViewField.get(tabView);
                // Padding is removed so that the tab's width matches the label width assigned
                // below.
                tabView.setPadding(0, 0, 0, 0);
                // 因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                int width = mTextView.getWidth();
                // A label not yet laid out reports width 0. Measuring with unspecified specs (0,
                // 0) gives its natural text width instead.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();

                }
                // 设置tab左右间距为传入的dp值
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView
                        .getLayoutParams();
                params.width = width;
                params.leftMargin = dp30;
                params.rightMargin = dp30;
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            // If a private field is missing, the error is only printed. Tabs the loop has not
            // reached keep their old layout.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a setIndicator runnable still pending sees null and does nothing.
        mainTab = null;
    }
}

/*
 * Shows three tabs of patients' HbA1c results over the last three months, each an
 * HbA1CChildFragment with module code 1, 2 or 3. The tab opened first comes from the intent's
 * "position" extra. The adapter records whichever fragment the pager last made primary. Back
 * presses and activity results are forwarded to that fragment, and a back press is consumed when
 * the child returns true.
 */
package com.welletix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class HbA1CActivity extends BaseSetMainContentViewActivity{

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    CodePagerAdapter codePagerAdapter;

    @Override
    public void onBackPressed() {
        // The cast holds because getItem only builds HbA1CChildFragment pages.
        HbA1CChildFragment fragment = (HbA1CChildFragment) codePagerAdapter.getCurrentFragment();
        if (fragment.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_hba1c);
        setTitle("近3个月病人HbA1c值");
        ButterKnife.bind(this);
        // Page index 0 to 2, defaulting to the first tab.
        int status = getIntent().getIntExtra("position", 0);
        codePagerAdapter = new CodePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(codePagerAdapter);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setCurrentItem(status);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes only to the current tab, which passes it on to its own current child
        // page.
        Fragment fragment = codePagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-HbA1C-list");
    }

    public static class CodePagerAdapter extends FragmentPagerAdapter {

        /**
         * Order must match getItem and PAGE_COUNT: titles are read by the same position.
         */
        private String[] tabTitles = new String[]{"正常", "异常", "未检测"};
        final int PAGE_COUNT = 3;
        /**
         * Null until the pager first makes a page primary.
         */
        private Fragment mCurrentFragment;

        public CodePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Reference comparison: the field changes only when a different fragment becomes
            // primary.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return HbA1CChildFragment.newInstance(1);//1、正常
            } else if (position == 1) {
                return HbA1CChildFragment.newInstance(2);//2、异常
            } else if (position == 2){
                return HbA1CChildFragment.newInstance(3);//3、未检测
            }
            // Positions outside 0 to 2 return null; getCount keeps the pager within 3.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}

/*
 * Hosts the pending and completed health-guidance report lists as two tabs over a ViewPager.
 * CodePagerAdapter builds ReportTodoFragment for position 0 and ReportFinishFragemt for position
 * 1, and it takes each tab's title from the same index in tabTitles. TabLayout builds its tabs
 * from that adapter.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class ReportListActivity extends BaseSetMainContentViewActivity
{

    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    CodePagerAdapter codePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_new_report_list);
        setTitle("健康指导");
        // Binding has to follow setMainContentView; before that, the bound views do not exist and
        // the fields would stay null.
        ButterKnife.bind(this);

        codePagerAdapter = new CodePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(codePagerAdapter);
        // The selected-tab indicator is white; tab text is dark grey when unselected and blue when
        // selected.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
        // Tabs are built from getPageTitle, so the order of titles must match the order of
        // fragments in getItem.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-report-list");
    }



    public static class CodePagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the length of tabTitles, because getPageTitle indexes that array without a
         * bounds check.
         */
        final int PAGE_COUNT = 2;
        /**
         * The titles read "not completed" and "completed".
         */
        private String tabTitles[] = new String[]{"未完成", "已完成"};

        public CodePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ReportTodoFragment();
            } else if (position == 1) {
                return new ReportFinishFragemt();
            } else {
                return null;
            }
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

/*
 * Shows a three-page pager of WeekSugarChildFragment instances under fixed tabs, one page for each
 * module code 1, 2 and 3, and opens on the page given by the "position" intent extra. The adapter
 * remembers whichever fragment the pager last made primary. The activity sends back presses and
 * activity results to that fragment, so back closes the screen only when the child reports it did
 * not handle the press. On resume it logs a page event chosen from the same extra, not from the
 * page currently shown.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.util.TimeUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class WeekSugarActivity extends BaseSetMainContentViewActivity {

    @Override
    public void onBackPressed() {
        // The current fragment exists only after the pager has called setPrimaryItem. The cast
        // holds because getItem builds no other type, and the child returns true when it used up
        // the press.
        if (!((WeekSugarChildFragment) codePagerAdapter.getCurrentFragment()).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @BindView(R.id.statTime) TextView statTime;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    /**
     * Created in onCreate, and read by onBackPressed and onActivityResult, so those two rely on
     * onCreate having run.
     */
    CodePagerAdapter codePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainContentView(R.layout.activity_week_sugar);
        setTitle("病人上周血糖");
        // Binding must come after setMainContentView so the three annotated views are already in
        // the inflated layout.
        ButterKnife.bind(this);
        int position = getIntent().getIntExtra("position", 0);

        codePagerAdapter = new CodePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(codePagerAdapter);

        // With three pages, a limit of 2 keeps every page alive, so each child keeps its nested
        // pager and list state when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        statTime.setText("统计时间：" + TimeUtil.getMonday() + "-" + TimeUtil.getSunday() + "日");
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
        // setupWithViewPager builds the tabs from getPageTitle, so the tab labels follow the
        // adapter's tabTitles array in page order.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // If the extra is missing, the screen opens on page 0.
        viewPager.setCurrentItem(position);
    }

    public static class CodePagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the length of tabTitles and the cases handled in getItem.
         */
        final int PAGE_COUNT = 3;
        private String tabTitles[] = new String[]{"达标", "未达标", "未检测"};


        private Fragment mCurrentFragment;

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this many times with the same object, so the cached reference
            // changes only when the primary item changes.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        public CodePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Page index n maps to module code n + 1; for example, page 1 builds newInstance(2).
            if (position == 0) {
                return WeekSugarChildFragment.newInstance(1);
            } else if (position == 1) {
                return WeekSugarChildFragment.newInstance(2);
            } else if (position == 2) {
                return WeekSugarChildFragment.newInstance(3);
            }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the current child gets the result, and it passes the result on to its own current
        // list page.
        Fragment temp = codePagerAdapter.getCurrentFragment();
        if (temp != null) {
            temp.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the launch extra again, so the log names the page the screen opened on even if the
        // user has since swiped away.
        int position = getIntent().getIntExtra("position", 0);
        if (position == 0) {
            LogController.insertLog("page-standards-patient");
        } else if (position == 1) {
            LogController.insertLog("page-flunk-patient");
        } else if (position == 2) {
            LogController.insertLog("page-null-patient");
        }
    }
}

/*
 * Holds one module's patients under two nested tabs, each page a WeekSugarPatientListFragment
 * built with this fragment's module code and a deal state of 0 or 1. The inner adapter tracks the
 * primary page, and back presses and activity results passed down from the activity go on to that
 * page. onCreateView reads the module code from the arguments before it attaches the adapter. The
 * fragment must therefore be made with newInstance, or the pages will be built without a module
 * code.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

public class WeekSugarChildFragment extends Fragment {
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    int moduleCode;
    CodePagerAdapter codePagerAdapter;

    /**
     * @return true 已经处理 false 没有处理
     */
    public boolean onBackPressed() {
        // Passes the press to the visible list page. The cast holds because getItem builds only
        // WeekSugarPatientListFragment, and the page exists once the pager has set a primary item.
        return ((WeekSugarPatientListFragment) codePagerAdapter.getCurrentFragment()).onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_week_sugar_child, null);
        ButterKnife.bind(this, root);
        // Must be set before the pager creates its pages, because getItem reads moduleCode.
        moduleCode = getArguments().getInt("moduleCode");
        // Uses the child fragment manager so the nested list pages belong to this fragment rather
        // than to the activity.
        codePagerAdapter = new CodePagerAdapter(this.getChildFragmentManager());
        viewPager.setAdapter(codePagerAdapter);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static WeekSugarChildFragment newInstance(int moduleCode) {
        WeekSugarChildFragment fragment = new WeekSugarChildFragment();
        Bundle bundle = new Bundle();
        // Stored as a boxed Integer, which getInt in onCreateView reads back as an int.
        bundle.putSerializable("moduleCode", moduleCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the inner pager's primary page, which checks the result code and then
        // logs and refreshes.
        Fragment temp = codePagerAdapter.getCurrentFragment();
        if (temp != null) {
            temp.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Not static, so that getItem can read the enclosing fragment's moduleCode.
     */
    public class CodePagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;
        private String tabTitles[] = new String[]{"未处理", "已处理"};
        private Fragment mCurrentFragment;
        /**
         * Pager index of mCurrentFragment, exposed through getCurrentPos.
         */
        private int mCurrentPos;
        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        public int getCurrentPos() {
            return mCurrentPos;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Index and fragment are updated together, and only when the primary item actually
            // changes.
            if (getCurrentFragment() != object) {
                mCurrentPos = position;
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        public CodePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // The page index becomes the deal state, 0 for the first tab and 1 for the second, and
            // both pages share this fragment's module code.
            if (position == 0) {
                return WeekSugarPatientListFragment.newInstance(moduleCode, 0);
            } else if (position == 1) {
                return WeekSugarPatientListFragment.newInstance(moduleCode, 1);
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
}

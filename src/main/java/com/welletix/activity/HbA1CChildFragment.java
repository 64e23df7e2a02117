/*
 * Shows one HbA1c category as two nested tabs, unhandled and handled patients, each a
 * Hba1cPatientListFragment built with this fragment's module code and a state of 0 or 1. The
 * module code comes from the arguments that newInstance sets, so this fragment must be created
 * through newInstance. The nested adapter uses the child fragment manager and records the primary
 * page. The parent forwards back presses and activity results, and this fragment passes them on to
 * that page.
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

public class HbA1CChildFragment extends Fragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    int moduleCode;
    CodePagerAdapter codePagerAdapter;

    public boolean onBackPressed() {
        // The cast holds because getItem only returns Hba1cPatientListFragment pages; the child's
        // answer decides whether the activity consumes the back press.
        Hba1cPatientListFragment hba1cPatientListFragment = (Hba1cPatientListFragment) codePagerAdapter.getCurrentFragment();
        return hba1cPatientListFragment.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root view takes no layout params from the container.
        View rootView = inflater.inflate(R.layout.fragment_week_sugar_child, null);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // Relies on newInstance having stored this key; the value was boxed as Serializable, and
        // getInt reads it back as the int.
        moduleCode = bundle.getInt("moduleCode");
        // The child manager makes the nested list pages belong to this fragment rather than to the
        // activity.
        codePagerAdapter = new CodePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(codePagerAdapter);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        return rootView;
    }

    public static HbA1CChildFragment newInstance(int moduleCode) {
        HbA1CChildFragment fragment = new HbA1CChildFragment();
        Bundle bundle = new Bundle();
        // The int is boxed to Integer and stored under "moduleCode", the key onCreateView reads.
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
        // The parent activity forwards results here, and this passes them on to the visible list
        // page.
        Fragment fragment = codePagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Non-static so getItem can read this fragment's moduleCode.
     */
    public class CodePagerAdapter extends FragmentPagerAdapter {

        private String[] tabTitles = new String[]{"未处理", "已处理"};
        final int PAGE_COUNT = 2;
        private Fragment mCurrentFragment;

        public CodePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Example: the abnormal tab, module code 2, builds pages (2, 0) and (2, 1).
                return Hba1cPatientListFragment.newInstance(moduleCode, 0);//0、未处理
            } else if (position == 1) {
                return Hba1cPatientListFragment.newInstance(moduleCode, 1);//1、已处理
            }
            // Only positions 0 and 1 exist, matching PAGE_COUNT and the two titles.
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

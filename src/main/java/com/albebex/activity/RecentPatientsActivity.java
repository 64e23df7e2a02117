/*
 * Shows three tabs, each backed by its own ViewPager holding two patient-list pages: page 0 is the
 * unhandled list and page 1 the handled list. onCreate builds six PatientsListFragment instances
 * that the three adapters share, shows only the pager of the tab at selectindex, and moves every
 * pager to checkIndex. The handled/unhandled buttons, swipes and tab clicks all update checkIndex
 * or selectindex, and each page change keeps the three pagers on the same page, so switching tabs
 * keeps the handled choice. A swipe also makes the fragment now shown on the visible tab refresh
 * through onchange.
 */
package com.albebex.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseSetMainActivity;
import com.albebex.fragment.PatientsListFragment;

import java.util.ArrayList;

public class RecentPatientsActivity extends BaseSetMainActivity implements ViewPager.OnPageChangeListener {
    private TextView tvNormal;
    private TextView tvException;
    private TextView tvNocheck;
    private int selectindex =0;//选中tab
    private TextView tvHandled;//已处理按钮
    private TextView tvNoHandle;//未处理按钮
    private int checkIndex=0;//当前处理类型 0=未处理 1=已处理
    /**
     * Six fragments, two per tab, at index tab*2+page; PatientAdapter reads from this list, so it
     * must be filled before any adapter is attached.
     */
    private ArrayList<PatientsListFragment> fragments;
    /**
     * heads and pages run in parallel: heads[i] is the tab whose pager is pages.get(i), and the
     * show/hide loops rely on that matching order.
     */
    private TextView[] heads;//tab
    ViewPager pager0;
    ViewPager pager1;
    ViewPager pager2;
    private ArrayList<ViewPager> pages;//tab content

    private RelativeLayout rlNohandle;//未处理背景
    private RelativeLayout rlHandled;//已处理背景

    private PatientAdapter fragmentPagerAdapter0;
    private PatientAdapter fragmentPagerAdapter1;
    private PatientAdapter fragmentPagerAdapter2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_recent_patients);
        heads = new TextView[3];
        pages = new ArrayList<ViewPager>();
        tvNormal = (TextView) findViewById(R.id.tv_normal);
        heads[0] = tvNormal;
        tvException = (TextView) findViewById(R.id.tv_exception);
        heads[1] = tvException;
        tvNocheck = (TextView) findViewById(R.id.tv_nocheck);
        heads[2] = tvNocheck;
        for(int i=0;i<3;i++)
            heads[i].setOnClickListener(this);

        fragments = new ArrayList<>();
        for(int i=0;i<6;i++){
            fragments.add(new PatientsListFragment());//一共6个fragment
            // Each fragment gets its own list index as its id string, so fragment 3 is tab 1, page
            // 1.
            fragments.get(i).setIdInfo(""+i);
        }
        fragmentPagerAdapter0 = new PatientAdapter(getSupportFragmentManager(),0);
        fragmentPagerAdapter1 = new PatientAdapter(getSupportFragmentManager(),1);
        fragmentPagerAdapter2 = new PatientAdapter(getSupportFragmentManager(),2);
        tvNoHandle = (TextView) findViewById(R.id.tv_nohandle);
        tvHandled = (TextView) findViewById(R.id.tv_handled);
        rlNohandle = (RelativeLayout) findViewById(R.id.rl_nohandle);
        rlHandled = (RelativeLayout) findViewById(R.id.rl_handled);
        tvNoHandle.setOnClickListener(this);
        tvHandled.setOnClickListener(this);
        pager0= (ViewPager) findViewById(R.id.container0);
        pager1= (ViewPager) findViewById(R.id.container1);
        pager2= (ViewPager) findViewById(R.id.container2);
        pages.add(pager0);
        pages.add(pager1);
        pages.add(pager2);

        // Applies the starting selection: with selectindex 0, only tvNormal is selected and only
        // pager0 is shown, while the other two pagers are GONE.
        for (int i = 0; i < heads.length; i++) {
            if (i != selectindex) {
                heads[i].setSelected(false);
                pages.get(i).setVisibility(View.GONE);
            } else {
                heads[i].setSelected(true);
                pages.get(i).setVisibility(View.VISIBLE);
            }
        }
        if (checkIndex == 0) {
            setStateNohandled();
        } else {
            setStateHandled();
        }

        pager0.setAdapter(fragmentPagerAdapter0);
        pager1.setAdapter(fragmentPagerAdapter1);
        pager2.setAdapter(fragmentPagerAdapter2);

        fragmentPagerAdapter0.notifyDataSetChanged();
        fragmentPagerAdapter1.notifyDataSetChanged();
        fragmentPagerAdapter2.notifyDataSetChanged();
        // All three pagers start on the checkIndex page, so switching tabs later shows the same
        // handled/unhandled side.
        pager0.setCurrentItem(checkIndex);
        pager1.setCurrentItem(checkIndex);
        pager2.setCurrentItem(checkIndex);

        // One listener watches all three pagers, so onPageSelected cannot tell which pager was
        // swiped and moves them all.
        pager0.addOnPageChangeListener(this);
        pager1.addOnPageChangeListener(this);
        pager2.addOnPageChangeListener(this);
    }

    private void setStateHandled() {
        tvHandled.setSelected(true);
        tvNoHandle.setSelected(false);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Button clicks change only the page and tab clicks change only the visible pager;
        // checkIndex and selectindex record each choice so the other one stays in effect.
        switch (view.getId()){
            case R.id.tv_nohandle:
                setStateNohandled();//设置状态未处理
                checkIndex=0;
                pager0.setCurrentItem(0);
                pager1.setCurrentItem(0);
                pager2.setCurrentItem(0);

                break;
            case R.id.tv_handled:
                setStateHandled();
                checkIndex=1;
                pager0.setCurrentItem(1);
                pager1.setCurrentItem(1);
                pager2.setCurrentItem(1);

                break;
            case R.id.tv_normal:
            case R.id.tv_exception:
            case R.id.tv_nocheck:

                // Finds the index of the clicked view in heads; a click on tvException makes i=1
                // the selectindex and leaves only pager1 visible.
                for (int i = 0; i < heads.length; i++) {
                    if (!heads[i].equals(view)) {
                        heads[i].setSelected(false);
                        pages.get(i).setVisibility(View.GONE);
                    } else {
                        heads[i].setSelected(true);
                        selectindex = i;
                        pages.get(i).setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 means unhandled. Swiping updates the buttons and checkIndex here and moves the
        // other pagers to the same page.
        if(position==0)
            setStateNohandled();
        else
            setStateHandled();
        checkIndex = position;
        pager0.setCurrentItem(position);
        pager1.setCurrentItem(position);
        pager2.setCurrentItem(position);
        // Picks the adapter of the visible tab and refreshes the fragment at its current page;
        // with selectindex 2 and page 1, that fragment is fragments.get(5).
        if(selectindex == 0){
            PatientsListFragment listFragment = (PatientsListFragment) fragmentPagerAdapter0.getItem(pager0.getCurrentItem());
            listFragment.onchange();
        } else if(selectindex==1){
            PatientsListFragment listFragment = (PatientsListFragment) fragmentPagerAdapter1.getItem(pager1.getCurrentItem());
            listFragment.onchange();
        } else{
            PatientsListFragment listFragment = (PatientsListFragment) fragmentPagerAdapter2.getItem(pager2.getCurrentItem());
            listFragment.onchange();
        }

    }

    private void setStateNohandled() {
        tvHandled.setSelected(false);
        tvNoHandle.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Hands out one tab's pair of fragments from the shared list instead of creating new ones.
     */
    private class PatientAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;

        private final int mIndex;

        public PatientAdapter(FragmentManager fm,int index) {
            super(fm);
            this.fm = fm;
            mIndex = index;
        }

        @Override
        public Fragment getItem(int position) {
            // mIndex*2+position maps a tab and a page to the list, so adapter 1, page 0 gives
            // index 2; position is only 0 or 1 because getCount returns 2.
            return fragments.get(mIndex*2+position);
        }

        /**
         * 始终返回POSITION_NONE，刷新时重建Fragment
         * @param object
         * @return
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}

/*
 * Drug lookup screen with two tabs, western medicine and Chinese patent medicine. Each tab is a
 * DrugFinderListFragment built with the same IntentSearchData taken from the intent. The title bar
 * button opens AddCustomDrugActivity to report a missing drug, and the search bar opens
 * SearchCommodityActivity. The activity registers with EventBus while it is alive. Any
 * SearchCommodityData event closes it. initData has to run before initView because the fragments
 * are built with intentSearchData.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.daltevik.wentangdoctor.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.welletix.activity.AddCustomDrugActivity;
import com.welletix.activity.SearchCommodityActivity;
import com.welletix.bean.IntentSearchData;
import com.welletix.bean.SearchCommodityData;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.patient_detail.DrugFinderListFragment;
import com.albebex.model.DrugCategoryType;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugsFinderActivity extends BaseSetMainContentViewActivity {
    /**
     * ButterKnife fills these views in initView, so they are null before bind runs.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    private DrugsFinderAdapter adapter;
    private Unbinder unbinder;
    /**
     * Never null after initData, since a missing extra is replaced by a new IntentSearchData.
     */
    private IntentSearchData intentSearchData ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_drugs_finder);
        // Order matters: initView passes intentSearchData to the fragments.
        initData();
        initView();
    }

    private void initData(){
        Serializable serializable = getIntent().getSerializableExtra("SEARCH_COMMODITY_KEY");
        // A missing extra, or one of another type, falls back to a default object, so the
        // fragments always get one.
        if(serializable != null && serializable instanceof IntentSearchData){
            intentSearchData = (IntentSearchData)  serializable;
        }else{
            intentSearchData = new IntentSearchData();
        }
    }

    private void initView() {
        // Paired with unregister in onDestroy. From here on, a posted SearchCommodityData ends
        // this screen.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        setTitle("查找药品");
        // Logs that this page was shown. The upload button logs its own click event below.
        LogController.insertLog("page-ethicals-category");
        getRightView("缺药提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击缺药上传
                LogController.insertLog("event-click-ethicals-upload");
                Intent intent = new Intent(DrugsFinderActivity.this, AddCustomDrugActivity.class);
                startActivity(intent);
            }
        });

        // The fragment order has to match the title array: index 0 is western medicine "西药" and
        // index 1 is "中成药".
        LinkedList<Fragment> fragments = new LinkedList<>();
        fragments.add(DrugFinderListFragment.newInstance(DrugCategoryType.WESTERN_MEDICINE,intentSearchData));
        fragments.add(DrugFinderListFragment.newInstance(DrugCategoryType.CHINESE_PATENT_MEDICINE,intentSearchData));
        adapter = new DrugsFinderAdapter(getSupportFragmentManager(),
                new String[]{"西药","中成药"},fragments);
        viewPager.setAdapter(adapter);
        Resources r = getResources();

        // Called after setAdapter so the tabs can take their titles from the adapter's
        // getPageTitle.
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextSelectColor(r.getColor(com.welletix.jkysim.R.color.social_primary));
        tabLayout.setTextUnselectColor(r.getColor(com.welletix.action.R.color.text_666666));

        findViewById(R.id.search_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started without intentSearchData.
                startActivity(new Intent(DrugsFinderActivity.this, SearchCommodityActivity.class));
            }
        });
    }


    /**
     * Runs on the main thread for any SearchCommodityData posted. Its contents are ignored and the
     * screen just closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchCommodityData searchCommodityData) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the view bindings made in initView.
        unbinder.unbind();
    }

    /**
     * Pages come from the given fragment list, and titles are read from the array at the same
     * index. getCount uses the fragment list, so the title array must be at least as long: here 2
     * titles for 2 fragments.
     */
    public static class DrugsFinderAdapter extends FragmentPagerAdapter{
        private List<Fragment> fragments;
        private String[] tabTitles;
        public DrugsFinderAdapter(FragmentManager fm,String[] tabTitles,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.tabTitles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}

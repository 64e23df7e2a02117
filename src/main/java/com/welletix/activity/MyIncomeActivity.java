/*
 * Shows the doctor's services in two swipeable pages, consultation and other, under a sliding tab
 * strip, with a toolbar text button that opens the bank account binding screen. initView finds the
 * pager and the tabs and hooks up their listeners; initData then builds the pages, attaches the
 * adapter and binds the tab strip, so initView must run first. The toolbar button fetches the
 * user's basic info through MedicalApiManager and MedicalListenerImpl. That listener holds the
 * activity weakly, hides the loading dialog and, when the reply is a HealthFileBaseData, starts
 * BindBankAccountActivity with the bank fields as extras.
 */
package com.welletix.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cn.daltevik.wentangdoctor.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.welletix.bean.HealthFileBaseData;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.ConsultServiceFragment;
import com.ixrelor.area_doctor.area_main.OtherServiceFragment;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class MyIncomeActivity extends BaseSetMainContentViewActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private MyIncomeViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_my_income);
        initView();
        initData();
    }

    private void initData(){
        // The order sets the page positions: index 0 is consultation and 1 is other, matching the
        // titles array and the log events in onPageSelected.
        LinkedList<Fragment> data = new LinkedList<>();
        data.add(ConsultServiceFragment.newInstance());
        data.add(OtherServiceFragment.newInstance());

        adapter = new MyIncomeViewPagerAdapter(getSupportFragmentManager(), new String[]{"咨询服务", "其他服务"}, data);
        viewPager.setAdapter(adapter);

        // Called after setAdapter because the tab strip reads its tabs and titles from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);

        Resources resources = getResources();
        tabLayout.setTextSelectColor(resources.getColor(com.welletix.jkysim.R.color.social_primary));
        tabLayout.setTextUnselectColor(resources.getColor(com.welletix.action.R.color.text_666666));
    }

    private void initView(){
        setTitle("我的服务");

        View rightTv = getRightView("提现账号");
        rightTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // MedicalListenerImpl hides this dialog again on both success and error, unless
                // the activity has already been collected.
                showLoadDialog();
                // A static listener class is passed instead of an anonymous one, so the pending
                // request keeps only a weak reference to this activity.
                MedicalApiManager.getInstance().getUserBasicInfo(new MedicalListenerImpl(MyIncomeActivity.this));
            }
        });

        tabLayout = (SlidingTabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs only when a page becomes selected, not for the page shown at start.
                if(position == 0){
                    LogController.insertLog("event-service-consultation");
                } else if(position == 1){
                    LogController.insertLog("event-service-other");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Serves fragments from a list built in advance, and titles are looked up by the same
     * position, so tabTitles must have at least as many entries as fragments.
     */
    public static class MyIncomeViewPagerAdapter extends FragmentPagerAdapter{
        private String[] tabTitles;
        private List<Fragment> fragments;

        public MyIncomeViewPagerAdapter(FragmentManager fm, String[] tabTitles, List<Fragment> fragments) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions that have no fragment in the
            // manager yet, so after a recreation the restored fragments are used instead of these
            // instances.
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

    /**
     * 获取用户基本信息的回调，成功后打开提现账号绑定页面
     */
    static class MedicalListenerImpl implements GWResponseListener
    {
        private WeakReference<MyIncomeActivity> activityWR;
        public MedicalListenerImpl(MyIncomeActivity activity)
        {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void successResult(Serializable serializable, String url, int responseCode, int optionCode)
        {
            // activityWR is never null after construction; the get check skips all work once the
            // activity has been garbage collected.
            if (activityWR == null || activityWR.get() == null)
            {
                return;
            }
            MyIncomeActivity activity = activityWR.get();
            activity.hideLoadDialog();
            // Any other reply type only hides the dialog and opens nothing.
            if (serializable instanceof HealthFileBaseData)
            {
                HealthFileBaseData resultData = (HealthFileBaseData) serializable;
                Intent intent = new Intent(activity, BindBankAccountActivity.class);
                intent.putExtra("bank",resultData.getBank());
                intent.putExtra("bankNumber",resultData.getBankNumber());
                intent.putExtra("bankType",resultData.getBankType());
                activity.startActivity(intent);
            }
        }

        @Override
        public void errorResult(Serializable serializable, String url, int responseCode, int optionCode)
        {
            if(activityWR == null || activityWR.get() == null) {
                return;
            }
            activityWR.get().hideLoadDialog();
        }
    }
}

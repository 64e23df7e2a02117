/*
 * Shows warning values in two tabs and, when the screen opens, asks the server how many warnings
 * have passed their limit. The ViewPager holds two WarningValueFragment pages, with type 0 on the
 * first tab and type 1 on the second. successResult chooses what to do from the request url. If
 * the expired count is above zero, it fills and shows the shared dialog. A successful
 * expired-treated reply posts AllWarnValueDealEvent so the pages reload, then closes the dialog.
 * Back presses go first to whichever page the adapter last recorded as primary.
 */
package com.welletix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.bean.ExpiredWarningValueRespBody;
import com.welletix.event.AllWarnValueDealEvent;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Both server requests made here report back through this activity's GWResponseListener methods.
 */
public class WarningValueActivity extends BaseSetMainContentViewActivity implements GWResponseListener {

    /**
     * Kept as a field so onBackPressed can ask the adapter which page is in front.
     */
    CodePagerAdapter codePagerAdapter;

    /**
     * Created once in onCreate and reused by createWarnValueDialog. The deal button closes it, or
     * it closes after the expired-treated request succeeds.
     */
    Dialog dialog;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index 0 holds the type 0 page and index 1 the type 1 page. This order matches the tab titles
     * in CodePagerAdapter.
     */
    private List<Fragment> fragments = new LinkedList<>();

    @Override
    public void successResult(Serializable bean, String url, int statuCode, int errorCode) {
        String apiName = url;
        if ("api/alarm/1.0/md_warn_v2_expired".equals(apiName)) {
            ExpiredWarningValueRespBody bodier = (ExpiredWarningValueRespBody) bean;
            if (bodier != null) {
                int count = bodier.getNeedExpired();
                // The dialog is built only when at least one record has expired and the activity
                // is not finishing. A zero count or a reply that arrives during teardown shows
                // nothing.
                if (count > 0 && !isFinishing()) createWarnValueDialog(count);
            }
        } else if ("api/alarm/1.0/md_warn_v2_expired_treated".equals(apiName)) {
            // The event is posted before dismissing, and each page's AllWarnValueDealEvent
            // subscriber reloads its list.
            EventBus.getDefault().post(new AllWarnValueDealEvent());
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        WarningValueFragment currentFragment = (WarningValueFragment)codePagerAdapter.getCurrentFragment();
        // The page gets the first chance to handle the press, and the activity closes only if the
        // page returns false.
        if (!currentFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Failures of either request are ignored. No dialog appears, and a dialog that is already open
     * stays open because it cannot be cancelled.
     */
    public void errorResult(Serializable bean, String url, int statuCode, int errorCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainContentView(R.layout.activity_warning_value);
        setTitle("警戒值");

        fragments.add(WarningValueFragment.newInstance(0));
        fragments.add(WarningValueFragment.newInstance(1));

        // Binding has to happen before viewPager and tabLayout are used below. The expired
        // request's reply arrives later in successResult.
        ButterKnife.bind(this);
        MedicalApiManager.getInstance().expired(this);

        codePagerAdapter = new CodePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(codePagerAdapter);
        // With only two pages, a limit of 1 keeps both pages' views created, so each tab can react
        // to EventBus events while hidden.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
        // Tab labels come from CodePagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        dialog = new Dialog(this, com.welletix.action.R.style.ImageloadingDialogStyle);

        // The right-hand title button opens the explanation page in EasyWebViewActivity.
        getRightView("说明").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WarningValueActivity.this, EasyWebViewActivity.class).putExtra("url", "http://static.doctorapp.example/htmls/warning-value-explain.html"));
            }
        });
    }

    private void createWarnValueDialog(int count) {
        Window dialogView = dialog.getWindow();
        dialogView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The content view must be set before the findViewById calls below, which search the
        // window's view tree.
        dialog.setContentView(R.layout.warnvalue_dialog);
        dialog.setCancelable(false);

        TextView wTv = (TextView) dialogView.findViewById(R.id.warn_content);
        wTv.setText("有"+count+"个患者警戒值发生已超过7天, 您可以:");

        dialogView.findViewById(R.id.warn_deal).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The deal button only closes the dialog. It sends no request.
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.warn_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
               // The cancel button sends the expired-treated request, and the dialog stays open
               // until successResult receives the reply.
               MedicalApiManager.getInstance().expiredTreated(WarningValueActivity.this);
            }
        });

        WindowManager.LayoutParams lp = dialogView.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogView.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Sizes scale with the screen: on a 1080x1920 display, the dialog sits 336 px below the
        // top and is 810 px wide.
        lp.y = (int) (dm.heightPixels * 0.175);
        lp.width = (int) (dm.widthPixels * 0.75);
        lp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        dialogView.setAttributes(lp);

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, including returns from other screens.
        LogController.insertLog("page-warningline-list");
    }

    /**
     * The page count is fixed at two whatever the list size, so the list passed in must hold at
     * least two fragments.
     */
    public static class CodePagerAdapter extends FragmentPagerAdapter {

        final int PAGE_COUNT = 2;
        private String[] tabTitles = new String[] { "未处理", "已处理" };
        private List<Fragment> list;
        /**
         * Stays null until the pager first calls setPrimaryItem.
         */
        private Fragment mCurrentFragment;

        public CodePagerAdapter(FragmentManager manager, List<Fragment> list) {
            super(manager);
            this.list = list;
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment)object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The titles line up with the fragment types: index 0 is the untreated tab and index 1
            // the treated tab.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

}

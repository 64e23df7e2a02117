/*
 * Shows one of two weekly-report fragments, diabetes or thyroid, in the container R.id.fl,
 * switched by two text tabs, with a right toolbar icon that opens a web page. onCreate first looks
 * up fragments the fragment manager already holds under the tags "diabetes" and "thyroid", so
 * after a recreation the existing instances are reused instead of being added again. setState then
 * hides the current fragment, adds the chosen one only when it does not exist yet, recolors the
 * tabs and logs the click. mShowFragment points to whichever fragment is visible and is shared by
 * every switch.
 */
package com.welletix.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.home.DiabetesWeeklyFragment;
import com.welletix.activity.home.ThyroidWeeklyFragment;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class ManageWeeklyActivity extends BaseSetMainContentViewActivity {
    private TextView tab_diabetes;
    private TextView tab_thyroid;
    private DiabetesWeeklyFragment diabetesWeeklyFragment;
    private ThyroidWeeklyFragment thyroidWeeklyFragment;
    private Fragment mShowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_manage_weekly);
        diabetesWeeklyFragment = (DiabetesWeeklyFragment) getSupportFragmentManager().findFragmentByTag("diabetes");
        thyroidWeeklyFragment = (ThyroidWeeklyFragment) getSupportFragmentManager().findFragmentByTag("thyroid");
        // Seeding with the thyroid fragment lets the first setState(0) hide it when it was
        // restored; on a fresh start it is null and nothing is hidden.
        mShowFragment = thyroidWeeklyFragment;
        initView();
    }

    private void initView() {
        setTitle("管理周报");
        tab_diabetes = (TextView) findViewById(R.id.tab_diabetes);
        tab_diabetes.setOnClickListener(this);
        tab_thyroid = (TextView) findViewById(R.id.tab_thyroid);
        tab_thyroid.setOnClickListener(this);
        getRightImageView(R.drawable.weekly_report_icon).setOnClickListener(this);
        // Diabetes is the tab selected on every entry, even if thyroid was showing before a
        // recreation.
        setState(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tab_diabetes) {
            setState(0);
        } else if (id == R.id.tab_thyroid) {
            setState(1);
        } else if (id == com.welletix.jkysim.R.id.btn_right_iv) {
            IntentUtil.startIntent("page-public-web", ManageWeeklyActivity.this, "https://static.app.example/tms/guanlizhoubao/index.html");
        }
    }

    private void setState(int type) {
        // Hiding, adding and showing all go into this one transaction, so the switch is committed
        // as a single step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mShowFragment != null) {
            transaction.hide(mShowFragment);
        }
        //选中颜色
        if (type == 0) {//选中糖尿病
            tab_diabetes.setTextColor(getResources().getColor(com.welletix.jkysim.R.color.social_primary));
            tab_thyroid.setTextColor(getResources().getColor(com.welletix.action.R.color.text_666666));
            // The tag given to add must match the one searched in onCreate, or a recreated
            // activity would add a second copy of the fragment.
            if (diabetesWeeklyFragment == null) {
                diabetesWeeklyFragment = new DiabetesWeeklyFragment();
                transaction.add(R.id.fl, diabetesWeeklyFragment, "diabetes");
            }
            mShowFragment = diabetesWeeklyFragment;
            LogController.insertLog("event-click-manage-weeklyreport-diabetes");
        } else if (type == 1) {//选中甲状腺
            tab_thyroid.setTextColor(getResources().getColor(com.welletix.jkysim.R.color.social_primary));
            tab_diabetes.setTextColor(getResources().getColor(com.welletix.action.R.color.text_666666));
            if (thyroidWeeklyFragment == null) {
                thyroidWeeklyFragment = new ThyroidWeeklyFragment();
                transaction.add(R.id.fl, thyroidWeeklyFragment, "thyroid");
            }
            mShowFragment = thyroidWeeklyFragment;
            LogController.insertLog("event-click-manage-weeklyreport-thyropathy");
        }
        //显示Fragment并提交事务
        transaction.show(mShowFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, including each return from the web page.
        LogController.insertLog("page-manage-weeklyreport");
    }
}

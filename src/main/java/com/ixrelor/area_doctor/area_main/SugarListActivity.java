/*
 * Switches between two fragments inside fragment_container: SugarListFragmentNew for the
 * out_hospital_tv tab and SugarListInHospitalFragment for the in_hospital_tv tab. onCreate finds
 * the two tab labels, sets their click listeners and opens the out-of-hospital tab. Each fragment
 * is created on its first selection and is later only hidden or shown, so switching keeps both
 * instances and their state. The selected label is drawn in social_primary and the other in
 * text_666666.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.CommonTopActivity;
import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkyswidget.CustomToolbar;

public class SugarListActivity extends CommonTopActivity implements View.OnClickListener {


    private CustomToolbar customToolbar;
    private TextView out_hospital_tv;
    private TextView in_hospital_tv;
    /**
     * Holds only the latest transaction, since each show method begins and commits a fresh one.
     */
    private FragmentTransaction trx;
    private Fragment sugarlistFragment;
    private BaseTopFragment inHospitalFragment;
    private BaseTopFragment outHospitalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suagrall_new);
        customToolbar = (CustomToolbar) findViewById(R.id.custom_bar);
        customToolbar.setBackVisble(true, this);
        initView();
        initEvent();
        // initStatus has to follow initView, because showing the first tab recolors both label
        // views.
        initStatus();
    }

    private void initStatus() {
        showOutHospitalFragment();
    }

    private void initEvent() {
        out_hospital_tv.setOnClickListener(this);
        in_hospital_tv.setOnClickListener(this);
    }

    private void initView() {
        out_hospital_tv = (TextView) findViewById(R.id.out_hospital_tv);
        in_hospital_tv = (TextView) findViewById(R.id.in_hospital_tv);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void selectmSugarList() {
        setStatus(1);
    }


    private void setStatus(int index) {
        trx = getSupportFragmentManager().beginTransaction();
        if (sugarlistFragment == null) {
            sugarlistFragment = new SugarListFragmentNew();
            trx.add(R.id.fragment_container, sugarlistFragment).show(sugarlistFragment).commit();
        }
    }


    /**
     * super is not called, so no view or fragment state goes into outState, and after recreation
     * onCreate adds a new out-of-hospital fragment from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_hospital_tv:
                showOutHospitalFragment();
                break;
            case R.id.in_hospital_tv:
                showInHospitalFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Example: the first in-hospital tap hides the out-of-hospital fragment, then adds and shows a
     * new SugarListInHospitalFragment. A later tap only hides and shows the two existing
     * fragments.
     */
    private void showInHospitalFragment() {
        trx = getSupportFragmentManager()
                .beginTransaction();
        if (outHospitalFragment != null) {
            trx.hide(outHospitalFragment);
        }
        if (inHospitalFragment == null) {
            inHospitalFragment =  new SugarListInHospitalFragment();
            trx.add(R.id.fragment_container, inHospitalFragment).show(inHospitalFragment).commit();
        } else {
            trx.show(inHospitalFragment).commit();
        }
        out_hospital_tv.setTextColor(getResources().getColor(com.welletix.action.R.color.text_666666));
        in_hospital_tv.setTextColor(getResources().getColor(com.welletix.jkysim.R.color.social_primary));
    }

    private void showOutHospitalFragment() {
        trx = getSupportFragmentManager()
                .beginTransaction();
        if (inHospitalFragment != null) {
            trx.hide(inHospitalFragment);
        }
        // Created on the first call, which comes from initStatus, and reused by every later call.
        if (outHospitalFragment == null) {
            outHospitalFragment = new SugarListFragmentNew();
            trx.add(R.id.fragment_container, outHospitalFragment).show(outHospitalFragment).commit();
        } else {
            trx.show(outHospitalFragment).commit();
        }
        out_hospital_tv.setTextColor(getResources().getColor(com.welletix.jkysim.R.color.social_primary));
        in_hospital_tv.setTextColor(getResources().getColor(com.welletix.action.R.color.text_666666));
    }
}

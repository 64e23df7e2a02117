/*
 * Screen that shows one ChatFragment inside its main layout and records a "page-advice-list" log
 * entry each time it is created.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseActivity;
import com.ixrelor.util.LogUtil;

public class ConsultListActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic);
        // Add the fragment only on a fresh start, because after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            ChatFragment clinicFragment = new ChatFragment();
            getTransaction().add(R.id.main_layout, clinicFragment)
                    .show(clinicFragment).commit();
        }
        LogUtil.addLog(context, "page-advice-list");
    }

    /**
     * Each call opens a new transaction, so the caller must commit the one it gets.
     */
    private FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}

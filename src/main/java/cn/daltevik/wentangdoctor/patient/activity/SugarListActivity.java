/*
 * Hosts the full blood sugar list as two tabs, out of hospital and in hospital, each a fragment
 * placed in the same container. onCreate binds the tab labels, wires their clicks and shows the
 * out-of-hospital tab first. Switching tabs hides the other fragment and shows the chosen one.
 * Each fragment is created and added only the first time it is shown, so later switches reuse the
 * same instance, and the selected tab's label takes social_primary while the other takes
 * text_666666.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.fragment.SugarListFragmentNew;
import cn.daltevik.wentangdoctor.patient.fragment.SugarListInHospitalFragment;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

/**
 * 全部血糖页面（血糖list页面）
 */
public class SugarListActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    private TextView out_hospital_tv, in_hospital_tv;
    private Fragment sugarlistFragment;
    private FragmentTransaction trx;
    /**
     * Created on first showing and kept for the activity's life, so switching back does not
     * rebuild the list.
     */
    private BaseTopFragment outHospitalFragment;
    private BaseTopFragment inHospitalFragment;

    private void initEvent() {
        out_hospital_tv.setOnClickListener(this);
        in_hospital_tv.setOnClickListener(this);
    }

    private void initStatus() {
        showOutHospitalFragment();
    }

    private void initView() {
        setTitle("全部血糖");
        out_hospital_tv = findViewById(R.id.out_hospital_tv);
        in_hospital_tv = findViewById(R.id.in_hospital_tv);
    }

    private void selectmSugarList() {
        setStatus(1);
    }

    private void setStatus(int status) {
        trx = getSupportFragmentManager().beginTransaction();
        if (sugarlistFragment == null) {
            //只在创建时添加fragment
            sugarlistFragment = new SugarListFragmentNew();
            trx.add(R.id.fragment_container, (SugarListFragmentNew) sugarlistFragment).show(sugarlistFragment).commit();
        }
    }

    private void showInHospitalFragment() {
        // Every switch takes a fresh transaction from beginTransaction(); the one left in trx is not reused.
        trx = getSupportFragmentManager().beginTransaction();
        // The hide is skipped when the out-of-hospital fragment has not been created yet.
        if (outHospitalFragment != null) {
            trx.hide(outHospitalFragment);
        }
        if (inHospitalFragment == null) {
            //只在创建时添加fragment
            inHospitalFragment = new SugarListInHospitalFragment();
            trx.add(R.id.fragment_container, (SugarListInHospitalFragment) inHospitalFragment).show(inHospitalFragment).commit();
        } else {
            trx.show(inHospitalFragment).commit();
        }
        out_hospital_tv.setTextColor(getResources().getColor(R.color.text_666666));
        in_hospital_tv.setTextColor(getResources().getColor(R.color.social_primary));
    }

    /**
     * At startup initStatus calls this while inHospitalFragment is still null, so nothing is
     * hidden and only the add runs. For taps out, in, out: out is added, then in is added, then
     * out is shown again without a new add.
     */
    private void showOutHospitalFragment() {
        trx = getSupportFragmentManager().beginTransaction();
        if (inHospitalFragment != null) {
            trx.hide(inHospitalFragment);
        }
        if (outHospitalFragment == null) {
            //只在创建时添加fragment
            outHospitalFragment = new SugarListFragmentNew();
            trx.add(R.id.fragment_container, (SugarListFragmentNew) outHospitalFragment).show(outHospitalFragment).commit();
        } else {
            trx.show(outHospitalFragment).commit();
        }
        out_hospital_tv.setTextColor(getResources().getColor(R.color.social_primary));
        in_hospital_tv.setTextColor(getResources().getColor(R.color.text_666666));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_hospital_tv:
                // Tapping the tab already shown repeats the hide and show on the same instances
                // without adding anything.
                showOutHospitalFragment();
                break;
            case R.id.in_hospital_tv:
                showInHospitalFragment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_suagrall_new);
        // Views must be bound before listeners attach and before the first tab is shown, which is
        // why initView, initEvent and initStatus run in this order.
        initView();
        initEvent();
        initStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}

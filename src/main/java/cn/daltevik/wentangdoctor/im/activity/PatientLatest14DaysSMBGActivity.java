/*
 * Shows one patient's recent 14-day SMBG readings. It hosts NewPatientRecentSugarFragment for the
 * id that show() puts in the intent under "cid". onCreate reads that id and places the fragment in
 * the container.
 */
package cn.daltevik.wentangdoctor.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.fragment.NewPatientRecentSugarFragment;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class PatientLatest14DaysSMBGActivity extends BaseSetMainContentViewActivity {

    private long mCid;

    /**
     * This is the entry point callers use. The id is stored under "cid", the key onCreate reads
     * back.
     */
    public static void show(Context context, long clogId){
        Intent intent = new Intent(context,PatientLatest14DaysSMBGActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("cid",clogId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_patient_latest14_days_smbg);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // A missing key or a null bundle leaves mCid at 0, and the fragment is still created
            // with 0.
            mCid = bundle.getLong("cid",0);
        }
        setTitle("近 14 天 SMBG");

        // replace() puts a fresh fragment in fl_cotainer on every onCreate, including after
        // recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_cotainer, NewPatientRecentSugarFragment.newInstance(mCid)).commit();

    }


}

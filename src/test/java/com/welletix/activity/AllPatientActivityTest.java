package com.welletix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;
import kotlin.Unit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older all-patients list ("page-all-patients") shows the doctor's patients kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class AllPatientActivityTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void keptPatientsAreListed() {
        gateway.answerByPath(path -> "{}");
        PatientAlphabetDbModel kept = new PatientAlphabetDbModel(501);
        kept.doctorId = BaseCommonUtil.getUid();
        kept.name = "王芳";
        kept.setAlphaBet("wangfang");
        kept.save();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        IntentUtil.startIntent("page-all-patients", host, null);

        Intent intent = shadowOf(host).getNextStartedActivity();
        AllPatientActivity list = Robolectric.buildActivity(AllPatientActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_patients);
        gateway.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }
}

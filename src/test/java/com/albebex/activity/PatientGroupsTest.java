/*
 * Robolectric test of the older patient group creation against a local gateway. The new group
 * page's add-member row starts the patient picker for a result; the picker loads the doctor's
 * patients from the gateway. A tap on a row marks that patient and updates the count on the
 * control button.
 */
package com.albebex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older patient groups: a new group's member choice lists the doctor's patients; a tap selects one. */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupsTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void aNewGroupsMemberChoiceListsTheDoctorsPatientsAndATapSelectsOne() throws Exception {
        // Only the all-patients path answers, with one patient named 王一; other paths get an empty
        // object.
        gateway.answerByPath(path -> path.endsWith("md_relation_listAllMyPatient")
                ? "{\"baseline\":\"b1\",\"patientInfoList\":[{\"patientId\":7,\"name\":\"王一\"}]}" : "{}");
        CreateNewGroupActivity create = Robolectric.buildActivity(CreateNewGroupActivity.class).setup().get();
        Thread.sleep(600); // the app's guard against repeated taps drops one within half a second of the last
        create.findViewById(R.id.rl_addnewmember).performClick();
        // The picker is started for a result, so its intent is read from the for-result record and
        // used to build it.
        Intent toPick = shadowOf(create).getNextStartedActivityForResult().intent;
        GroupAddPatientsActivity pick = Robolectric.buildActivity(GroupAddPatientsActivity.class, toPick).setup().get();
        RecyclerView rows = pick.findViewById(R.id.rv_patients);
        // Rows appear only after the gateway answers, so the test idles until a name view exists.
        gateway.idleUntil(() -> rows.findViewById(R.id.name_tv) != null);

        assertEquals("王一", ((TextView) rows.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("添加", ((TextView) pick.findViewById(R.id.tv_control)).getText().toString());

        // Tapping the row selects the patient, and the button text changes from "添加" to "添加 (1)".
        rows.findViewById(R.id.view_click).performClick();
        assertEquals("添加 (1)", ((TextView) pick.findViewById(R.id.tv_control)).getText().toString());
    }
}

/*
 * Checks that a task row on the older task list opens the list screen the task names. The test
 * sets the login info, the uid and a fresh MyInfoUtil instance, then answers the task-list path
 * with one task. It opens the page through the intent IntentUtil builds for the push page name and
 * clicks the row's view.
 */
package com.ixrelor.area_patient.area_mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.activity.WeekSugarActivity;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older task list (push page "page-mytask"): a certified doctor's task opens the list it names. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void aCertifiedDoctorsTaskOpensItsList() {
        DoctorCompleteInfo doctor = new DoctorCompleteInfo();
        // The login info with status 0 and uid 42 must be in place before the page is built.
        doctor.setStatus(0);
        LoginInfoUtil.INSTANCE.setLoginInfo(doctor);
        BaseCommonUtil.setUid(42L);
        MyInfoUtil.destroyInstance(); // no older doctor record kept from an earlier test
        gateway.answerByPath(path -> path.endsWith("dt_list_task")
                ? "{\"tasks\":[{\"taskId\":3,\"taskName\":\"管理血糖不达标患者\",\"action\":\"dt/patient/manage-unqualified\",\"times\":1}]}"
                : null);
        MyTaskActivity page = Robolectric.buildActivity(MyTaskActivity.class,
                IntentUtil.setIntent("page-mytask", RuntimeEnvironment.getApplication())).setup().get();
        ListView tasks = page.findViewById(R.id.listView);
        // The adapter is null until the tasks load, so the null check guards the count.
        gateway.idleUntil(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 1);

        // getView builds the row outside the list, so this click reaches only a listener set on
        // the row view, not the ListView's item click.
        tasks.getAdapter().getView(0, null, tasks).performClick();

        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(WeekSugarActivity.class.getName(), list.getComponent().getClassName());
        // The default of 0 makes a missing position extra fail this check.
        assertEquals(1, list.getIntExtra("position", 0));
    }
}

/*
 * Exercises the older patient detail and the pages it opens against a LocalGateway rule, whose
 * callback points the login's gateway base URL at the local server. open stubs only the basic-info
 * path, with binded and delete chosen per test, and starts the detail with the patient id under
 * "cid". The other tests stub their own paths and build the weight list or the profile page
 * directly with the extras the detail would pass. Each test waits with gateway.idleUntil for
 * server data to show before acting, because responses arrive asynchronously.
 */
package com.ixrelor.area_doctor.area_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.recyclerview.widget.RecyclerView;
import com.allen.library.SuperTextView;

import com.welletix.activity.GestationNoteWeightActivity;
import com.welletix.common.constants.DoctorConst;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.activity.NewChatActivity;
import com.welletix.jkysim.db.ChatGroupDBService;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.patient.activity.PatientCommentInfoActivity;
import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older patient detail, opened as the patient lists open it (the patient's id under "cid"); back on the profile page
 * that its remark menu opens asks first while the profile is editable.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPatientDetailActivityTest {

    /**
     * The lambda receives the local server's URL and stores it as the user gateway base URL, so
     * the pages' requests reach this gateway. It returns Unit because the callback is a Kotlin
     * function.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    private NewPatientDetailActivity open(boolean binded, boolean delete) {
        // Only the basic-info path gets a body here. The binded flag is spliced in as a raw JSON
        // boolean, so true gives "binded":true.
        gateway.answerByPath(path -> path.endsWith("md_patient_basicInfo")
                ? "{\"patientId\":501,\"name\":\"王芳\",\"age\":56,\"sex\":2,\"binded\":" + binded + ",\"autoDiseaseName\":\"diabetes\"}"
                : null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPatientDetailActivity.class)
                .putExtra("cid", 501).putExtra("delete", delete);
        return Robolectric.buildActivity(NewPatientDetailActivity.class, intent).setup().get();
    }

    @Test
    public void chatButtonOpensThePatientsChatKeptLocally() {
        ChatGroup group = new ChatGroup();
        group.setGroupId(83);
        group.setDoctorId(BaseCommonUtil.getUid());
        group.setPatientId(501);
        // The group is stored locally before the detail opens, with this doctor's uid and patient
        // 501, so the chat button can find it without the server.
        ChatGroupDBService.getInstance().insert(group);
        NewPatientDetailActivity detail = open(true, false);
        TextView name = detail.findViewById(R.id.patientName);
        // Waiting for the name to show means the basic-info response has been applied, so the
        // click acts on a loaded patient.
        gateway.idleUntil(() -> "王芳".contentEquals(name.getText()));

        detail.findViewById(R.id.tv_send_msg).performClick();
        // Idling the main looper runs anything the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the chat button opened nothing", chat);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        // Group id 83 matches the group inserted above, showing that the stored group is the one
        // passed on.
        assertEquals(83, ((ChatGroup) chat.getSerializableExtra("chatGroup")).getGroupId());
        // Building the chat page from the same intent checks that these extras are enough for the
        // page to stay open.
        NewChatActivity page = Robolectric.buildActivity(NewChatActivity.class, chat).setup().get();
        assertFalse("the chat page closed on opening", page.isFinishing());
    }

    @Test
    public void anUnboundPatientOpenedToDeleteLeavesTheDoctorsList() {
        // This saved row for patient 501 under this doctor's uid is the entry the detail is
        // expected to remove.
        PatientAlphabetDbModel kept = new PatientAlphabetDbModel(501);
        kept.doctorId = BaseCommonUtil.getUid();
        kept.save();

        NewPatientDetailActivity detail = open(false, true);

        // With binded false and delete true, the detail is expected to finish on its own after
        // loading. The count then confirms that no local row for 501 remains.
        gateway.idleUntil(detail::isFinishing);
        assertEquals(0, LitePal.where("patientId = ?", "501").count(PatientAlphabetDbModel.class));
    }

    @Test
    public void aPatientsOnlyWeightRecordIsListedNotTheEmptyView() {
        // Here any other path gets "{}" rather than no answer.
        gateway.answerByPath(path -> path.endsWith("md_get_gestation_weight_list")
                ? "{\"list\":[{\"id\":1,\"value\":\"60.5\",\"record_at\":1709510400000}]}" : "{}");
        // As the detail's weight entry opens it (the patient's id under "pid").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestationNoteWeightActivity.class)
                .putExtra("pid", 501L);
        GestationNoteWeightActivity weights = Robolectric.buildActivity(GestationNoteWeightActivity.class, intent).setup().get();
        RecyclerView rows = weights.findViewById(R.id.gestation_note_weight_lv);
        // A list with a single record is the edge case checked: the list shows and the empty view
        // hides.
        gateway.idleUntil(() -> rows.getAdapter().getItemCount() == 1);

        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, weights.findViewById(R.id.ges_empty_view).getVisibility());
    }

    @Test
    public void backOnAnEditablePatientProfileAsksBeforeLeaving() {
        gateway.answerByPath(path -> path.endsWith("md_patient_commentInfo")
                ? "{\"patientId\":501,\"name\":\"王芳\",\"editable\":true}" : "{}");
        PatientCommentInfoActivity profile = Robolectric.buildActivity(PatientCommentInfoActivity.class,
                new Intent().putExtra(DoctorConst.CID, 501L)).setup().get(); // as the detail's remark menu opens it
        SuperTextView name = profile.findViewById(R.id.stv_name);
        // The name appearing on the SuperTextView's right side signals that the comment-info
        // response, with editable true, has been applied.
        gateway.idleUntil(() -> "王芳".equals(name.getRightString()));

        // onBackPressed is called directly. If the page is still not finishing afterwards, it
        // asked first instead of leaving.
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
    }

    @Test
    public void theProfileShowsTheWholeRemarkAndSavesWhatWasTyped() throws Exception {
        String markName = "王芳（女儿代管账号）复诊前请先电话联系她"; // 20 characters
        // loads counts comment-info answers. The first load's name therefore ends in 1 and the
        // reload's name ends in 2.
        AtomicInteger loads = new AtomicInteger();
        gateway.answerByPath(path -> path.endsWith("md_patient_commentInfo")
                ? "{\"patientId\":501,\"name\":\"王芳" + loads.incrementAndGet() + "\",\"patientMarkName\":\"" + markName + "\",\"editable\":true}" : "{}");
        ActivityController<PatientCommentInfoActivity> page = Robolectric.buildActivity(PatientCommentInfoActivity.class,
                new Intent().putExtra(DoctorConst.CID, 501L)).setup();
        PatientCommentInfoActivity profile = page.get();
        EditText remark = profile.findViewById(R.id.patientMarkName);
        gateway.idleUntil(() -> remark.length() > 0);
        assertEquals(markName, remark.getText().toString());
        // Back from the group picker, the page loads again, but what the doctor has typed stays.
        remark.setText("王芳女儿");
        // Pausing and resuming triggers the reload. Waiting for the name ending in 2 proves the
        // reload finished before saving, so the save shows whether the typed text survived.
        page.pause().resume();
        gateway.idleUntil(() -> "王芳2".equals(((SuperTextView) profile.findViewById(R.id.stv_name)).getRightString()));

        Thread.sleep(510); // the app-wide click guard
        profile.getmTvRight().performClick(); // 保存
        // Requests come back in arrival order. The loop skips earlier ones, such as the two loads,
        // until it reaches the mark save.
        RecordedRequest saved = gateway.request();
        while (!saved.getPath().contains("md_department_modifyPatientMark")) {
            saved = gateway.request();
        }
        String body = saved.getBody().readUtf8();
        // Passing the body as the message prints the whole request if the typed remark is missing.
        assertTrue(body, body.contains("\"patientMarkName\":\"王芳女儿\""));
    }
}

/*
 * Checks the old statistics fragments and ManageWeeklyActivity against a LocalGateway whose
 * answers each test sets by path. show answers the medication and warning paths with the
 * two-patient PATIENTS payload, adds the fragment to a bare FragmentActivity and waits for two
 * rows. chooseFirstAndSend then enters choose mode, picks the first row, confirms that
 * NewSendMsgActivity is started for a result and returns RESULT_OK with a "message" extra.
 * requestTo drops recorded requests until one ends with the wanted path, so each test reads the
 * bodies the screens sent, such as the first load, the guidance record or the treated marking, in
 * the order they went out.
 */
package com.welletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.welletix.activity.patient.NewSendMsgActivity;
import com.welletix.adapter.WarningValueListAdapter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The old statistics screens' patient lists (weekly sugar, HbA1c, warning values) on the gateway's data:
 * the rows, choosing patients to message, and what is recorded once the message is sent; and the management
 * weekly report's week.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsListsTest {

    /**
     * Kept without outer braces so show can wrap it in an object. The first patient fills every
     * field, while the second has age -1 and an empty diabetesType; hasMore 1 leaves paging open.
     */
    private static final String PATIENTS = "\"baseline\":\"b1\",\"hasMore\":1,\"patients\":["
            + "{\"recordId\":70,\"patientId\":7,\"name\":\"王一\",\"age\":60,\"sex\":1,\"diabetesType\":\"2型\","
            + "\"period\":\"上周空腹偏高\",\"tip\":\"血糖 16.2\",\"hbaValue\":\"8.1%\",\"patientFlag\":\"出院随访\"},"
            + "{\"recordId\":90,\"patientId\":9,\"name\":\"李二\",\"age\":-1,\"sex\":0,\"diabetesType\":\"\"}]";

    /**
     * Same gateway rule as the other screen tests: the server's URL becomes the user gateway base.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /**
     * Both are set by show; chooseFirstAndSend and the row assertions read them, so show has to be
     * called first.
     */
    private FragmentActivity host;
    private RecyclerView list;

    private View show(Fragment fragment) {
        // Only paths with these prefixes get the patients; every other path gets an empty object.
        gateway.answerByPath(path -> path.contains("md_medication_") || path.contains("md_warn_v2_")
                ? "{" + PATIENTS + "}" : "{}");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.getView().findViewById(R.id.recyclerView);
        // Two laid-out children, one per patient in PATIENTS.
        gateway.idleUntil(() -> list.getChildCount() == 2);
        return fragment.getView();
    }

    private static void tap(View view) throws InterruptedException {
        // Each tap costs 600 ms of real time before the click, then idles the main looper so the
        // work the click posted runs.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Switches to choosing, picks the first patient and sends; answers the send screen with "sent". */
    private Intent chooseFirstAndSend(View page) throws InterruptedException {
        tap(page.findViewById(R.id.tv_send));
        tap(list.getChildAt(0).findViewById(R.id.rootView));
        // The send label counts chosen rows, so one pick reads "选择发送（1）".
        assertEquals("选择发送（1）", text(page, R.id.tv_send_msg));
        tap(page.findViewById(R.id.tv_send_msg));
        ShadowActivity.IntentForResult toSend = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(NewSendMsgActivity.class.getName(), toSend.intent.getComponent().getClassName());
        // The "recheck" message sent back here is what the warning test later finds in the treated
        // request.
        shadowOf(host).receiveResult(toSend.intent, Activity.RESULT_OK, new Intent().putExtra("message", "recheck"));
        shadowOf(Looper.getMainLooper()).idle();
        return toSend.intent;
    }

    private RecordedRequest requestTo(String path) {
        RecordedRequest request = gateway.request();
        // Requests before the match are dropped, so a later requestTo only sees what came after.
        while (!request.getPath().endsWith(path)) {
            request = gateway.request();
        }
        return request;
    }

    @Test
    public void theManagementWeeklyReportShowsTheWeekTheGatewayGives() {
        // Only the week statistics path gets a dateBar; the expected label formats start and end
        // with "MM-dd" in the default time zone, joined by " ~ ".
        gateway.answerByPath(path -> path.endsWith("md_doctors_patient_week_statistics")
                ? "{\"dateBar\":{\"start\":1709510400000,\"end\":1710028800000},\"groups\":[]}" : "{}");
        Activity page = Robolectric.buildActivity(ManageWeeklyActivity.class).setup().get();
        TextView week = page.findViewById(R.id.fl).findViewById(R.id.date_tv);
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");
        String expected = day.format(1709510400000L) + " ~ " + day.format(1710028800000L);
        gateway.idleUntil(() -> expected.equals(week.getText().toString()));
    }

    @Test
    public void theManagementWeeklyReportListsOnlyTheGroupsTheGatewayGives() {
        gateway.answerByPath(path -> path.endsWith("md_doctors_patient_week_statistics")
                ? "{\"dateBar\":{\"start\":1709510400000,\"end\":1710028800000},"
                + "\"groups\":[{\"groupId\":1,\"name\":\"病人数统计\"},{\"groupId\":8,\"name\":\"自我管理\"}]}" : "{}");
        Activity page = Robolectric.buildActivity(ManageWeeklyActivity.class).setup().get();
        RecyclerView groups = page.findViewById(R.id.fl).findViewById(R.id.recycleView);
        // The gateway gives two groups, and the adapter is expected to hold exactly those two
        // items.
        gateway.idleUntil(() -> groups.getAdapter().getItemCount() == 2);
    }

    @Test
    public void weeklySugarListsPatientsAndRecordsTheGuidanceSentToTheChosenOnes() throws Exception {
        View page = show(WeekSugarPatientListFragment.newInstance(2, 0));
        // Spaces are stripped so the contains checks do not depend on how the JSON is spaced.
        String firstLoad = requestTo("md_medication_glucoseUser").getBody().readUtf8().replace(" ", "");
        assertTrue(firstLoad, firstLoad.contains("\"moduleCode\":2") && firstLoad.contains("\"baseline\":\"0\""));
        // Age 60, sex 1 and type "2型" combine into one line; the patientFlag "出院随访" appears as the
        // tag "出院".
        assertEquals("60岁 男 2型", text(list.getChildAt(0), R.id.todayCount));
        assertEquals("出院", text(list.getChildAt(0), R.id.chuyuan_tag));
        // The second patient, with age -1, shows the missing-record text instead of age, sex and
        // type.
        assertEquals("病人未完善健康档案", text(list.getChildAt(1), R.id.todayCount));

        Intent toSend = chooseFirstAndSend(page);
        // The send screen gets only patient 7, as a string, and fromCode 300.
        assertEquals("7", toSend.getStringArrayListExtra("sendUids").get(0));
        assertEquals(1, toSend.getStringArrayListExtra("sendUids").size());
        assertEquals(300, toSend.getIntExtra("fromCode", 0));
        String record = requestTo("md_medication_saveGuidanceRecord").getBody().readUtf8().replace(" ", "");
        // The guidance record names the same patient id, with targetType 2.
        assertTrue(record, record.contains("\"patientIds\":[7]") && record.contains("\"targetType\":2"));
    }

    @Test
    public void hba1cSendToAllDescribesTheUnprocessedListAndReloadsIt() throws Exception {
        View page = show(Hba1cPatientListFragment.newInstance(1, 0));
        assertEquals("8.1%", text(list.getChildAt(0), R.id.tip));
        tap(page.findViewById(R.id.tv_send));
        // Send-to-all passes a query map in "speBody" naming the interface and dealState "0", not
        // a list of ids.
        tap(page.findViewById(R.id.tv_send_msg_all));
        ShadowActivity.IntentForResult toSend = shadowOf(host).getNextStartedActivityForResult();
        HashMap<?, ?> query = (HashMap<?, ?>) toSend.intent.getSerializableExtra("speBody");
        assertEquals("md_medication_hbacIdList", query.get("interfaceName"));
        assertEquals("0", query.get("dealState"));
        // The first load; the next hba1cUser request after the OK result shows the list was
        // reloaded.
        requestTo("md_medication_hba1cUser");
        shadowOf(host).receiveResult(toSend.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        requestTo("md_medication_hba1cUser");
    }

    @Test
    public void warningValuesSentToMarksTheChosenRecordsTreatedWithTheMessage() throws Exception {
        View page = show(WarningValueFragment.newInstance(0));
        assertEquals("血糖 16.2", text(list.getChildAt(0), R.id.tip));
        String firstLoad = requestTo("md_warn_v2_list").getBody().readUtf8().replace(" ", "");
        // The first load asks for state 0.
        assertTrue(firstLoad, firstLoad.contains("\"state\":0"));

        chooseFirstAndSend(page);
        String treated = requestTo("md_warn_v2_treated").getBody().readUtf8().replace(" ", "");
        // The treated request marks record 70, the recordId and not the patientId, with the
        // message the send screen returned.
        assertTrue(treated, treated.contains("\"ids\":[70]") && treated.contains("\"message\":\"recheck\""));
    }

    @Test
    public void aWarningValuePageWithoutPatientsEndsTheList() throws Exception {
        show(WarningValueFragment.newInstance(0));
        requestTo("md_warn_v2_list");
        // From now on every path answers with no patients and hasMore 0.
        gateway.answerByPath(path -> "{\"baseline\":\"b2\",\"hasMore\":0}");
        WarningValueListAdapter adapter = (WarningValueListAdapter) list.getAdapter();
        adapter.loadmore();
        requestTo("md_warn_v2_list");
        // About a second of idling and sleeping lets the empty page's answer reach the adapter
        // before the second load-more call.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        adapter.loadmore();
        // Drains the requests with a 1-second timeout each; none of them may be another list load.
        for (RecordedRequest next; (next = gateway.getServer().takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            assertFalse(next.getPath(), next.getPath().endsWith("md_warn_v2_list"));
        }
    }
}

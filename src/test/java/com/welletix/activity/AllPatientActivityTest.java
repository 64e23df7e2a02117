/*
 * Exercises the older patient screens under Robolectric, with a LocalGateway rule that points
 * LoginInfoUtil's user gateway base URL at its local server. Two tests open AllPatientActivity:
 * one saves a PatientAlphabetDbModel for the current uid and follows the "page-all-patients" route
 * until a row appears, and the other drives the AlphabetBar's touch handling. Two open
 * SelectMemberActivity over patients inserted through PinfoDBService, checking the offered row and
 * that a pick made before a search and one made after it are both returned.
 */
package com.welletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrelor.area_doctor.area_main.tag.SelectMemberActivity;
import com.ixrelor.area_doctor.entity.PaitentEntity;
import com.ixrelor.area_doctor.entity.PatientClient;
import com.ixrelor.database.PinfoDBService;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkyswidget.AlphabetBar;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older all-patients list ("page-all-patients") shows the doctor's patients kept on the phone; the older tags'
 * member choice offers the patients the old patient tab keeps (the _pinfo table).
 */
@RunWith(RobolectricTestRunner.class)
public class AllPatientActivityTest {

    /**
     * The lambda gets the local server's URL and stores it as the user gateway base; it returns
     * Unit.INSTANCE because Java is implementing a Kotlin function type.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void keptPatientsAreListed() {
        // Every path is answered with an empty object, so the screen's network calls succeed with
        // no data.
        gateway.answerByPath(path -> "{}");
        PatientAlphabetDbModel kept = new PatientAlphabetDbModel(501);
        // Owned by the current uid, so the list, which shows the doctor's patients, includes this
        // record.
        kept.doctorId = BaseCommonUtil.getUid();
        kept.name = "王芳";
        kept.setAlphaBet("wangfang");
        // Saved before the route is followed, so the list finds it when it loads.
        kept.save();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // IntentUtil resolves the route name into an intent started from host; the shadow records
        // it instead of launching anything.
        IntentUtil.startIntent("page-all-patients", host, null);

        Intent intent = shadowOf(host).getNextStartedActivity();
        // The captured intent builds the real activity, so whatever the route put into it reaches
        // the list.
        AllPatientActivity list = Robolectric.buildActivity(AllPatientActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_patients);
        // The test passes once the adapter reports at least one row.
        gateway.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aCancelledTouchOnTheLetterBarHidesTheLetterAgain() {
        gateway.answerByPath(path -> "{}");
        AllPatientActivity list = Robolectric.buildActivity(AllPatientActivity.class).setup().get();
        AlphabetBar bar = list.findViewById(R.id.tool_alphabetbar);
        TextView letter = list.findViewById(R.id.tv_select);
        // Halfway down the second slot, e.g. a 270-pixel bar with 27 characters has 10-pixel
        // slots, giving y = 15.
        float y = bar.getHeight() * 1.5f / bar.getCharacters().length; // the first letter's slot, after "search"

        // A DOWN at x 1 and that y selects a letter, and the bar shows it in tv_select.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals(View.VISIBLE, letter.getVisibility());
        // The touch is taken away, as when a parent intercepts it.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, y, 0));
        assertEquals(View.GONE, letter.getVisibility());
    }

    @Test
    public void keptPatientsAreOfferedAsTagMembers() {
        PaitentEntity kept = new PaitentEntity();
        kept.setCid(502);
        kept.setName("李雷");
        kept.setTagIds(new int[] {3});
        // Inserted before the activity is built, so the list it fills on creation already holds
        // this patient.
        PinfoDBService.getInstance(RuntimeEnvironment.getApplication()).insertList(Collections.singletonList(kept));

        // As the tag list's add button opens it.
        SelectMemberActivity choose = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
        ListView rows = choose.findViewById(R.id.listview);
        // Exactly one row is expected, namely the patient inserted above.
        assertEquals(1, rows.getAdapter().getCount());
        // Each adapter item is a Map, and the patient entity sits under the key
        // SelectMemberActivity.LIST_CON.
        PaitentEntity offered = (PaitentEntity) ((Map<?, ?>) rows.getAdapter().getItem(0)).get(SelectMemberActivity.LIST_CON);
        assertEquals("李雷", offered.getName());
        // The entity's tag ids reach the offered row unchanged.
        assertEquals(3, offered.getTagIds()[0]);
    }

    @Test
    public void aPatientPickedAfterSearchingJoinsTheOnePickedBefore() {
        PaitentEntity li = new PaitentEntity();
        li.setCid(511);
        li.setName("李雷");
        li.setTagIds(new int[] {3});
        PaitentEntity wang = new PaitentEntity();
        wang.setCid(512);
        wang.setName("王芳");
        wang.setTagIds(new int[] {3});
        PinfoDBService kept = PinfoDBService.getInstance(RuntimeEnvironment.getApplication());
        kept.insertList(Arrays.asList(li, wang));
        // The finally block removes both patients whether or not the assertions pass, so they
        // cannot add rows to another test's list, such as the one that expects exactly one.
        try {
            SelectMemberActivity choose = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
            ListView rows = choose.findViewById(R.id.listview);
            rows.performItemClick(null, 0, 0); // 李雷, first by pinyin
            ((EditText) choose.findViewById(R.id.ed)).setText("王");
            // Advances the main looper a second, so the work the text change posted runs before
            // the next click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            rows.performItemClick(null, 0, 0); // 王芳, the only row the search leaves
            // The title bar's right button confirms, starting the next screen with the chosen
            // patients as a PatientClient under "select".
            choose.getmTvRight().performClick();

            PatientClient picked = (PatientClient) shadowOf(choose).getNextStartedActivity().getSerializableExtra("select");
            // Both picks are in the added list: the search kept the first pick instead of
            // replacing it.
            assertEquals(2, picked.getAdd().size());
        } finally {
            kept.deleteList(Arrays.asList(li, wang));
        }
    }
}

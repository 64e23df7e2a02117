/*
 * Opens native patient record pages the way the Flutter patient page does. It routes through
 * PageRouter from a FlutterBoost activity and then builds the intent that activity started. The
 * gateway answers each record's request by path. Each test waits until the page shows the answered
 * values, then checks rows, markers or the title. The sugar test also checks the request sent and
 * the intent passed to the full chart.
 */
package cn.daltevik.wentangdoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterBoostActivity;
import cn.daltevik.wentangdoctor.im.activity.PatientLatest14DaysSMBGActivity;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.patient.activity.HealthRecordActivity;
import cn.daltevik.wentangdoctor.patient.activity.SugarChartActivityNew;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.customview.SugarGraphViewGroupNew;

import com.albebex.activity.HbA1cHistoryActivity;
import com.allen.library.SuperTextView;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A patient's health record: the patient page's blood-sugar entry opens the native 14-day view, which shows
 * the gateway's sugar statistics and draws the readings; its chart opens the full chart with them, oldest first. The
 * lipid, heart-rate and weight entries list the gateway's records, the weight's BMI marked on its band; the records
 * open under their titles. The HbA1c history page opens with its list.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientSugarTest {

    /**
     * One day is 86,400,000 ms; the 1000L makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        // A Kotlin function type called from Java must return Unit.INSTANCE.
        return Unit.INSTANCE;
    });

    /** The Flutter patient page (patient 42) opens one of the patient's native records: the page it starts. */
    private static Intent openedFromThePatientPage(String route) {
        // A cached-engine FlutterBoost intent on the patient detail route, so the starting page is
        // a ZyFlutterBoostActivity.
        Intent patientPage = new FlutterBoostActivity.CachedEngineIntentBuilder(ZyFlutterBoostActivity.class)
                .url(PageRouter.zyPatientDetail).build(RuntimeEnvironment.getApplication());
        Activity flutterPage = Robolectric.buildActivity(ZyFlutterBoostActivity.class, patientPage).setup().get();
        Map<String, Object> patient = new HashMap<>();
        // Patient 42 goes as a Long under key_patient_ID; the sugar test finds 42 in the request
        // body.
        patient.put("key_patient_ID", 42L);
        // The route must be one openPageByUrl accepts; the activity it starts is what gets
        // returned.
        assertTrue(PageRouter.openPageByUrl(flutterPage, route, patient));
        return shadowOf(flutterPage).getNextStartedActivity();
    }

    @Test
    public void theFourteenDayViewShowsTheGatewaysSugarStatsAndChart() throws Exception {
        // Readings are dated back from now, so they fall inside the last fourteen days.
        long now = System.currentTimeMillis();
        // The stats give a minimum of 3.9 and a maximum of 10.2, shown as 3.9~10.2. The tendency
        // gives two readings, one day and two days old, plus the targets.
        gateway.answerByPath(path -> path.endsWith("md_patient_smbgDetectStat")
                ? "{\"bloodSugarStatList\":[{\"title\":\"空腹\",\"totalTimes\":5,\"lowTimes\":1,\"highTimes\":2,"
                + "\"minValue\":3.9,\"maxValue\":10.2,\"avgValue\":6.5}]}"
                : path.endsWith("md_patient_smbgTendencyAdapt")
                ? "{\"cbsl\":[{\"value\":5.6,\"collectTime\":" + (now - DAY) + ",\"collectTiming\":1},"
                + "{\"value\":9.1,\"collectTime\":" + (now - 2 * DAY) + ",\"collectTiming\":3}],"
                + "\"target\":{\"emptyFloor\":4.4,\"emptyCeil\":7.0,\"fullFloor\":4.4,\"fullCeil\":10.0,\"lowCeil\":3.9}}"
                : "{}");
        Intent toSugar = openedFromThePatientPage(PageRouter.zySMBG);

        Activity sugar = Robolectric.buildActivity(PatientLatest14DaysSMBGActivity.class, toSugar).setup().get();
        ViewGroup table = sugar.findViewById(R.id.tableView);
        ViewGroup chart = sugar.findViewById(R.id.chart_14);
        // The table and the chart fill from separate requests, so the wait covers both.
        gateway.idleUntil(() -> table.getChildCount() > 0 && chart.getChildCount() > 0);
        assertEquals("3.9~10.2", ((TextView) table.getChildAt(0).findViewById(R.id.interval)).getText().toString());
        assertTrue(chart.getChildAt(0) instanceof SugarGraphViewGroupNew);
        RecordedRequest tendency = gateway.request();
        // Requests come back in the order they were sent, so earlier ones are skipped until the
        // tendency request.
        while (!tendency.getPath().contains("md_patient_smbgTendencyAdapt")) {
            tendency = gateway.request();
        }
        // Spaces are removed so the check holds whatever spacing the serializer uses.
        assertTrue(tendency.getBody().readUtf8().replace(" ", "").contains("\"patientId\":42"));

        // Tapping the chart starts the full chart, with the readings as a serializable
        // PatientInfoPOJO.
        chart.performClick();
        Intent toChart = shadowOf(sugar).getNextStartedActivity();
        assertEquals(SugarChartActivityNew.class.getName(), toChart.getComponent().getClassName());
        PatientInfoPOJO readings = (PatientInfoPOJO) toChart.getSerializableExtra("PatientInfoPOJO");
        // The answer listed 5.6 (one day old) before 9.1 (two days old); the full chart receives
        // them reversed, oldest first.
        assertEquals(9.1f, readings.getCbsl().get(0).getValue(), 0.001f);
        assertEquals(5.6f, readings.getCbsl().get(1).getValue(), 0.001f);
        // Building the chart from this intent checks that it sets up with these readings.
        Robolectric.buildActivity(SugarChartActivityNew.class, toChart).setup();
    }

    @Test
    public void aRecordPageOpenedFromThePatientPageHasItsTitle() {
        // Every path answers an empty object, and only the title is checked.
        gateway.answerByPath(path -> "{}");
        BaseSetMainContentViewActivity record = Robolectric.buildActivity(HealthRecordActivity.class,
                openedFromThePatientPage(PageRouter.zyBloodPressure)).setup().get();
        assertEquals("血压记录", record.getCustomToolbar().getTvCenterTitle().getText().toString());
    }

    @Test
    public void theHbA1cHistoryPageOpensWithItsList() {
        Activity history = Robolectric.buildActivity(HbA1cHistoryActivity.class).setup().get();
        assertNotNull(history.findViewById(R.id.rv_hba1vdatas));
    }

    /** Opens a record entry of the patient page, the gateway answering its records at a path ending so. */
    private Activity record(String route, String path, String records) {
        // hasRecord is true and dataList holds the one record given; every other path gets an
        // empty object.
        gateway.answerByPath(p -> p.endsWith(path) ? "{\"hasRecord\":true,\"dataList\":[" + records + "]}" : "{}");
        return Robolectric.buildActivity(HealthRecordActivity.class, openedFromThePatientPage(route)).setup().visible().get();
    }

    @Test
    public void theLipidHeartRateAndWeightRecordsShowTheGatewaysReadings() {
        Activity lipids = record(PageRouter.zyLipidLevels, "user_blood_fat_record", "{\"id\":1,\"uid\":42,"
                + "\"recordAt\":1765000000000,\"tc\":\"5.6\",\"tg\":\"1.2\",\"hdlc\":\"1.3\",\"ldlc\":\"3.1\",\"unit\":\"mmol/L\"}");
        // The lipid row can be found only after the record is bound, so the wait is on finding the
        // view.
        gateway.idleUntil(() -> lipids.findViewById(R.id.stv_tc) != null);
        // The value and the unit are joined with a space.
        assertEquals("5.6 mmol/L", ((SuperTextView) lipids.findViewById(R.id.stv_tc)).getRightString());

        Activity heart = record(PageRouter.zyHeartRate, "user_heart_rate_record", "{\"id\":2,\"uid\":42,"
                + "\"recordAt\":1765000000000,\"value\":72,\"unit\":\"次/分钟\",\"remark\":\"\",\"addTime\":0,\"updTime\":0}");
        gateway.idleUntil(() -> heart.findViewById(R.id.stv_heart_rate) != null);
        assertEquals("72 次/分钟", ((SuperTextView) heart.findViewById(R.id.stv_heart_rate)).getRightString());

        Activity weight = record(PageRouter.zyWeight, "user_weight_record", "{\"uid\":42,\"recordAt\":1765000000000,"
                + "\"value\":\"65\",\"unit\":\"kg\",\"height\":\"170\",\"heightUnit\":\"cm\",\"BMI\":\"22.5\",\"remark\":\"\"}");
        TextView bmi = weight.findViewById(R.id.tv_headview_BMI_value);
        // 65 kg over 1.70 m squared is about 22.5, the BMI the answer carries and the header shows
        // as text.
        gateway.idleUntil(() -> "22.5".equals(bmi.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle(); // laid out with the marker moved along its band
        // With a BMI of 22.5, the second marker is visible and the first is gone.
        assertEquals(View.VISIBLE, weight.findViewById(R.id.view_icon2).getVisibility());
        assertEquals(View.GONE, weight.findViewById(R.id.view_icon1).getVisibility());
    }
}

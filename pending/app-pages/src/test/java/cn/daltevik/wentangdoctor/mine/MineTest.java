package cn.daltevik.wentangdoctor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.daltevik.wentangdoctor.LocalGateway;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mine.activity.AboutActivity;
import cn.daltevik.wentangdoctor.mine.activity.NewDoctorBaseInfoActivity;
import cn.daltevik.wentangdoctor.mine.activity.SettingsActivity;
import cn.daltevik.wentangdoctor.mine.activity.TicklingActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11, mine: a settings row opens its page, the about page leads to feedback, feedback sends the opinion (a
 * wrong contact number is refused on the page), and the profile page saves an edited name. The gateway is a local
 * server set through the app's own gateway setting.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    /** Lets the app's guard against repeated taps (half a second of wall-clock time) pass the next one. */
    private static void waitBetweenTaps() throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aSettingsRowOpensItsPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.stv_account_security).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the account security page was not opened", next);
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("zyAccountSecurityPage"));
    }

    @Test
    public void aboutLeadsToFeedbackWhichSendsTheOpinion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitBetweenTaps();
        about.findViewById(R.id.rel_idea).performClick();
        Intent toFeedback = shadowOf(about).getNextStartedActivity();
        assertEquals(TicklingActivity.class.getName(), toFeedback.getComponent().getClassName());

        TicklingActivity feedback = Robolectric.buildActivity(TicklingActivity.class, toFeedback).setup().get();
        ((EditText) feedback.findViewById(R.id.opinoin_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.opinoin_lianxi)).setText("12345");
        waitBetweenTaps();
        feedback.findViewById(R.id.tv_right_sec).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码输入错误。", ShadowToast.getTextOfLatestToast());
        RecordedRequest early = gateway.server.takeRequest(200, TimeUnit.MILLISECONDS);
        assertTrue("a wrong number was sent", early == null || !early.getPath().contains("dt_feedback"));

        gateway.answer("api/feedback/1.0/dt_feedback", "{\"ok\":true,\"result\":{\"code\":2000}}");
        ((EditText) feedback.findViewById(R.id.opinoin_lianxi)).setText("13800000000");
        waitBetweenTaps();
        feedback.findViewById(R.id.tv_right_sec).performClick();
        RecordedRequest sent = gateway.requestTo("api/feedback/1.0/dt_feedback");
        assertNotNull("the opinion was not sent", sent);
        String body = java.net.URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("希望增加夜间模式"));
        assertTrue(body, body.contains("13800000000"));
        LocalGateway.idleUntil(feedback::isFinishing);
        assertTrue("the feedback page stayed open after the thanks", feedback.isFinishing());
    }

    @Test
    public void theProfilePageSavesAnEditedName() throws Exception {
        gateway.answer("api/doctorInfo/1.0/doctor_base_info", "{\"ok\":true,\"result\":{\"name\":\"张医生\","
                + "\"mobile\":\"13800000000\",\"status\":2,\"sex\":1}}");
        gateway.answer("api/doctorInfo/1.0/update_doctor_info", "{\"ok\":true,\"result\":{\"value\":true}}");
        NewDoctorBaseInfoActivity profile = Robolectric.buildActivity(NewDoctorBaseInfoActivity.class).setup().get();
        assertNotNull("the profile was not loaded", gateway.requestTo("api/doctorInfo/1.0/doctor_base_info"));
        LocalGateway.idleUntil(() -> profile.findViewById(R.id.et_name) != null);
        EditText name = profile.findViewById(R.id.et_name);
        assertNotNull("the personal info page was not shown", name);
        assertEquals("张医生", name.getText().toString());

        name.setText("李医生");
        waitBetweenTaps();
        profile.findViewById(R.id.rl_right_sec_cell).performClick();
        RecordedRequest save = gateway.requestTo("api/doctorInfo/1.0/update_doctor_info");
        assertNotNull("the profile was not saved", save);
        assertTrue(save.getBody().readUtf8().replace(" ", "").contains("\"name\":\"李医生\""));
        LocalGateway.idleUntil(profile::isFinishing);
        assertTrue("the profile page stayed open after saving", profile.isFinishing());
    }
}

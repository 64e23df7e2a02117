/*
 * Robolectric tests that drive profile, feedback, service-setting and change-mobile pages by
 * tapping their views, then check what reached the local gateway and what the page did with the
 * answer. Each test first installs a path-based answerer on the gateway rule, then builds the
 * page. It waits with the gateway's idleUntil until the reply has been handled on the main looper,
 * and only then asserts on views, toasts or the next started intent. requestTo skips requests the
 * pages make on their own, so a test names only the endpoint it checks. Taps on pages with a
 * repeat-tap guard come after waitBetweenTaps.
 */
package cn.daltevik.wentangdoctor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.business.widget.SwitchView;
import cn.daltevik.wentangdoctor.mine.activity.AboutActivity;
import cn.daltevik.wentangdoctor.mine.activity.DrGoodAtActivity;
import cn.daltevik.wentangdoctor.mine.activity.NewDoctorBaseInfoActivity;
import cn.daltevik.wentangdoctor.mine.activity.SettingsActivity;
import cn.daltevik.wentangdoctor.mine.activity.TicklingActivity;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.mvvm.page.mine.servicesetting.page.ServiceSettingActivity;

import com.ixrelor.area_doctor.area_main.DoctorBaseInfoActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.logininfo.area_login.ChangeMobileActivity;
import com.welletix.logininfo.area_login.InputVerifyCodeActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Mine: a settings row opens its page, feedback (from the about page) sends the opinion (a wrong contact number is refused on
 * the page), the profile page saves an edited name, the older profile page with no stored profile fills from the
 * server, the service settings turn consultation off, and the older change-mobile page sends the code to the new
 * number, its spinner gone when the request fails. The gateway is a local server set through the app's own gateway setting.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Passes a setter for the stored user gateway URL instead of the rule's default HTTP base-URL
     * setter; returning Unit.INSTANCE is how a Java lambda fits the Kotlin (String) -> Unit type.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /** The next request the gateway got for a path ending so, skipping others. */
    private RecordedRequest requestTo(String path) {
        // The loop has no limit of its own: each gateway.request() waits up to one second and
        // throws an AssertionError when nothing comes, so a missing request fails the test instead
        // of hanging it.
        for (;;) {
            RecordedRequest request = gateway.request();
            // Only the end of the encoded path is compared, so the host and the query string play
            // no part; a skipped request is consumed and no later call can see it.
            if (request.getRequestUrl().encodedPath().endsWith(path)) {
                return request;
            }
        }
    }

    /** Lets the app's guard against repeated taps (half a second of wall-clock time) pass the next one. */
    private static void waitBetweenTaps() throws InterruptedException {
        // The sleep moves the real clock the guard reads, because idling the looper moves only
        // Robolectric's clock; 600 ms clears the 500 ms window with room to spare, and idleFor
        // then runs two seconds of queued main-looper work.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aSettingsRowOpensItsPage() {
        // The launcher sets up the Flutter page router, as when the app starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only create() is called, which is enough to run the splash's onCreate; the splash is not
        // started or resumed.
        Robolectric.buildActivity(SplashActivity.class, launch).create();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.stv_account_security).performClick();
        // Idling runs the work the click posted, so the start intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the account security page was not opened", next);
        // The target page is named only by a route string inside the extras, so the whole bundle
        // is turned into text and searched; that same text is the failure message.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("zyAccountSecurityPage"));
    }

    @Test
    public void feedbackSendsTheOpinionButNotAWrongNumber() throws Exception {
        // Every path except the feedback endpoint gets an empty JSON object, not a 404.
        gateway.answerByPath(path -> path.endsWith("dt_feedback") ? "{\"code\":2000}" : "{}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about page has only just been built, so a tap right away could still fall inside the
        // repeat guard.
        waitBetweenTaps();
        about.findViewById(R.id.rel_idea).performClick();
        Intent toFeedback = shadowOf(about).getNextStartedActivity();
        assertEquals(TicklingActivity.class.getName(), toFeedback.getComponent().getClassName());
        TicklingActivity feedback = Robolectric.buildActivity(TicklingActivity.class, toFeedback).setup().get();
        ((EditText) feedback.findViewById(R.id.opinoin_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.opinoin_lianxi)).setText("12345");
        waitBetweenTaps();
        // The contact field holds only five digits, so this submit must end in the error toast and
        // send nothing.
        feedback.findViewById(R.id.tv_right_sec).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码输入错误。", ShadowToast.getTextOfLatestToast());
        // Waits up to 200 ms for any request; no request, or one to another path, passes, because
        // the page may make unrelated calls.
        RecordedRequest early = gateway.getServer().takeRequest(200, TimeUnit.MILLISECONDS);
        assertTrue("a wrong number was sent", early == null || !early.getPath().contains("dt_feedback"));

        ((EditText) feedback.findViewById(R.id.opinoin_lianxi)).setText("13800000000");
        waitBetweenTaps();
        feedback.findViewById(R.id.tv_right_sec).performClick();
        // The body is URL-decoded on the next line before the opinion text and the number are
        // looked for.
        RecordedRequest sent = requestTo("api/feedback/1.0/dt_feedback");
        String body = java.net.URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("希望增加夜间模式"));
        assertTrue(body, body.contains("13800000000"));
        // Polls in rounds of 20 ms of looper idling and 20 ms of sleep, up to 250 rounds, until
        // the page has called finish() after handling the answer.
        gateway.idleUntil(feedback::isFinishing);
    }

    @Test
    public void theProfilePageSavesAnEditedName() throws Exception {
        // Only the load and save endpoints get real answers; any other path gets {} rather than a
        // 404.
        gateway.answerByPath(path -> path.endsWith("doctor_base_info")
                ? "{\"name\":\"张医生\",\"mobile\":\"13800000000\",\"status\":2,\"sex\":1}"
                : path.endsWith("update_doctor_info") ? "{\"value\":true}" : "{}");
        NewDoctorBaseInfoActivity profile = Robolectric.buildActivity(NewDoctorBaseInfoActivity.class).setup().get();
        // Taking the load request first shows that the page asked for the profile before any field
        // is read.
        requestTo("api/doctorInfo/1.0/doctor_base_info");
        // The name field may not be in the layout until the reply lands, so the wait is for it to
        // exist.
        gateway.idleUntil(() -> profile.findViewById(R.id.et_name) != null);
        EditText name = profile.findViewById(R.id.et_name);
        assertEquals("张医生", name.getText().toString());

        name.setText("李医生");
        waitBetweenTaps();
        profile.findViewById(R.id.rl_right_sec_cell).performClick();
        RecordedRequest save = requestTo("api/doctorInfo/1.0/update_doctor_info");
        // Spaces are removed so the match holds whether or not the JSON writer puts a space after
        // the colon.
        assertTrue(save.getBody().readUtf8().replace(" ", "").contains("\"name\":\"李医生\""));
        gateway.idleUntil(profile::isFinishing);
    }

    @Test
    public void theOlderProfilePageWithNoStoredProfileFillsFromTheServer() throws Exception {
        // Drops the held instance so the page starts with no stored profile and has to load it
        // from the server.
        MyInfoUtil.destroyInstance();
        gateway.answerByPath(path -> path.endsWith("dt_con_myinfo")
                ? "{\"code\":2000,\"myinfo\":{\"name\":\"张医生\",\"mobile\":\"13800000000\"}}"
                : path.endsWith("dt_sysconf_jobtitle") ? "{\"jobTitles\":[]}" : "{}");
        DoctorBaseInfoActivity profile = Robolectric.buildActivity(DoctorBaseInfoActivity.class,
                new Intent().putExtra("Statu", 2)).setup().get();
        TextView name = profile.findViewById(R.id.et_name);
        // The field is looked up once and then polled, so the page must fill this same view, not
        // replace it.
        gateway.idleUntil(() -> "张医生".equals(name.getText().toString()));
        assertEquals("13800000000", ((TextView) profile.findViewById(R.id.et_mobile)).getText().toString());
    }

    @Test
    public void theServiceSettingsTurnConsultationOff() throws Exception {
        // The read endpoint reports consultation on and the write endpoint's reply reports it off,
        // so the switch's later state follows the server's answers.
        gateway.answerByPath(path -> path.endsWith("dt_sysconf_get_revist") ? "{\"consult\":true,\"revisit\":false,\"quickConsult\":false}"
                : path.endsWith("dt_sysconf_revist") ? "{\"consult\":false,\"revisit\":false,\"quickConsult\":false}" : "{}");
        ServiceSettingActivity page = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        SwitchView consultation = page.findViewById(R.id.cb_consultation_switch);
        // The tap must come after the first read has turned the switch on, or it would start from
        // the wrong state.
        gateway.idleUntil(consultation::isOpened);

        waitBetweenTaps();
        consultation.performClick();
        requestTo("api/sysconf/2.0/dt_sysconf_revist");
        // After the write request, the same switch must go off and the closing toast must be the
        // latest one.
        gateway.idleUntil(() -> !consultation.isOpened());
        assertEquals("问诊已关闭,患者无法发起问诊", ShadowToast.getTextOfLatestToast());
    }

    /** The older change-mobile page of number 13800000000: the new number typed, sent and confirmed. */
    private ChangeMobileActivity askCodeFor13900000000() {
        // The current number arrives in the number extra; typing a new one must make the clear
        // icon visible.
        ChangeMobileActivity page = Robolectric.buildActivity(ChangeMobileActivity.class,
                new Intent().putExtra("number", "13800000000")).setup().get();
        ((EditText) page.findViewById(R.id.edt_phone)).setText("13900000000");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_clear).getVisibility());

        page.findViewById(R.id.btn_get_verify_code).performClick();
        // The confirmation is a popup window rather than a dialog, so it is reached through the
        // application shadow's latest popup and its tv_ok view is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        return page;
    }

    @Test
    public void theOlderChangeMobilePageSendsTheCodeToTheNewNumber() throws Exception {
        gateway.answerByPath(path -> path.endsWith("dt_verify_code") ? "{\"code\":2000}" : "{}");
        ChangeMobileActivity page = askCodeFor13900000000();
        String body = requestTo("api/user/1.0/dt_verify_code").getBody().readUtf8().replace(" ", "");
        assertTrue(body, body.contains("\"mobile\":\"13900000000\""));
        // On the code-2000 answer the page finishes and hands the new number on as the phone
        // extra.
        gateway.idleUntil(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(InputVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000000", next.getStringExtra("phone"));
    }

    @Test
    public void aFailedCodeRequestTakesTheChangeMobileSpinnerAway() {
        // A resolver that returns null for every path makes the gateway answer 404 to every
        // request.
        gateway.answerByPath(path -> null);
        askCodeFor13900000000();
        // The spinner must already be showing right after the confirm tap, before the failed
        // answer is handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        gateway.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCharacterTypedPastTheExpertiseLimitIsDropped() {
        // The content extra starts the expertise field with 300 copies of one character.
        String full = "擅".repeat(300);
        DrGoodAtActivity page = Robolectric.buildActivity(DrGoodAtActivity.class,
                new Intent().putExtra("content", full)).setup().get();
        EditText text = page.findViewById(R.id.edt_goodat);
        text.getText().append(' '); // a space at the limit, which the count leaves out
        text.setSelection(301);
        // The field now holds 301 characters with the caret after the space; the assertion expects
        // both the inserted character and the space to be gone, leaving exactly the original 300.
        text.getText().insert(301, "长");
        assertEquals(full, text.getText().toString());
    }
}

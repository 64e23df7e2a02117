package cn.daltevik.wentangdoctor.accout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import cn.daltevik.wentangdoctor.MainActivityNew;
import cn.daltevik.wentangdoctor.LocalGateway;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.login.activity.LoginActivity;
import cn.daltevik.wentangdoctor.accout.login.activity.NewInputVerifyCodeActivity;
import cn.daltevik.wentangdoctor.accout.login.prelogin.PreLoginActivity;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1, start: the launcher intent opens the splash screen, which asks for privacy consent first; agreeing goes on
 * to the login page (nobody is logged in), disagreeing leaves the splash screen for the tourist page.
 * Job 2, login: phone number and agreement on LoginActivity, the SMS code on NewInputVerifyCodeActivity, then the
 * main screen; a wrong number is refused on the page. The gateway is a local server set through the app's own
 * gateway setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    private LoginActivity typeNumber(String number, boolean agree) {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_phone_number)).setText(number);
        ((AppCompatCheckBox) page.findViewById(R.id.cb_protocol_login)).setChecked(agree);
        page.findViewById(R.id.btn_get_verify_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aWrongOrUnagreedNumberIsRefusedOnThePage() {
        typeNumber("2380000000", true);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        typeNumber("13800000000", false);
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gateway.server.getRequestCount());
    }

    @Test
    public void numberThenSmsCodeReachesTheMainScreen() throws Exception {
        gateway.enqueue("{\"ok\":true,\"result\":{\"flag\":0,\"agreement\":1}}");
        LoginActivity login = typeNumber("13800000000", true);
        LocalGateway.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        RecordedRequest check = gateway.server.takeRequest(1, TimeUnit.SECONDS);
        assertTrue(check.getPath(), check.getPath().contains("api/doctorInfo/1.0/doctor_security_check"));
        Intent toCode = shadowOf(login).getNextStartedActivity();
        assertEquals(NewInputVerifyCodeActivity.class.getName(), toCode.getComponent().getClassName());

        gateway.enqueue("{\"ok\":true,\"result\":{}}");
        gateway.enqueue("{\"ok\":true,\"result\":{\"uid\":42,\"token\":\"t-42\","
                + "\"register\":\"1\",\"doctorInfo\":{}}}");
        ActivityController<NewInputVerifyCodeActivity> code =
                Robolectric.buildActivity(NewInputVerifyCodeActivity.class, toCode).setup();
        ((EditText) code.get().findViewById(R.id.sptv_verify_code)).setText("1234");
        LocalGateway.idleUntil(() -> shadowOf(code.get()).peekNextStartedActivity() != null);

        Intent toMain = shadowOf(code.get()).getNextStartedActivity();
        assertNotNull("the main screen was not started", toMain);
        assertEquals(MainActivityNew.class.getName(), toMain.getComponent().getClassName());
        assertTrue(toMain.getBooleanExtra("isRegister", false));
        assertEquals(42L, LoginInfoUtil.INSTANCE.getDoctorUid());
        assertEquals("t-42", LoginInfoUtil.INSTANCE.getDoctorToken());
    }

    private SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private DialogFragment privacyDialog(SplashActivity splash) {
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        assertNotNull("no privacy dialog on first start", dialog);
        return dialog;
    }

    @Test
    public void agreeingGoesOnToLogin() {
        SplashActivity splash = launch();
        privacyDialog(splash).requireView().findViewById(R.id.tv_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("nothing started after agreeing", next);
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void disagreeingLeavesForTheTouristPage() {
        SplashActivity splash = launch();
        privacyDialog(splash).requireView().findViewById(R.id.tv_left_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the tourist page was not opened", next);
        assertTrue(String.valueOf(next), String.valueOf(next.getExtras()).contains("zyFlutterRouristsPage"));
    }
}

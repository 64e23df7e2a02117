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
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.login.activity.LoginActivity;
import cn.daltevik.wentangdoctor.accout.login.activity.NewInputVerifyCodeActivity;
import cn.daltevik.wentangdoctor.accout.login.prelogin.PreLoginActivity;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.google.gson.Gson;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.model.RedirectData;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Start: the launcher intent opens the splash screen, which asks for privacy consent first; agreeing goes on
 * to the login page (nobody is logged in), disagreeing leaves the splash screen for the tourist page.
 * Login: phone number and agreement on LoginActivity, the SMS code on NewInputVerifyCodeActivity, then the
 * main screen, also when the login answer carries no doctor info; an empty or wrong number is refused on the page. The gateway is a local server set through the
 * app's own gateway setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /** Types the number into a new login page and taps "get code" once the app-wide click guard lets it. */
    private LoginActivity typeNumber(String number, boolean agree) throws InterruptedException {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_phone_number)).setText(number);
        ((AppCompatCheckBox) page.findViewById(R.id.cb_protocol_login)).setChecked(agree);
        Thread.sleep(510);
        page.findViewById(R.id.btn_get_verify_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void anEmptyWrongOrUnagreedNumberIsRefusedOnThePage() throws Exception {
        typeNumber("", true);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        typeNumber("2380000000", true);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        typeNumber("13800000000", false);
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedOneKeyLoginGoesOnToTheNumberPage() {
        LoginInfoUtil.INSTANCE.setOnePassSecret("one-pass-secret");
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        gateway.idleUntil(() -> preLogin.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(preLogin).getNextStartedActivity().getComponent().getClassName());
    }

    /** A login page's intent whose jump target opens {@code url} in the web screen. */
    private static Intent jumpingTo(String url) {
        RedirectData target = new Gson().fromJson("{\"type\":\"web\",\"url\":\"" + url + "\"}", RedirectData.class);
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("jumptarget", target);
    }

    @Test
    public void aNewIntentsJumpTargetIsTheOneFollowed() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, jumpingTo("https://example.com/first")).setup();
        shadowOf(login.get()).getNextStartedActivity(); // the first intent's page
        login.newIntent(jumpingTo("https://example.com/second"));
        Intent web = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(LanvavioWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/second", web.getStringExtra(LanvavioActionHandler.PageToUrl));
    }

    /** Number, then the SMS code, with the gateway's answer to the login: the page the code page starts. */
    private Intent loginAnswering(String loginAnswer) throws Exception {
        gateway.answerByPath(path ->
                path.endsWith("doctor_security_check") ? "{\"flag\":0,\"agreement\":1}"
                : path.endsWith("doctor_login") ? loginAnswer
                : "{}");
        LoginActivity login = typeNumber("13800000000", true);
        gateway.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(login).getNextStartedActivity();
        assertEquals(NewInputVerifyCodeActivity.class.getName(), toCode.getComponent().getClassName());

        NewInputVerifyCodeActivity code = Robolectric.buildActivity(NewInputVerifyCodeActivity.class, toCode).setup().get();
        gateway.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.sptv_verify_code)).setText("1234");
        gateway.idleUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        return shadowOf(code).getNextStartedActivity();
    }

    @Test
    public void numberThenSmsCodeReachesTheMainScreen() throws Exception {
        Intent toMain = loginAnswering("{\"uid\":42,\"token\":\"t-42\",\"register\":\"1\",\"doctorInfo\":{\"activateStatus\":true}}");
        assertEquals(MainActivityNew.class.getName(), toMain.getComponent().getClassName());
        assertTrue(toMain.getBooleanExtra("isRegister", false));
        assertEquals(42L, LoginInfoUtil.INSTANCE.getDoctorUid());
        assertEquals("t-42", LoginInfoUtil.INSTANCE.getDoctorToken());
    }

    @Test
    public void aLoginAnswerWithoutDoctorInfoStillReachesTheMainScreen() throws Exception {
        Intent toMain = loginAnswering("{\"uid\":43,\"token\":\"t-43\"}");
        assertEquals(MainActivityNew.class.getName(), toMain.getComponent().getClassName());
    }

    private DialogFragment launchToPrivacyDialog() {
        // A fresh start: App loaded the uid from the stored login, which an earlier test in this process may have kept.
        LoginInfoUtil.INSTANCE.clearLoginInfo();
        BaseCommonUtil.setUid(LoginInfoUtil.INSTANCE.getDoctorUid());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        assertNotNull("no privacy dialog on first start", dialog);
        return dialog;
    }

    @Test
    public void agreeingGoesOnToLogin() {
        DialogFragment dialog = launchToPrivacyDialog();
        SplashActivity splash = (SplashActivity) dialog.requireActivity();
        dialog.requireView().findViewById(R.id.tv_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void disagreeingLeavesForTheTouristPage() {
        DialogFragment dialog = launchToPrivacyDialog();
        SplashActivity splash = (SplashActivity) dialog.requireActivity();
        dialog.requireView().findViewById(R.id.tv_left_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(String.valueOf(next), String.valueOf(next.getExtras()).contains("zyFlutterRouristsPage"));
    }
}

package cn.daltevik.wentangdoctor.accout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.login.prelogin.PreLoginActivity;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1, start: the launcher intent opens the splash screen, which asks for privacy consent first. Agreeing goes on
 * to the login page (nobody is logged in); disagreeing leaves the splash screen for the tourist page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPrivacyTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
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

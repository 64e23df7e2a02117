package cn.daltevik.wentangdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;

import com.welletix.doctor.im.sdk.IM;

import java.time.Duration;

import kotlin.Unit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartApp).
 * Starts the application named in the manifest (after the manifest's content providers, as Android does), then the
 * manifest's launcher activity, and prints what the screen shows.
 * With -Dstart.login=PHONE it goes on as a user would: agrees to the privacy terms, logs in with that number and the
 * SMS code 1234, and prints each screen up to the main screen (the login page's upgrade check brings its dialog on
 * the way). The services the app starts run as on Android (AndroidProcess), so the main screen's IM client is bound
 * to the IM service whose socket the login opened. The gateway and the IM socket are a local server set through the
 * app's own gateway and IM settings; what it answers (below) is the run's input.
 */
@RunWith(AndroidProcess.Runner.class)
public class StartApp {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        IM.INSTANCE.editImBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void start() throws InterruptedException, ClassNotFoundException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        AndroidProcess.online();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String phone = System.getProperty("start.login");
        if (phone == null) {
            return;
        }
        gateway.answerByPath(path -> path.endsWith("doctor_security_check") ? "{\"flag\":0}"
                : path.endsWith("doctor_login") ? "{\"uid\":1,\"token\":\"local\",\"doctorInfo\":{\"activateStatus\":true,\"name\":\"医生\"}}"
                : path.endsWith("queryGroupList") ? "{\"code\":\"NO_ERROR\",\"message\":\"\",\"data\":{\"hasMoreData\":false,\"data\":[]}}"
                : path.equals("/api/ferris/0.1/check") ? "{\"version\":\"7.24.0\",\"releaseStatus\":2,\"triggerUpdate\":true,"
                        + "\"updateContent\":\"修复问题\",\"downloadUrl\":\"http://localhost/app.apk\",\"fileMd5\":\"x\"}"
                : "{}");
        gateway.setImSocket(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                System.out.println("== IM socket open");
                socket.send("{\"status\":true,\"eventType\":\"LOGIN\",\"data\":\"\",\"version\":\"4.0\",\"errorMessage\":\"\"}");
            }
        });
        tap(((DialogFragment) ((FragmentActivity) splash).getSupportFragmentManager().findFragmentByTag("PrivacyDialog"))
                .requireDialog().findViewById(R.id.tv_right_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the advert's countdown
        Activity login = open(next()); // PreLoginActivity: one-key login refuses, so it goes on to LoginActivity
        if (!(login.findViewById(R.id.et_phone_number) instanceof TextView)) {
            login = open(next());
        }
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_protocol_login)).setChecked(true);
        tap(login.findViewById(R.id.btn_get_verify_code));
        Activity code = open(next());
        ((TextView) code.findViewById(R.id.sptv_verify_code)).setText("1234");
        open(next()); // MainActivityNew with its home tab
    }

    /** Clicks the view once the app-wide click guard lets a click through. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, once the gateway's answers have come and the services it started run. */
    private Intent next() throws ClassNotFoundException {
        gateway.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AndroidProcess.runStartedServices();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, lets the gateway's answers come and prints it. */
    private static Activity open(Intent intent) throws InterruptedException {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            printScreen(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the activity is not in the build: " + e.getMessage());
        }
    }

    /** Prints the visible views of the activity's window and of its dialogs, with their texts. */
    public static void printScreen(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 0);
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    System.out.println("== dialog: " + fragment.getClass().getName());
                    print(((DialogFragment) fragment).requireDialog().getWindow().getDecorView(), 1);
                }
            }
        }
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}

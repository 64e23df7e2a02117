package cn.daltevik.wentangdoctor.thirdparty.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.MainActivityNew;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity;
import cn.daltevik.wentangdoctor.thirdparty.push.receiver.IMMessageClickReceiver;
import cn.daltevik.wentangdoctor.thirdparty.push.receiver.NormalMessageCLickReceiver;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.google.gson.Gson;
import com.igexin.sdk.message.GTTransmitMessage;
import com.welletix.activity.MainActivity;
import com.welletix.common.ActivityController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Push: a message from the push service becomes a notification, and its click opens the page the message names; the
 * older version's push naming its index opens the older main screen on its home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Pages of earlier tests stay in the app-wide page stack: start each test with none open. */
    @Before
    public void noPageOpen() {
        ActivityController.getInstance().getMActivities().clear();
    }

    /** Hands the push service a message and returns the click intent of the notification it shows. */
    private Intent notificationClickOf(String json) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        CustomGetuiService service = Robolectric.buildService(CustomGetuiService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "t1", "m1", app.getPackageName(), "cid",
                json.getBytes(StandardCharsets.UTF_8)));
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private Intent click(BroadcastReceiver receiver, Intent click) {
        receiver.onReceive(app, click);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushShowsANotificationWhoseClickStartsTheAppWithThePush() {
        Intent click = notificationClickOf("{\"msgType\":\"system\",\"title\":\"New prescription\",\"content\":\"Please review\",\"targetPage\":\"report\"}");

        Intent started = click(new NormalMessageCLickReceiver(), click);

        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        PushData<?> carried = (PushData<?>) started.getSerializableExtra(PushUtil.KEY_PUSH_DATA);
        assertEquals("New prescription", carried.getTitle());
        assertEquals("report", carried.getTargetPage());
    }

    @Test
    public void withAPageOpenTheClickOpensTheChatScreenOrPageThePayloadNames() {
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        Intent chat = click(new IMMessageClickReceiver(), notificationClickOf("{\"msgType\":\"im\",\"title\":\"Patient\",\"content\":\"hello\","
                + "\"data\":{\"createTime\":5,\"group\":{\"groupId\":7,\"groupType\":1,\"unReadCount\":1},\"sender\":{}}}"));
        assertEquals(NormalChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7L, chat.getLongExtra("key_group_id", 0));

        Intent home = click(new NormalMessageCLickReceiver(), notificationClickOf("{\"msgType\":\"system\",\"targetPage\":\"native://page-zyys-home\"}"));
        assertEquals(MainActivityNew.class.getName(), home.getComponent().getClassName());

        Intent credit = click(new NormalMessageCLickReceiver(), notificationClickOf("{\"msgType\":\"system\",\"targetPage\":\"native://page-zyys-withdraw:{\\\"from\\\":1}\"}"));
        assertEquals(PageRouter.zyWithdrawCreditPage, credit.getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }

    @Test
    public void anOlderPushNamingTheIndexOpensTheOlderMainScreen() {
        com.welletix.common.model.PushData push = new Gson().fromJson(
                "{\"data\":{\"targetType\":1,\"targetPage\":\"page-index\",\"content\":\"hello\"}}", com.welletix.common.model.PushData.class);
        Intent main = com.welletix.common.util.PushUtil.getIntent(app, push);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity page = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) page.findViewById(R.id.fragment_content)).getChildCount() > 0);
    }
}

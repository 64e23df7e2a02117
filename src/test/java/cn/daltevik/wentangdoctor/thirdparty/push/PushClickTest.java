/*
 * Robolectric tests feed push messages to the app's push services and receivers, then check which
 * screen or intent results. notificationClickOf hands a JSON payload to CustomGetuiService,
 * requires exactly one notification, and returns the intent saved in that notification's content
 * PendingIntent. click passes that intent to a receiver and returns the activity start it caused.
 * The LocalGateway rule and the emptied page stack apply to every test. Some tests also set static
 * state such as BaseTopActivity.sActivities or BaseCommonUtil.isAppOnForeground before pushing,
 * because the older services read it.
 */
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
import cn.daltevik.wentangdoctor.PushReceiver;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity;
import cn.daltevik.wentangdoctor.thirdparty.push.receiver.IMMessageClickReceiver;
import cn.daltevik.wentangdoctor.thirdparty.push.receiver.NormalMessageCLickReceiver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.google.gson.Gson;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixrelor.App;
import com.ixrelor.area_patient.area_login.HelloActivity;
import com.ixrelor.database.RedPointDBService;
import com.ixrelor.service.DoctorIntentService;
import com.welletix.activity.WarningValueActivity;
import com.welletix.activity.MainActivity;
import com.welletix.common.ActivityController;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.receiver.ClickReceiverDT;
import com.welletix.receiver.ReportReceiverData;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Push: a message from the push service becomes a notification, and its click opens the page the message names; the
 * older version's push naming its index opens the older main screen on its home tab, and its report push is kept for
 * the report's red point.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    /**
     * Robolectric's application for this test; services, receivers and system services all run on
     * it, so its shadow records the started activities and sent broadcasts that the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Points LoginInfoUtil's user gateway base URL at the local server, so requests made while
     * handling a push reach it; the lambda returns Unit.INSTANCE because Java is implementing a
     * Kotlin function type.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /** Pages of earlier tests stay in the app-wide page stack: start each test with none open. */
    @Before
    public void noPageOpen() {
        ActivityController.getInstance().getMActivities().clear();
    }

    /** Hands the push service a message and returns the click intent of the notification it shows. */
    private Intent notificationClickOf(String json) {
        // Cancelling first keeps the count check below to this message's notification; one test
        // calls this helper three times.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // create() runs the service's onCreate, and onReceiveMessageData is then called directly,
        // without a real push connection.
        CustomGetuiService service = Robolectric.buildService(CustomGetuiService.class).create().get();
        // Only the payload bytes change between tests; they are the JSON's UTF-8 encoding.
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "t1", "m1", app.getPackageName(), "cid",
                json.getBytes(StandardCharsets.UTF_8)));
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Fails both when the message is dropped and when it yields more than one notification.
        assertEquals(1, shown.size());
        // getSavedIntent reads the wrapped intent without sending it, so the test chooses which
        // receiver gets it.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    /**
     * onReceive runs synchronously; the next recorded start is popped, so a second click sees only
     * its own start. A receiver that starts nothing gives null here.
     */
    private Intent click(BroadcastReceiver receiver, Intent click) {
        receiver.onReceive(app, click);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushShowsANotificationWhoseClickStartsTheAppWithThePush() {
        Intent click = notificationClickOf("{\"msgType\":\"system\",\"title\":\"New prescription\",\"content\":\"Please review\",\"targetPage\":\"report\"}");

        // No page is open, so the click goes through the splash screen.
        Intent started = click(new NormalMessageCLickReceiver(), click);

        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The whole push rides in the intent as a Serializable PushData under
        // PushUtil.KEY_PUSH_DATA, leaving the routing to the splash screen.
        PushData<?> carried = (PushData<?>) started.getSerializableExtra(PushUtil.KEY_PUSH_DATA);
        assertEquals("New prescription", carried.getTitle());
        assertEquals("report", carried.getTargetPage());
    }

    @Test
    public void withAPageOpenTheClickOpensTheChatScreenOrPageThePayloadNames() {
        // Launching the splash with the launcher intent leaves a page open, so the clicks below
        // open the named page directly.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        // An IM payload: the group with id 7 sits under data.group, and sender is an empty object.
        Intent chat = click(new IMMessageClickReceiver(), notificationClickOf("{\"msgType\":\"im\",\"title\":\"Patient\",\"content\":\"hello\","
                + "\"data\":{\"createTime\":5,\"group\":{\"groupId\":7,\"groupType\":1,\"unReadCount\":1},\"sender\":{}}}"));
        assertEquals(NormalChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group id travels as a long extra; the default 0 would show if it were missing.
        assertEquals(7L, chat.getLongExtra("key_group_id", 0));

        Intent home = click(new NormalMessageCLickReceiver(), notificationClickOf("{\"msgType\":\"system\",\"targetPage\":\"native://page-zyys-home\"}"));
        assertEquals(MainActivityNew.class.getName(), home.getComponent().getClassName());

        Intent credit = click(new NormalMessageCLickReceiver(), notificationClickOf("{\"msgType\":\"system\",\"targetPage\":\"native://page-zyys-withdraw:{\\\"from\\\":1}\"}"));
        assertEquals(PageRouter.zyWithdrawCreditPage, credit.getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }

    @Test
    public void anImPushWithoutASenderStillOpensItsChat() {
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        // Same payload as the chat test above, with the sender key left out entirely.
        Intent chat = click(new IMMessageClickReceiver(), notificationClickOf("{\"msgType\":\"im\",\"title\":\"Patient\",\"content\":\"hello\","
                + "\"data\":{\"createTime\":5,\"group\":{\"groupId\":7,\"groupType\":1,\"unReadCount\":1}}}"));
        assertEquals(NormalChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7L, chat.getLongExtra("key_group_id", 0));
    }

    /**
     * The older push service's notice becomes a notification whose click (the old click receiver, no page open)
     * keeps the page it names for the old start screen: the warning values, which show their two pages.
     */
    @Test
    public void anOldPushOpensTheWarningValuesWithTheirPages() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // Returns null for every path the older service asks for.
        gateway.answerByPath(path -> null);
        // With no old-style page open and the app in the background, the old click receiver goes
        // to its start screen.
        BaseTopActivity.sActivities.clear();
        BaseCommonUtil.isAppOnForeground = false;
        // The older payload nests its fields under "data"; targetType 1 with page-warningline-list
        // names the warning values.
        Robolectric.buildService(DoctorIntentService.class).create().get().onReceiveMessageData(app, new GTTransmitMessage("app", "t2", "m2",
                app.getPackageName(), "cid", "{\"data\":{\"msgType\":\"notice\",\"content\":\"有新的警戒值\",\"targetType\":1,\"targetPage\":\"page-warningline-list\"}}"
                        .getBytes(StandardCharsets.UTF_8)));
        // The notification appears asynchronously, so the test idles until exactly one has been
        // shown.
        gateway.idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);

        Intent start = click(new ClickReceiverDT(), shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());

        assertEquals(HelloActivity.class.getName(), start.getComponent().getClassName());
        // The page the push names is kept in the static App.pushIntent, for the start screen to
        // open later.
        assertEquals(WarningValueActivity.class.getName(), App.pushIntent.getComponent().getClassName());
        // Building the warning page from the kept intent shows that the intent carries what the
        // page needs for both its pager pages and tabs.
        WarningValueActivity page = Robolectric.buildActivity(WarningValueActivity.class, App.pushIntent).setup().get();
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void anOldPushWithoutATargetPageStillTellsTheMessageCentre() {
        // The app is in the foreground, and the notice names no target page.
        BaseCommonUtil.isAppOnForeground = true;
        Robolectric.buildService(DoctorIntentService.class).create().get().onReceiveMessageData(app, new GTTransmitMessage("app", "t3", "m3",
                app.getPackageName(), "cid", "{\"data\":{\"msgType\":\"notice\",\"content\":\"hello\",\"targetType\":1}}"
                        .getBytes(StandardCharsets.UTF_8)));
        // There is no assert: the test rests on idleUntil seeing a broadcast with the message
        // centre action.
        gateway.idleUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "cn.daltevik.wentangdoctor.msgCenter.broadcast".equals(sent.getAction())));
    }

    @Test
    public void anOlderReportPushIsKeptForItsRedPoint() {
        // The older push reaches PushReceiver as action code 10001 plus payload bytes; the report
        // data inside holds rptId 5.
        Intent push = new Intent().putExtra("action", 10001).putExtra("payload",
                "{\"data\":{\"type\":\"1\",\"targetPage\":\"report\",\"data\":{\"rptId\":5,\"cid\":7}}}".getBytes(StandardCharsets.UTF_8));
        new PushReceiver().onReceive(app, push);
        List<ReportReceiverData> kept = RedPointDBService.getInstance(app).getReportReceiverDataList();
        // The check reads the last entry of the stored list.
        assertEquals("5", kept.get(kept.size() - 1).getRptId());
    }

    @Test
    public void anOlderPushNamingTheIndexOpensTheOlderMainScreen() {
        // The older PushData model is parsed with Gson; targetPage page-index names the older main
        // screen.
        com.welletix.common.model.PushData push = new Gson().fromJson(
                "{\"data\":{\"targetType\":1,\"targetPage\":\"page-index\",\"content\":\"hello\"}}", com.welletix.common.model.PushData.class);
        Intent main = com.welletix.common.util.PushUtil.getIntent(app, push);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity page = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Idling the main looper lets posted work run, such as the fragment transaction that fills
        // fragment_content.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) page.findViewById(R.id.fragment_content)).getChildCount() > 0);
    }
}

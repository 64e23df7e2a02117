package cn.daltevik.wentangdoctor.thirdparty.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.thirdparty.push.receiver.NormalMessageCLickReceiver;

import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Push: a message from the push service becomes a notification, and its click opens the app with the message. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void aPushShowsANotificationWhoseClickStartsTheAppWithThePush() {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"msgType\":\"system\",\"title\":\"New prescription\",\"content\":\"Please review\",\"targetPage\":\"report\"}";
        CustomGetuiService service = Robolectric.buildService(CustomGetuiService.class).create().get();

        service.onReceiveMessageData(app, new GTTransmitMessage("app", "t1", "m1", app.getPackageName(), "cid",
                json.getBytes(StandardCharsets.UTF_8)));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();

        new NormalMessageCLickReceiver().onReceive(app, click);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        PushData<?> carried = (PushData<?>) started.getSerializableExtra(PushUtil.KEY_PUSH_DATA);
        assertEquals("New prescription", carried.getTitle());
        assertEquals("report", carried.getTargetPage());
    }
}

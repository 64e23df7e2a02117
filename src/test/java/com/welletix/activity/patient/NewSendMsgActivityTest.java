package com.welletix.activity.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older mass-message screen, as the weekly-sugar list opens it: the text goes to the chosen patients through the IM. */
@RunWith(RobolectricTestRunner.class)
public class NewSendMsgActivityTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    @Test
    public void theTextGoesToTheChosenPatientsThroughTheImAndComesBack() {
        gateway.answerByPath(path -> path.endsWith("im_group_send")
                ? "{\"sendKey\":5,\"createDate\":5,\"chatMessage\":{\"body\":{\"text\":\"recheck\"}}}" : "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSendMsgActivity.class)
                .putStringArrayListExtra("sendUids", new ArrayList<>(Arrays.asList("7", "9"))).putExtra("fromCode", 300);
        NewSendMsgActivity send = Robolectric.buildActivity(NewSendMsgActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.edt_msg)).setText("recheck");

        send.findViewById(R.id.btn_send).performClick();

        RecordedRequest request = gateway.request();
        while (!request.getPath().endsWith("im_group_send")) {
            request = gateway.request();
        }
        String body = request.getBody().readUtf8().replace(" ", "");
        assertTrue(body, body.contains("\"sendUids\":[\"7\",\"9\"]") && body.contains("\"text\":\"recheck\""));
        gateway.idleUntil(send::isFinishing);
        assertEquals("recheck", shadowOf(send).getResultIntent().getStringExtra("message"));
    }
}

/*
 * Runs the check-in screen against its own MockWebServer instead of a LocalGateway. setUp stores
 * the server's URL as the app gateway base URL in preferences and sets the uid and token; tearDown
 * shuts the server down. The tests poll the main looper with short sleeps because the response
 * arrives on another thread. They cover success, a server error and a guest uid, checking the
 * request sent, the day grid, the reward toast and the loading dialog.
 */
package com.ixrelor.area_patient.area_sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.constant.SpConstant;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Daily sign-in of the older screens: the check-in goes to the server for the doctor the login keeps and the
 * month's days come back.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The context is set first, so code that reads it through BaseCommonUtil sees the test
        // application.
        BaseCommonUtil.context = app;
        // server.url("/") gives the server's root URL, ending in a slash.
        SpUtil.putString(app, SpConstant.APP_GW_BASEURL, server.url("/").toString());
        BaseCommonUtil.setUid(1234L);
        BaseCommonUtil.setToken("tk");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void checkInSendsTheDayAndShowsTheMonth() throws Exception {
        StringBuilder days = new StringBuilder();
        // Builds 31 day objects, where day d has reward "+d" (day 5 gets "+5"). This lets the
        // toast check below find today's reward from the date alone.
        for (int d = 1; d <= 31; d++) {
            days.append(d > 1 ? "," : "").append("{\"day\":\"").append(d).append("\",\"status\":0,\"reward\":\"+")
                    .append(d).append("\"}");
        }
        server.enqueue(new MockResponse().setBody(
                "{\"action\":\"checkin\",\"code\":2000,\"message\":\"ok\",\"checkIns\":[" + days + "]}"));

        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        // takeRequest waits up to five seconds and returns null on timeout, which the
        // assertNotNull below reports.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        GridView grid = activity.findViewById(R.id.gv_checkin);
        // Polls at most 500 times with 10 ms sleeps, about five seconds, until the adapter is set.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        JSONObject sent = new JSONObject(request.getBody().readUtf8());
        assertEquals("checkin", sent.getString("action"));
        // The timezone field is expected as the integer 8.
        assertEquals(8, sent.getInt("timezone"));
        assertEquals("1234", sent.getString("uid"));
        assertEquals("tk", sent.getString("token"));
        assertNotNull(grid.getAdapter());
        assertEquals(31, grid.getAdapter().getCount());
        // The machine's current date picks the expected reward; on the 5th, for example, the toast
        // reads "+5". This holds for any date because the response lists all 31 days.
        int today = Calendar.getInstance().get(Calendar.DATE);
        assertTrue(ShadowToast.showedToast("+" + today));
    }

    @Test
    public void aFailedCheckInClosesTheLoadingDialogAndShowsNoDays() throws Exception {
        // A 500 response makes the check-in fail, which covers the error path.
        server.enqueue(new MockResponse().setResponseCode(500));

        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken before the wait, so the loop watches the loading dialog itself.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertFalse(loading.isShowing());
        // A null adapter means the failure left the grid without days.
        assertNull(((GridView) activity.findViewById(R.id.gv_checkin)).getAdapter());
    }

    @Test
    public void aGuestCheckInClosesTheLoadingDialog() {
        // With this uid no response is queued, so the only check is that the dialog the screen
        // shows gets closed.
        BaseCommonUtil.setUid(-1000L);

        Robolectric.buildActivity(CheckInActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();

        assertNotNull(loading);
        // The dialog is already closed right after idling, without any server response.
        assertFalse(loading.isShowing());
    }
}

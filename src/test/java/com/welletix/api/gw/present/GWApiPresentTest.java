/*
 * Checks that GWApiPresent's gateway call hands the page a parsed result or an error code. setUp
 * starts a MockWebServer, registers the app's route index by reflection, initialises ARouter, and
 * installs a gateway proxy that points at the server and counts forced logins. call() queues one
 * answer, fires ptGet and pumps the main looper until the shared listener changes status. The
 * tests then read status, data and forcedLogins, which the listener and proxy write.
 */
package com.welletix.api.gw.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.network.proxy.GwAppProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older version's gateway calls (RxJava 1): the answer's result, or its error code, reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class GWApiPresentTest {

    /**
     * A fresh server per test, started in setUp and shut down in tearDown, so answers queued by
     * one test never reach another.
     */
    private MockWebServer server;
    /**
     * Counted by the proxy's forceLogin, so a test can tell whether an error code triggered a
     * re-login.
     */
    private int forcedLogins;
    private Serializable data;
    /**
     * -1 means no answer has arrived yet; call() resets it before each request, and the listener
     * overwrites it with a success or error code.
     */
    private int status = -1;

    /**
     * On success the listener keeps both the parsed object and the success code; on error it keeps
     * only the code, leaving data from any earlier call.
     */
    private final GWResponseListener listener = new GWResponseListener() {
        @Override
        public void successResult(Serializable d, String des, int requestCode, int successCode) {
            data = d;
            status = successCode;
        }

        @Override
        public void errorResult(Serializable errorData, String des, int requestCode, int errorCode) {
            status = errorCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        BaseCommonUtil.context = RuntimeEnvironment.getApplication();
        // as App.onCreate does: the route indexes, then ARouter (the uid and token come through its user-info service)
        Method register = Class.forName("cn.daltevik.wentangdoctor.ARouterRoutes").getDeclaredMethod("register");
        register.setAccessible(true);
        register.invoke(null);
        // ARouter is set up after the route index is registered, matching the order the existing
        // comment describes.
        ARouter.init(RuntimeEnvironment.getApplication());
        // what the app hands in at start (App.onCreate): its gateway settings, here this machine's server
        NetworkActionUtil.getInstance().setProxy(RuntimeEnvironment.getApplication(), new GwAppProxy.IGwProxy() {
            public void forceLogin() { forcedLogins++; }
            public void showCoin(String msg) { }
            public void saveCache(String key, String cacheJson) { }
            public int getClientType() { return 1; }
            public String getGwApiBaseUrl() { return server.url("/").toString(); }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Issues one request to the client info action and waits for its outcome on the main looper.
     */
    private void call(String body) throws InterruptedException {
        status = -1;
        server.enqueue(new MockResponse().setBody(body));
        // The empty parameter map, the ActionBase class to parse the result into, the action name
        // and the full server URL go to ptGet; the action name is later checked as the ACTION
        // header.
        new GWApiPresent(listener).ptGet(new HashMap<String, String>(), ActionBase.class, "clt-myinfo",
                server.url("api/myinfo/1.0/clt_myinfo").toString());
        // The looper is idled up to 500 times with 10 ms sleeps, about five seconds; if no answer
        // comes, status stays -1 and the assertions fail.
        for (int i = 0; i < 500 && status == -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anOkAnswerGivesItsResultWithTheActionSent() throws Exception {
        call("{\"ok\":true,\"result\":{\"code\":2000,\"message\":\"好\"}}");

        // An ok:true answer reports the listener's success code and hands over the parsed result.
        assertEquals(GWResponseListener.RESULT_SUCCESS_CODE, status);
        assertNotNull(data);
        assertEquals(2000, ((ActionBase) data).getCode());
        // takeRequest returns the first recorded request, which is the one this call sent.
        RecordedRequest request = server.takeRequest();
        assertEquals("clt-myinfo", request.getHeader("ACTION"));
        // The query string is expected to carry clientType=2.
        assertTrue(request.getPath(), request.getPath().contains("clientType=2"));
    }

    @Test
    public void anExpiredLoginForcesLoginAndOtherCodesPassOrFail() throws Exception {
        // Error code "4001" arrives as a string; it is reported as RESULT_OTHER_ERROR_CODE and
        // calls the proxy's forceLogin once.
        call("{\"ok\":false,\"error\":{\"code\":\"4001\",\"message\":\"登录已过期\"}}");
        assertEquals(GWResponseListener.RESULT_OTHER_ERROR_CODE, status);
        assertEquals(1, forcedLogins);

        // Code 4112 reaches the listener as the number itself and leaves forcedLogins at 1, so it
        // does not force a login.
        call("{\"ok\":false,\"error\":{\"code\":\"4112\",\"message\":\"x\"}}");
        assertEquals(4112, status);
        assertEquals(1, forcedLogins);
    }
}

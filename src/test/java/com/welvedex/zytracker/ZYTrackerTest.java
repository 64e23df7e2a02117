/*
 * Sends one real-time tracker event to a local MockWebServer. A ZyHttp interceptor rewrites each
 * request's scheme, host and port to the local server and keeps the path and the query. ZyHttp's
 * config is shared static state, so tearDown clears the interceptors; otherwise later tests would
 * keep being redirected. initSuccess is expected to have run before init returns, and onError
 * turns any tracker error into a failure.
 */
package com.welvedex.zytracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvedex.http.ZyHttp;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tracker records an event and sends it to the tracking server. */
@RunWith(RobolectricTestRunner.class)
public class ZYTrackerTest {

    /**
     * A new server per test instance; it is started only after its answer is enqueued.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        ZyHttp.CONFIG().getInterceptors().clear();
        server.shutdown();
    }

    @Test
    public void aRealTimeEventIsSentWithItsIdAndCustomText() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        HttpUrl local = server.url("/");
        // The tracking server's requests go to the local server instead.
        ZyHttp.init(RuntimeEnvironment.getApplication());
        // Only scheme, host and port change, so the recorded path still shows the tracker's own
        // path and query.
        ZyHttp.CONFIG().interceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                .build()));
        boolean[] initDone = {false};
        ZYTracker.Companion.init(RuntimeEnvironment.getApplication(), new TrackerConfig("key-1", "app-1", "m-1"), false,
                new TrackerCallback() {
                    @Override
                    public void log(LogType logType, String tag) {
                    }

                    @Override
                    public void initSuccess() {
                        initDone[0] = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public long getUserId() {
                        return 42;
                    }
                });
        assertTrue(initDone[0]);

        ZYTracker.Companion.realTimeTrackEvent("btn_login", "from_splash");
        // Sending runs in the background, so this waits up to 10 s. takeRequest gives null on
        // timeout, which the assertNotNull below reports.
        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        // Lets any work the tracker posted to the main looper run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("nothing was sent", sent);
        assertEquals("POST", sent.getMethod());
        // The track key is the first TrackerConfig argument, "key-1". The time value changes from
        // run to run, so only the prefix up to "time=" is checked.
        assertTrue(sent.getPath(), sent.getPath().startsWith("/log_native.gif?trackKey=key-1&time="));
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("btn_login"));
        assertTrue(body, body.contains("from_splash"));
    }
}

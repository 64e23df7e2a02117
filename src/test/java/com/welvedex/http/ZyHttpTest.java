/*
 * Tests for the ZyHttp client, run against a local MockWebServer that is started fresh for each
 * test. setUp points ZyHttp's base URL at that server and adds one global header and one global
 * parameter, so each test can find them in the recorded request. Answers are delivered on the main
 * looper, and that looper belongs to the test thread. The two await helpers therefore idle the
 * looper while they wait, or a queued answer would never run. Callback tests pass their results
 * out through the shared fields; Observable tests read them from a TestObserver.
 */
package com.welvedex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.welvedex.http.callback.ApiCallback;
import com.welvedex.http.exception.ApiException;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ZyHttp against a local server: what it sends, how answers and failures reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class ZyHttpTest {

    /**
     * Wrapper the first test asks ZyHttp to parse into; its field names must match the JSON keys
     * "ok" and "result".
     */
    static class Answer<T> {
        boolean ok;
        T result;
    }

    /**
     * Element of Answer.result, filled from the JSON keys "name" and "count".
     */
    static class Drug {
        String name;
        int count;
    }

    private MockWebServer server;
    /**
     * Set by onSuccess as Object because each test's callback type differs; it is cast back after
     * the wait.
     */
    private Object success;
    private int failCode;
    /**
     * onFail stores its message here; the first test uses it as the assertion message, so a failed
     * parse shows the reason.
     */
    private String failMsg;

    @Before
    public void setUp() throws Exception {
        // One server per test, so enqueued answers and recorded requests never carry into the next
        // test.
        server = new MockWebServer();
        server.start();
        ZyHttp.init(RuntimeEnvironment.getApplication());
        // With a base ending in "/", the relative path "api/pharmacy/list" resolves to
        // "/api/pharmacy/list". The expected query "uid=7&page=2" shows the global param coming
        // before per-request ones.
        ZyHttp.CONFIG().baseUrl(server.url("/").toString())
                .globalHeaders(Collections.singletonMap("Token", "t-1"))
                .globalParams(Collections.singletonMap("uid", "7"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls at most 100 rounds of 50 ms (about 5 s) and stops as soon as the latch reaches zero;
     * if it never does, the test fails with "no answer".
     */
    private void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 100 && latch.getCount() > 0; i++) {
            latch.await(50, TimeUnit.MILLISECONDS);
            // A result posted to the main looper stays queued until the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no answer", 0, latch.getCount());
    }

    /** Answers come on the main thread, which is this test's. */
    private <T> TestObserver<T> await(Observable<T> answer) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // doFinally counts down on completion, error or disposal, so an error also ends the wait;
        // test() subscribes at once.
        TestObserver<T> observer = answer.doFinally(latch::countDown).test();
        await(latch);
        return observer;
    }

    @Test
    public void aJsonAnswerIsParsedIntoTheCallbacksType() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":true,\"result\":[{\"name\":\"aspirin\",\"count\":3}]}"));
        CountDownLatch latch = new CountDownLatch(1);
        ZyHttp.GET("api/pharmacy/list").addParam("page", 2).request(new ApiCallback<Answer<List<Drug>>>() {
            @Override
            public void onFail(int code, String msg) {
                failMsg = msg;
                latch.countDown();
            }

            @Override
            public void onSuccess(Answer<List<Drug>> data) {
                success = data;
                latch.countDown();
            }
        });
        await(latch);

        // Unchecked cast; success stays null if onFail ran instead, and the next assert then
        // reports failMsg.
        Answer<List<Drug>> answer = (Answer<List<Drug>>) success;
        assertNotNull(failMsg, answer);
        assertTrue(answer.ok);
        assertEquals("aspirin", answer.result.get(0).name);
        assertEquals(3, answer.result.get(0).count);
        // Only one request was made, so the first recorded one is it.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/api/pharmacy/list?uid=7&page=2", sent.getPath());
        assertEquals("t-1", sent.getHeader("Token"));
    }

    @Test
    public void aPostSendsItsParametersAsJsonAndHearsTheAnswerOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // A one-slot array, because the lambda cannot assign a local variable.
        Thread[] on = new Thread[1];
        // toObservable emits the raw body as a String, here the "{}" the server sent.
        String body = await(ZyHttp.POST("api/login").addParam("mobile", "13800000000").toObservable()
                .doOnNext(b -> on[0] = Thread.currentThread())).values().get(0);

        assertEquals("{}", body);
        assertSame(Looper.getMainLooper().getThread(), on[0]);
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        // The global uid comes before mobile, and both values are sent as JSON strings.
        assertEquals("{\"uid\":\"7\",\"mobile\":\"13800000000\"}", sent.getBody().readUtf8());
    }

    @Test
    public void anHttpErrorReachesTheCallbackWithItsCode() throws Exception {
        // A 500 with no body.
        server.enqueue(new MockResponse().setResponseCode(500));
        CountDownLatch latch = new CountDownLatch(1);
        ZyHttp.POST("api/x").request(new ApiCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                failCode = code;
                failMsg = msg;
                latch.countDown();
            }

            @Override
            public void onSuccess(String data) {
                latch.countDown();
            }
        });
        await(latch);

        // The test expects code 1003 rather than the HTTP status; the expected message carries
        // both numbers.
        assertEquals(1003, failCode);
        assertEquals("网络服务异常（500）(code:1003)", failMsg);
    }

    @Test
    public void anUnauthorisedAnswerKeepsTheStatusAndTheServersReason() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401)
                .setBody("{\"error\":{\"code\":\"INVALID_TOKEN\",\"message\":\"请重新登录\"}}"));
        // The failure arrives as the first error of the Observable, typed ApiException.
        ApiException e = (ApiException) await(ZyHttp.GET("api/me").toObservable()).errors().get(0);

        // The HTTP status is kept as the numeric code, and the body's error.code and error.message
        // fill the string code and the message.
        assertEquals(401, e.getCode());
        assertEquals("INVALID_TOKEN", e.getCodeStr());
        assertEquals("请重新登录", e.getMessage());
    }
}

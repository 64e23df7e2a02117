/*
 * Runs NetworkController's calls against a MockWebServer under Robolectric and checks what reaches
 * an RxJava 2 TestObserver or an RxJava 1 TestSubscriber. Each test queues one canned body and
 * builds the call through the Gateway interface, whose Retrofit points at the server's root URL.
 * It hands that call to the controller with the target class, then polls the main looper until the
 * observer holds a value or an error. setUp must run first: it starts the server, sets
 * BaseCommonUtil.context and takes the controller. tearDown shuts the server down.
 */
package com.welletix.jkysnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysnetwork.utils.RetrofitUtil;
import com.welletix.network.exec.GWApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.GET;

/** The gateway layer: an answer {"ok", "error", "result"} gives its result, or its error, to the caller. */
@RunWith(RobolectricTestRunner.class)
public class NetworkControllerTest {

    /**
     * Paths are relative, so they resolve under the server's root URL and takeRequest().getPath()
     * sees them with a leading slash.
     */
    interface Gateway {
        @GET("api/doctor/1.0/info")
        Observable<ResponseBody> info();

        @GET("api/doctor/1.0/list")
        Observable<ResponseBody> list();

        /** as the older version's services (com.welletix.api.gw) declare them */
        @GET("api/doctor/1.0/info")
        rx.Observable<ResponseBody> oldInfo();
    }

    /**
     * Target of the parsed result; the tests read its fields directly, and the empty-body test
     * expects name to stay null.
     */
    public static class Doctor {
        String name;
        int level;
    }

    private MockWebServer server;
    private Gateway gateway;
    private NetworkController controller;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The controller never sees this Retrofit; it only receives the Observable that the
        // gateway builds, already aimed at the mock server.
        gateway = new RetrofitUtil(RuntimeEnvironment.getApplication()).getRetrofit(server.url("/").toString())
                .create(Gateway.class);
        // Set before the controller is taken, so code reached through it finds the static context
        // already assigned.
        BaseCommonUtil.context = RuntimeEnvironment.getApplication();
        controller = NetworkController.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s at most), idling the main looper each round so
     * that work posted there runs. It returns as soon as one value or one error has arrived; on
     * timeout it simply returns and leaves the assertions to fail.
     */
    private static void await(TestObserver<?> observer) throws InterruptedException {
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anOkAnswerGivesItsResult() throws Exception {
        // Body with ok true and a result object; only the result, parsed as Doctor, is expected to
        // reach the observer.
        server.enqueue(new MockResponse().setBody("{\"ok\":true,\"result\":{\"name\":\"王医生\",\"level\":3}}"));
        TestObserver<Doctor> observer = new TestObserver<>();

        controller.gwApiCallGenic(Doctor.class, observer, gateway.info());
        await(observer);

        observer.assertNoErrors();
        assertEquals("王医生", observer.values().get(0).name);
        assertEquals(3, observer.values().get(0).level);
        // takeRequest gives the first recorded request, confirming the path that the Gateway
        // built.
        assertEquals("/api/doctor/1.0/info", server.takeRequest().getPath());
    }

    @Test
    public void anErrorAnswerGivesItsCodeAndMessage() throws Exception {
        // The code arrives as the JSON string "4001" and is expected back from getErrorCode as the
        // int 4001; the message passes through unchanged.
        server.enqueue(new MockResponse().setBody(
                "{\"ok\":false,\"error\":{\"code\":\"4001\",\"message\":\"登录已过期\"}}"));
        TestObserver<Doctor> observer = new TestObserver<>();

        controller.gwApiCallGenic(Doctor.class, observer, gateway.info());
        await(observer);

        observer.assertError(GWApiException.class);
        GWApiException error = (GWApiException) observer.errors().get(0);
        assertEquals(4001, error.getErrorCode());
        assertEquals("登录已过期", error.getMessage());
    }

    @Test
    public void anOkAnswerWithoutResultAndAListAnswerAreReadToo() throws Exception {
        // ok true with no result is expected to end in a GWApiException, not in an empty Doctor.
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        TestObserver<Doctor> empty = new TestObserver<>();
        controller.gwApiCallGenic(Doctor.class, empty, gateway.info());
        await(empty);
        assertTrue(empty.errors().get(0) instanceof GWApiException);

        // A result array goes through apiCallGenicList, which is expected to emit one ArrayList
        // holding the elements in order: two entries, the second named b.
        server.enqueue(new MockResponse().setBody("{\"ok\":true,\"result\":[{\"name\":\"a\"},{\"name\":\"b\"}]}"));
        TestObserver<ArrayList<Doctor>> list = new TestObserver<>();
        controller.apiCallGenicList(Doctor.class, list, gateway.list());
        await(list);
        List<Doctor> doctors = list.values().get(0);
        assertEquals(2, doctors.size());
        assertEquals("b", doctors.get(1).name);
    }

    @Test
    public void theOlderVersionsRxJava1CallsGetTheSameAnswers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":true,\"result\":{\"name\":\"王医生\",\"level\":3}}"));
        rx.observers.TestSubscriber<Doctor> subscriber = new rx.observers.TestSubscriber<>();

        // The same method name also takes a TestSubscriber and an rx.Observable; the loop below
        // mirrors await, using the subscriber's event lists.
        controller.gwApiCallGenic(Doctor.class, subscriber, gateway.oldInfo());
        for (int i = 0; i < 500 && subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        subscriber.assertNoErrors();
        assertEquals("王医生", subscriber.getOnNextEvents().get(0).name);
    }

    @Test
    public void anEmptyAnswerOutsideTheGatewayGivesAnEmptyObject() throws Exception {
        // Without the gateway envelope, an empty body is expected to give one Doctor with default
        // fields and no error.
        server.enqueue(new MockResponse().setBody(""));
        TestObserver<Doctor> observer = new TestObserver<>();

        controller.noGwApiCallGenic(Doctor.class, observer, gateway.info());
        await(observer);

        observer.assertNoErrors();
        assertEquals(1, observer.valueCount());
        assertEquals(null, observer.values().get(0).name);
    }

    @Test
    public void aGetOutsideTheGatewayWithoutQueryParametersIsSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"王医生\",\"level\":3}"));
        TestObserver<Doctor> observer = new TestObserver<>();

        // With the two nulls, no query string is expected on the request, and the exact path check
        // at the end confirms it.
        new CommonService(RuntimeEnvironment.getApplication(), server.url("/").toString())
                .getRequest(Doctor.class, observer, "api/doctor/1.0/info", null, null, 0, false);
        await(observer);

        observer.assertNoErrors();
        assertEquals("王医生", observer.values().get(0).name);
        assertEquals("/api/doctor/1.0/info", server.takeRequest().getPath());
    }
}

package cn.daltevik.wentangdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;

import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * The app's gateway for a test: a local server that the app is pointed at through its own gateway setting. It
 * answers a request by the first path fragment given to {@link #answer}, else with the next body given to
 * {@link #enqueue}, else with an empty success.
 */
public class LocalGateway extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new TreeMap<>();
    private final Queue<String> queued = new ConcurrentLinkedQueue<>();

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (answers) {
                    for (Map.Entry<String, String> answer : answers.entrySet()) {
                        if (request.getPath().contains(answer.getKey())) {
                            return new MockResponse().setBody(answer.getValue());
                        }
                    }
                }
                String next = queued.poll();
                return new MockResponse().setBody(next != null ? next : "{\"ok\":true,\"result\":{}}");
            }
        });
        server.start();
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
    }

    public void answer(String pathPart, String body) {
        synchronized (answers) {
            answers.put(pathPart, body);
        }
    }

    public void enqueue(String body) {
        queued.add(body);
    }

    /** The first request the app sent to this path, or null if none came within a few seconds. */
    public RecordedRequest requestTo(String pathPart) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(3, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().contains(pathPart)) {
                return r;
            }
        }
        return null;
    }

    /** Runs the main looper until done holds (or about three seconds pass), letting network threads answer. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package cn.daltevik.wentangdoctor.mvvm.page

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import com.welvedex.http.ZyHttp
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The page tests' gateway: a local mockwebserver that the app's HTTP layer is pointed at before each
 * test (by default ZyHttp's base URL, which is where App puts the stored gateway URL; tests of pages
 * that start with App pass `LoginInfoUtil::setUserGwBaseUrl`).
 */
class LocalGateway(private val pointAt: (String) -> Unit = { url ->
    ZyHttp.init(RuntimeEnvironment.getApplication())
    ZyHttp.CONFIG().baseUrl(url)
}) : ExternalResource() {

    val server = MockWebServer()

    override fun before() {
        // The tracker's Room database binds Room's invalidation service; Robolectric hands a bound
        // connection only the binder it was given, so it gets the real service's (for that service's
        // intent only: a default binder would reach every other bind too, such as IMService's).
        val app = RuntimeEnvironment.getApplication()
        val invalidation = ComponentName(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(invalidation), invalidation,
            Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(Intent()))
        server.start()
        pointAt(server.url("/").toString())
    }

    override fun after() {
        server.shutdown()
    }

    /** Queues one answer: the gateway's envelope around [result]. */
    fun answer(result: String) = server.enqueue(MockResponse().setBody("""{"ok":true,"result":$result}"""))

    /** The IM socket's server end: [answerByPath] upgrades a request for the socket to it, once set. */
    var imSocket: WebSocketListener? = null

    /** Answers every request by its path; a path [result] has nothing for gets a 404. */
    fun answerByPath(result: (String) -> String?) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val socket = imSocket
                if (socket != null && request.requestUrl!!.encodedPath.endsWith("share-im-ws")) return MockResponse().withWebSocketUpgrade(socket)
                val body = result(request.requestUrl!!.encodedPath) ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody("""{"ok":true,"result":$body}""")
            }
        }
    }

    /** The next request the gateway received. */
    fun request(): RecordedRequest = server.takeRequest(1, TimeUnit.SECONDS) ?: throw AssertionError("no request reached the gateway")

    /** Runs the main looper until [done] holds: answers come on the network threads first. */
    fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the page did not get there with the gateway's answer")
    }
}

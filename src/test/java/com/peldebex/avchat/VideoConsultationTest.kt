package com.peldebex.avchat

import android.app.Application
import android.os.Looper
import android.view.View
import com.peldebex.avchat.manager.AVChatConfig
import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.interfaces.AVChatHttpEngine
import com.peldebex.avchat.manager.interfaces.impl.DefaultAVChatDataExtraParseImpl
import com.peldebex.avchat.manager.utils.ApplicationContextProvider
import com.peldebex.avchat.txavchat.R
import com.peldebex.avchat.txavchat.TXAVChat
import com.peldebex.avchat.txavchat.TXManager
import com.peldebex.avchat.txavchat.V2TIMSignalingListenerImpl
import com.peldebex.avchat.txavchat.bean.AVChatData
import com.peldebex.avchat.txavchat.service.TXAVChatKitService
import com.peldebex.avchat.txavchat.ui.TXAVChatKitActivity
import com.peldebex.avchat.txavchat.utils.AVChatProfile
import com.welvedex.http.ZyHttp
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Job 13: a video consultation reaches the doctor as a Tencent signalling invitation; the kit checks the room with
 * the server, opens the call service and screen (no notice shown over it), and AVChatKitManager.hangUp (what the
 * delayed hang-up service calls) ends it. The call service itself (TRTC media) is not run: its SDK needs native code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VideoConsultationTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // HttpManager keeps the engine it met first (none once an App has run, so it asks through ZyHttp): both come here.
        ZyHttp.init(RuntimeEnvironment.getApplication())
        ZyHttp.CONFIG().baseUrl(server.url("/").toString())
    }

    @After
    fun tearDown() {
        AVChatProfile.setAVChatting(false)
        server.shutdown()
    }

    @Test
    fun invitationOpensTheCallAndHangUpStopsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The host creates the kit's provider (context and activity tracker) before the application starts.
        Robolectric.setupContentProvider(ApplicationContextProvider::class.java)
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        // As App.configAvChat does, with the kit's server on the local one.
        AVChatKitManager.config(AVChatConfig.build {
            application = app
            avChatDataExtraParse = DefaultAVChatDataExtraParseImpl()
            httpEngine = AVChatHttpEngine { retrofit }
            appId = "3"
            bizId = "2"
            this
        }, arrayOf(TXAVChat(1400000001)))
        server.enqueue(MockResponse().setBody("""{"ok":true,"result":{"status":1}}"""))

        val zyData = """{"data":{"callName":"王医生"}}"""
        V2TIMSignalingListenerImpl().onReceiveNewInvitation(
            "invite-1", "patient-7", null, null,
            """{"call_type":2,"room_id":1234,"zy_data":${com.google.gson.Gson().toJson(zyData)}}"""
        )
        var service = shadowOf(app).nextStartedService
        for (i in 0 until 50) {
            if (service != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            service = shadowOf(app).nextStartedService
        }
        TXManager.mCountdownJob?.cancel()
        val request = server.takeRequest(1, TimeUnit.SECONDS)
        assertNotNull(request)
        assertTrue(request!!.path!!.startsWith("/api/zy-operation-tcsp/1.0/getRoomDetail"))
        assertTrue(request.path!!.contains("roomId=1234"))
        assertNotNull(service)
        assertEquals(TXAVChatKitService::class.java.name, service!!.component!!.className)
        assertTrue(service.getBooleanExtra(TXAVChatKitActivity.KEY_IN_CALLING, false))
        val callData = service.getParcelableExtra<AVChatData>(TXAVChatKitActivity.KEY_CALL_CONFIG)!!
        assertEquals(1234, callData.roomId)
        assertEquals(zyData, callData.extraData)
        assertEquals("王医生", service.getStringExtra(TXAVChatKitActivity.KEY_DISPLAY_NAME))
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(TXAVChatKitActivity::class.java.name, screen.component!!.className)

        // The call service marks the call running once it starts.
        AVChatProfile.setAVChatting(true)
        assertTrue(AVChatKitManager.isAVChatting())
        AVChatKitManager.hangUp(app)
        val stop = shadowOf(app).nextStartedService
        assertEquals(TXAVChatKitService::class.java.name, stop.component!!.className)
        assertEquals("ACTION_STOP_SERVICE", stop.action)

        // The call screen shows no notice over the picture, which is for a call in the background.
        val call = Robolectric.buildActivity(TXAVChatKitActivity::class.java, screen).setup().get()
        assertEquals(View.GONE, call.findViewById<View>(R.id.notificationLayout).visibility)
    }
}

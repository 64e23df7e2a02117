package com.peldebex.avchat

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import cn.daltevik.wentangdoctor.AndroidProcess
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.peldebex.avchat.manager.AVChatConfig
import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.interfaces.AVChatHttpEngine
import com.peldebex.avchat.manager.interfaces.AVChatLoginCallback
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
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A video consultation reaches the doctor as a Tencent signalling invitation; the kit checks the room with
 * the server, opens the call service and screen (no notice shown over it). Accepting enters the room through TRTC (a
 * stand-in room with no media server); the test plays the patient's side through the listener the service set on it.
 * The call ends when the patient leaves or the doctor hangs up: the service leaves the room and stops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VideoConsultationTest {
    // The kit's server: HttpManager keeps the engine it met first (none once an App has run, so it asks through
    // ZyHttp, which the gateway points at itself); the Retrofit engine below comes here too.
    @get:Rule
    val gateway = LocalGateway()

    @After
    fun tearDown() {
        AndroidProcess.destroyServices()
        AVChatProfile.setAVChatting(false)
    }

    /** A state the TRTC stand-in keeps to itself: the room entered, the local audio, the listener. */
    private fun <T> trtc(name: String): T {
        val field = TRTCCloud::class.java.getDeclaredField(name)
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication())) as T
    }

    private fun exits() = ShadowLog.getLogsForTag("dev_avChatLog").count { it.msg.contains("onExitRoom>>>0") }

    /** Patient 7 invites the doctor to room 1234; the kit starts the call service and opens the call screen. */
    private fun invite(inviteId: String): Pair<Intent, Intent> {
        val app = RuntimeEnvironment.getApplication()
        val zyData = """{"data":{"callName":"王医生"}}"""
        V2TIMSignalingListenerImpl().onReceiveNewInvitation(
            inviteId, "patient-7", null, null,
            """{"call_type":2,"room_id":1234,"zy_data":${com.google.gson.Gson().toJson(zyData)}}"""
        )
        gateway.idleUntil { shadowOf(app).peekNextStartedService() != null }
        TXManager.mCountdownJob?.cancel()
        return shadowOf(app).peekNextStartedService() to shadowOf(app).nextStartedActivity
    }

    /** The screen binds to the running service; tapping 接听 enters the room. */
    private fun accept(screen: Intent): ActivityController<TXAVChatKitActivity> {
        AndroidProcess.runStartedServices()
        val call = Robolectric.buildActivity(TXAVChatKitActivity::class.java, screen).setup()
        AndroidProcess.runStartedServices() // the screen's bind
        shadowOf(Looper.getMainLooper()).idle()
        call.get().findViewById<View>(R.id.receive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return call
    }

    @Test
    fun invitationOpensTheCallThatEndsWhenEitherSideLeaves() {
        val app = RuntimeEnvironment.getApplication()
        // The host creates the kit's provider (context and activity tracker) before the application starts.
        Robolectric.setupContentProvider(ApplicationContextProvider::class.java)
        val retrofit = Retrofit.Builder().baseUrl(gateway.server.url("/"))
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
        AVChatKitManager.initSDK()
        gateway.answerByPath { path ->
            if (path.endsWith("getSelfAccount")) """{"accountDTOs":[{"accountId":"doctor-42","accountToken":"sig-42","channel":"TRTC"}]}"""
            else """{"status":1}"""
        }
        // The doctor's kit account, as the app logs in after its own login.
        var loggedIn = false
        AVChatKitManager.login(object : AVChatLoginCallback {
            override fun onSuccess() { loggedIn = true }
            override fun onFailed(code: Int) {}
            override fun onException(exception: Throwable) {}
        })
        gateway.idleUntil { loggedIn }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        ShadowSettings.setCanDrawOverlays(true)

        val (service, screen) = invite("invite-1")
        val requests = (0 until gateway.server.requestCount).map { gateway.request().path!! }
        assertTrue(requests.any { it.startsWith("/api/zy-operation-tcsp/1.0/getRoomDetail") && it.contains("roomId=1234") })
        assertEquals(TXAVChatKitService::class.java.name, service.component!!.className)
        assertTrue(service.getBooleanExtra(TXAVChatKitActivity.KEY_IN_CALLING, false))
        val callData = service.getParcelableExtra<AVChatData>(TXAVChatKitActivity.KEY_CALL_CONFIG)!!
        assertEquals(1234, callData.roomId)
        assertEquals("""{"data":{"callName":"王医生"}}""", callData.extraData)
        assertEquals("王医生", service.getStringExtra(TXAVChatKitActivity.KEY_DISPLAY_NAME))
        assertEquals(TXAVChatKitActivity::class.java.name, screen.component!!.className)

        val screenController = accept(screen)
        val call = screenController.get()
        // The call screen shows no notice over the picture, which is for a call in the background.
        assertEquals(View.GONE, call.findViewById<View>(R.id.notificationLayout).visibility)
        // In room 1234 as the kit's account with its signature; the local audio starts on entering.
        val room = trtc<TRTCCloudDef.TRTCParams>("room")
        assertEquals(1234, room.roomId)
        assertEquals("doctor-42", room.userId)
        assertEquals("sig-42", room.userSig)
        assertEquals(1400000001, room.sdkAppId)
        assertTrue(trtc("localAudio"))

        // The patient enters: the call is on and the patient's picture fills the large view.
        trtc<TRTCCloudListener>("listener").onRemoteUserEnterRoom("patient-7")
        assertEquals(CallStateEnum.VIDEO_CALLING, AVChatKitManager.callStateLiveData.value?.state)
        assertTrue(call.findViewById<ViewGroup>(R.id.large_size_preview).getChildAt(0) is TXCloudVideoView)

        // The patient leaves: the service leaves the room and stops, and the screen closes.
        trtc<TRTCCloudListener>("listener").onRemoteUserLeaveRoom("patient-7", 0)
        AndroidProcess.runStartedServices()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, exits())
        assertEquals(CallStateEnum.VIDEO_END, AVChatKitManager.callStateLiveData.value?.state)
        assertFalse(AVChatKitManager.isAVChatting())
        assertTrue(call.isFinishing)
        screenController.pause().stop().destroy() // as Android ends a finished screen

        // A second call, which the doctor hangs up on the call screen.
        val secondController = accept(invite("invite-2").second)
        val second = secondController.get()
        trtc<TRTCCloudListener>("listener").onRemoteUserEnterRoom("patient-7")
        second.findViewById<View>(R.id.avchat_video_logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(com.peldebex.avchat.manager.R.id.dialog_sure_btn).performClick()
        AndroidProcess.runStartedServices()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, exits())
        assertEquals(CallStateEnum.VIDEO_END, AVChatKitManager.callStateLiveData.value?.state)
        assertTrue(second.isFinishing)
        secondController.pause().stop().destroy()

        // The consultation closes while a third call rings: AVChatKitManager.hangUp (DelayCloseAvService's) stops it.
        invite("invite-3")
        AndroidProcess.runStartedServices()
        assertTrue(AVChatKitManager.isAVChatting())
        AVChatKitManager.hangUp(app)
        AndroidProcess.runStartedServices()
        assertFalse(AVChatKitManager.isAVChatting())
    }
}

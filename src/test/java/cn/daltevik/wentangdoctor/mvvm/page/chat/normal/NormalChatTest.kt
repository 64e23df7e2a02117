package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.content.ComponentName
import android.view.View
import android.widget.EditText
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.IMConfig
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.bean.ServerGroupUserInfo
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.doctor.im.sdk.core.IMService
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/**
 * Job 4, normal chat: a text typed and sent on the chat page goes out on the IM socket (the local
 * gateway's, set as the test-settings page sets it) as a message of the chat's group; the tools and
 * the voice input open on the first tap.
 */
@RunWith(RobolectricTestRunner::class)
class NormalChatTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it); IM.editImBaseUrl(it) }

    private val frames = LinkedBlockingQueue<JSONObject>()
    private val paths = LinkedBlockingQueue<String>()

    @Test
    fun aTypedTextGoesOutOnTheSocket() {
        gateway.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.requestUrl!!.encodedPath)
                if (!request.requestUrl!!.encodedPath.endsWith("share-im-ws")) return MockResponse().setBody("""{"ok":true,"result":null}""")
                return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        frames.add(JSONObject().put("eventType", "open"))
                        webSocket.send("""{"status":true,"eventType":"LOGIN","data":"","version":"4.0","errorMessage":""}""")
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        frames.add(JSONObject(text))
                    }

                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        webSocket.close(code, null)
                    }
                })
            }
        }
        // the doctor is logged in on IM, whose service the chat binds
        val app = RuntimeEnvironment.getApplication()
        IM.start(IMConfig.Builder(app).setWSUrl(IM.IM_WS_URL).setUser(MyUser(7001L, "医生", "", "", "", "token-1")).build())
        val login = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == IMService::class.java.name }
        val service = Robolectric.buildService(IMService::class.java, login).create().startCommand(0, 1)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, IMService::class.java), service.get().onBind(login))

        val patient = ServerGroupUserInfo(8001L, "患者", "", "PATIENT", "MEMBER", null)
        NormalChatActivity.startActivity(app, ServerGroupInfo(null, 9001L, 1, "", "患者", null, null, 1, 0L, true,
            "MEMBER", null, null, mutableListOf(patient), null, 0, 1))
        val chat = Robolectric.buildActivity(NormalChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the chat asks for its messages once bound to the service
        gateway.idleUntil { "/api/share-im-center/1.0/queryMessages" in paths && frames.any { it.getString("eventType") == "open" } }
        chat.findViewById<EditText>(R.id.chat_input).setText("请明早空腹测血糖")
        chat.findViewById<View>(R.id.btn_send).performClick()

        var sent: JSONObject? = null
        gateway.idleUntil { frames.poll()?.takeIf { it.getString("eventType") == "SendMsg" }?.let { sent = JSONObject(it.getString("data")) } != null }
        assertEquals(9001L, sent!!.getLong("groupId"))
        assertEquals("请明早空腹测血糖", JSONObject(sent!!.getString("body")).getString("text"))
        chat.findViewById<View>(R.id.iv_chat_more).performClick()
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.ll_bottom_tools).visibility)
        chat.findViewById<View>(R.id.btn_chat_microphone).performClick()
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.btn_sound).visibility)
        service.destroy()
    }
}

package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil
import org.junit.Assert.assertNotNull
import android.provider.Settings
import org.junit.Assert.assertFalse
import cn.daltevik.wentangdoctor.ext.getLeftMsgType
import com.welletix.doctor.im.sdk.client.MessageType
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.AndroidProcess
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import cn.daltevik.wentangdoctor.mvvm.page.home.healthmanagerteam.HealthManagerTeamListActivity
import com.welletix.common.ActivityController
import android.content.Intent
import com.welletix.doctor.im.sdk.client.event.ReveiverEventKt
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.IMConfig
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.bean.ServerGroupUserInfo
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.doctor.im.sdk.db.DBHelper
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Normal chat: the IM's service runs in its own process (AndroidProcess); opening the chat of a group
 * the IM has stored gives the stored group the page's title; the patient's earlier message shows on the chat
 * page as a row with its text, and scrolled up, the prescription message before it as a row, and a text typed and sent on the chat page goes out on the IM socket (the local
 * gateway's, set as the test-settings page sets it) as a message of the chat's group; the tools and the voice
 * input open on the first tap; the time left of a running consultation counts down on the page; a consultation
 * changed to no status yet leaves the page open. The health manager team route lists the team's chats with their last message.
 * The price bar's setting opens the patient's service fee page.
 * A picture's permissions refused with the system still asking leave the doctor on the page, not sent to the settings.
 */
@RunWith(RobolectricTestRunner::class)
class NormalChatTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it); IM.editImBaseUrl(it) }

    private val frames = LinkedBlockingQueue<JSONObject>()
    private val paths = LinkedBlockingQueue<String>()

    /** The IM's process ends with the test. */
    @After
    fun endTheImProcess() = AndroidProcess.destroyServices()

    /**
     * The doctor is logged in on IM, whose service the pages bind, once the socket has opened; the gateway answers
     * [answers] by path ending; the socket sends [received] after the login.
     */
    private fun startIm(answers: Map<String, String>, vararg received: String) {
        gateway.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.requestUrl!!.encodedPath)
                val answer = answers.entries.firstOrNull { request.requestUrl!!.encodedPath.endsWith(it.key) }?.value
                if (answer != null) return MockResponse().setBody("""{"ok":true,"result":$answer}""")
                if (request.requestUrl!!.encodedPath.endsWith("queryMessages")) return MockResponse().setBody(history)
                if (!request.requestUrl!!.encodedPath.endsWith("share-im-ws")) return MockResponse().setBody("""{"ok":true,"result":null}""")
                return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        frames.add(JSONObject().put("eventType", "open"))
                        webSocket.send("""{"status":true,"eventType":"LOGIN","data":"","version":"4.0","errorMessage":""}""")
                        received.forEach { webSocket.send(JSONObject().put("status", true).put("eventType", "ReceiveMsg").put("data", it).put("version", "4.0").toString()) }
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
        val app = RuntimeEnvironment.getApplication()
        IM.start(IMConfig.Builder(app).setWSUrl(IM.IM_WS_URL).setUser(MyUser(7001L, "医生", "", "", "", "token-1")).build())
        AndroidProcess.runStartedServices()
        gateway.idleUntil { frames.any { it.getString("eventType") == "open" } }
    }

    /** The title of the group 9001 that the IM has stored, read off the main thread, as the IM reads it. */
    private fun storedTitle(): String? {
        var title: String? = null
        thread { title = DBHelper.getIMDataBase().getGroupDao().getGroupDataByGroupId(9001L)?.group?.groupTitle }.join()
        return title
    }

    /** Opens the chat of group 9001 with a patient. */
    private fun openChat(): Activity {
        ActivityController.instance.mActivities.clear() // pages of earlier tests
        val app = RuntimeEnvironment.getApplication()
        val patient = ServerGroupUserInfo(8001L, "患者", "", "PATIENT", "MEMBER", null)
        NormalChatActivity.startActivity(app, ServerGroupInfo(null, 9001L, 1, "", "患者", null, null, 1, 0L, true,
            "MEMBER", null, null, mutableListOf(patient), null, 0, 1))
        return Robolectric.buildActivity(NormalChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun aTypedTextGoesOutOnTheSocket() {
        // a consultation is running, with 1 h 2 min 30 s left
        val answers = mapOf("get_latest_advisory_info" to """{"advisoryId":1,"imGroupId":9001,"latestStatus":1,"countdownTime":3750000}""")
        // the IM stores the group of a message the patient sent before the history's, under the server's title
        startIm(answers, """{"serverMsgId":2,"clientMsgId":12,"messageType":"Text","createTime":1699999940000,"version":"4.0",
            "body":"{\"text\":\"在吗\"}","sender":{"userId":8001,"userName":"患者","sysRole":"PATIENT","bizRole":"PATIENT"},
            "group":{"groupId":9001,"groupType":1,"groupTitle":"问诊","unReadCount":1,"bizId":"","requestUserRole":"MEMBER"}}""")
        gateway.idleUntil { storedTitle() == "问诊" }
        val chat = openChat()
        // bound to the service, the chat gives the stored group its title and asks for its messages
        gateway.idleUntil { storedTitle() == "患者" }
        gateway.idleUntil { "/api/share-im-center/1.0/queryMessages" in paths }
        gateway.idleUntil { chat.findViewById<TextView>(R.id.tv_countdown).text.toString() == "01小时02分" }
        // the patient's message (a left row) is laid out in the list on the screen, with a height
        val list = chat.findViewById<RecyclerView>(R.id.rv_list)
        gateway.idleUntil { (0 until list.childCount).any { list.getChildAt(it).height > 0 && shows(list.getChildAt(it), "医生您好，血糖偏高") } }
        // scrolled up to it, the patient's prescription message before it shows as a row too
        val prescription = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == MessageType.Prescription.getLeftMsgType() }
        list.scrollToPosition(prescription)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(list.findViewHolderForAdapterPosition(prescription))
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

        // the IM hands on the consultation's change to no status yet: the chat asks for its suggestions and stays open
        paths.clear()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ReveiverEventKt.RECEIVER_ACTION_INQUIRY_ORDER_STATE)
            .putExtra(ReveiverEventKt.RECEIVER_ACTION_KEY_INQUIRY_ORDER_STATE, """{"advisoryId":3001,"imGroupId":9001}"""))
        gateway.idleUntil { paths.isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, chat.isFinishing)
    }

    @Test
    fun thePriceBarsSettingOpensTheServiceFeePage() {
        // the launcher sets up the Flutter page router, as when the app starts
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create()
        startIm(mapOf("query_advisory_price" to """{"price":2500,"showInChat":true}"""))
        val chat = openChat()
        val setting = chat.findViewById<View>(R.id.tv_prescription_fee_setting)
        gateway.idleUntil { setting.visibility == View.VISIBLE }
        setting.performClick()
        val page = shadowOf(chat).nextStartedActivity
        assertEquals(PageRouter.zyServiceFee, page.getStringExtra(FlutterBoostActivity.EXTRA_URL))
        assertEquals(8001L, (page.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM) as Map<*, *>)["key_patient_id"])
    }

    @Test
    fun theHealthManagerTeamRouteListsTheTeamsChats() {
        startIm(mapOf("queryGroupList" to """{"code":"NO_ERROR","message":"","data":{"hasMoreData":false,"data":[{"groupId":9101,
            "groupType":12,"groupTitle":"健管师团队","unReadCount":0,"bizId":"DOCTOR_CO","requestUserRole":"MEMBER","lastMessage":{"clientMsgId":1,
            "messageType":"Text","body":"{\"text\":\"明天复诊\"}","createTime":1765000000000,"version":"4.0","userId":1}}]}}"""))
        ActivityController.instance.mActivities.clear() // pages of earlier tests
        val flutterPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        PageRouter.openPageByUrl(flutterPage, PageRouter.welveDexManagerTeam, HashMap<String, Any>())
        val list = Robolectric.buildActivity(HealthManagerTeamListActivity::class.java, shadowOf(flutterPage).nextStartedActivity).setup().visible().get()

        val row = { list.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(0)?.itemView }
        gateway.idleUntil { row() != null }
        assertEquals("明天复诊", row()!!.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    private val history = """{"ok":true,"result":{"code":"NO_ERROR","message":"","data":{"nextToken":null,"hasMoreData":false,"data":[
        {"serverMsgId":3,"clientMsgId":13,"messageType":"Prescription","createTime":1699999990000,"body":"{}",
         "sender":{"userId":8001,"userName":"患者","sysRole":"PATIENT","bizRole":"PATIENT"},"group":{"groupId":9001,"groupType":1,"unReadCount":0}},
        {"serverMsgId":1,"clientMsgId":11,"messageType":"Text","createTime":1700000000000,"body":"{\"text\":\"医生您好，血糖偏高\"}",
         "sender":{"userId":8001,"userName":"患者","sysRole":"PATIENT","bizRole":"PATIENT"},"group":{"groupId":9001,"groupType":1,"unReadCount":0}}]}}}"""

    @Test
    fun aGrantedCameraWithTheStorageRefusedOnceLeavesTheDoctorOnThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        PermissionWarnUtil.requestCameraAndStorage(page, object : PermissionWarnCallBack {
            override fun onDeny() { answers += "deny" }
            override fun onOk() { answers += "ok" }
        })
        val agree = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(agree, "同意并设置", View.FIND_VIEWS_WITH_TEXT)
        agree.single().performClick()

        // the system asks for the storage alone and may ask again: a rationale applies to it
        shadowOf(page.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        page.supportFragmentManager.findFragmentByTag("RxPermissionsStandIn")!!.onRequestPermissionsResult(42,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("deny"), answers)
        val started = generateSequence { shadowOf(page).nextStartedActivity }.map { it.action }.toList()
        assertFalse(Settings.ACTION_APPLICATION_DETAILS_SETTINGS in started)
    }

    private fun shows(view: View, text: String): Boolean =
        view is TextView && view.text.toString() == text || view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }
}

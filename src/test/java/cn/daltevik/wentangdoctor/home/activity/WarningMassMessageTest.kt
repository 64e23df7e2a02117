/*
 * Walks a batch send from WarningManageActivity. The server serves three warning records, two rows
 * are picked in batch mode, and the send page is built from the intent that was started for them.
 * After the text is sent, every request so far is drained and keyed by the last segment of its
 * path. The test then checks the warning ids marked handled, the patient ids messaged and the
 * text.
 */
package cn.daltevik.wentangdoctor.home.activity

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.patient.activity.UntreatedWarningSendMsgActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Mass messages (from the untreated warnings): patients chosen on the untreated warnings
 * list get one message; their warnings are marked handled, then the text goes out to them
 * through the gateway's group send.
 */
@RunWith(RobolectricTestRunner::class)
class WarningMassMessageTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    @Test
    fun theChosenPatientsGetOneMessage() {
        gateway.answerByPath { path ->
            when {
                // Record i has id i and patientId 100+i, so picking rows 0 and 1 should mark ids
                // [1,2] and message patients [101,102].
                path.endsWith("glycemic_record") -> """{"totalNum":3,"data":[${(1..3).joinToString(",") {
                    """{"id":$it,"patientId":${100 + it},"patientName":"患者$it","glycemicNumber":"13.$it"}""" }}]}"""
                // Every other path answers a JSON null.
                path.endsWith("glycemic_record_set") -> """{"value":true}"""
                else -> "null"
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(WarningManageActivity::class.java).setup().visible().get()
        // Null until the row is bound, so it serves as the wait condition.
        val row = { i: Int -> page.findViewById<RecyclerView>(R.id.rv_list)?.findViewHolderForAdapterPosition(i)?.itemView }
        gateway.idleUntil { row(1) != null }

        // batch mode, then two of the three patients
        page.findViewById<View>(R.id.tv_send_or_status).performClick()
        gateway.idleUntil { row(0) != null }
        row(0)!!.performClick()
        gateway.idleUntil { row(1) != null }
        row(1)!!.performClick()
        // The same button, now in batch mode, passes the choice on to the message page.
        page.findViewById<View>(R.id.tv_send_or_status).performClick()

        // Built from the intent the list page started, so it carries the chosen patients.
        val sender = Robolectric.buildActivity(UntreatedWarningSendMsgActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        sender.findViewById<EditText>(R.id.edt_msg).setText("请复测血糖")
        sender.findViewById<View>(R.id.btn_send).performClick()
        // the gateway's requests by path, once the group send has come
        val requests = mutableMapOf<String, String>()
        gateway.idleUntil {
            // takeRequest with a zero wait returns null once the queue is empty, which ends the
            // sequence. A later request on the same path overwrites an earlier one in the map.
            generateSequence { gateway.server.takeRequest(0, TimeUnit.SECONDS) }
                .forEach { requests[it.requestUrl!!.encodedPath.substringAfterLast('/')] = it.body.readUtf8() }
            "group_send_im_message" in requests
        }
        assertEquals("[1,2]", JSONObject(requests["glycemic_record_set"]!!).getJSONArray("ids").toString())
        val sent = JSONObject(requests["group_send_im_message"]!!)
        assertEquals("[101,102]", sent.getJSONArray("toIds").toString())
        // The text sits in a JSON string inside the body field, so it is parsed twice.
        assertEquals("请复测血糖", JSONObject(sent.getString("body")).getJSONObject("body").getString("text"))
    }
}

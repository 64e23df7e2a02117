/*
 * Tests the medical record view model. In the first test, requestInitData loads the patient's
 * current record from current_medical_detail. The record takes the IM group id "g1" from the
 * arguments, not the "other" in the answer. sendMedicalRecordToPatient then posts the loaded
 * recordsId, the patient, the group, the guidance number and the form map to medical_history_add,
 * and the page finishes. The second test drives the real history details activity: its select
 * button and confirm dialog set result 16. Passing that result to onPageResult keeps this
 * patient's name, age and sex but takes the old record's description and diagnosis.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details.HistoricalMedicalRecordDetailsActivity
import com.welvedex.router.addRouterParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Medical records: the patient's current record comes from the gateway and the filled record
 * goes back to it for the patient, under the same record id; a record picked on its history page
 * keeps this patient's name, age and sex.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalRecordTest {

    /**
     * The rule hands its value to LoginInfoUtil.setUserGwBaseUrl, which this file's imports show
     * is where the user gateway URL is stored.
     */
    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    private fun open(arguments: Bundle): MedicalRecordViewModel {
        val viewModel = MedicalRecordViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(arguments)
        return viewModel
    }

    @Test
    fun theCurrentRecordIsLoadedAndSentBackForThePatient() {
        // The answers are set up in the order the requests come: the record load first, then "{}"
        // for the send. The answer's groupId is "other" so that the argument "g1" can be seen to
        // win.
        gateway.answer("""{"recordsId":"r9","patientId":"p1","name":"张三","age":56,"sex":1,"groupId":"other","advisoryResult":["2型糖尿病"]}""")
        gateway.answer("{}")
        val viewModel = open(Bundle()
            .addRouterParam(RouterConstant.MedicalRecord.patientId, "p1")
            .addRouterParam(RouterConstant.MedicalRecord.imGroupId, "g1")
            .addRouterParam(RouterConstant.MedicalRecord.guidanceNo, "n1"))
        // observeForever needs no lifecycle owner, so a plain counter can record each finish
        // emission inside a unit test.
        var finished = 0
        viewModel.initPageActionNotifier().finishLiveData.observeForever { finished++ }

        viewModel.requestInitData()
        gateway.idleUntil { viewModel.medicalRecordDataBeanLiveData.value != null }
        val record = viewModel.medicalRecordDataBeanLiveData.value!!
        assertEquals("张三", record.name)
        assertEquals("g1", record.groupId)
        val load = gateway.request().requestUrl!!
        assertEquals("/api/medical_history/1.0/current_medical_detail", load.encodedPath)
        assertEquals("p1", load.queryParameter("patientId"))

        // A bare View fills the view parameter. The map plays the form's fields, and its
        // handlingSuggestions text must appear in the sent body.
        viewModel.sendMedicalRecordToPatient(View(RuntimeEnvironment.getApplication()),
            mutableMapOf("advisoryResult" to listOf("2型糖尿病"), "handlingSuggestions" to "低盐饮食"))
        gateway.idleUntil { finished > 0 }
        val sent = gateway.request()
        assertEquals("/api/medical_history/1.0/medical_history_add", sent.requestUrl!!.encodedPath)
        val body = sent.body.readUtf8()
        // The test checks for substrings rather than parsing the JSON, so field order in the body
        // does not matter. The body is also passed as the failure message.
        listOf("\"recordsId\":\"r9\"", "\"patientId\":\"p1\"", "\"groupId\":\"g1\"", "\"guidanceNo\":\"n1\"", "低盐饮食")
            .forEach { assertTrue(body, body.contains(it)) }
    }

    @Test
    fun aRecordPickedFromTheHistoryKeepsThisPatient() {
        // The positional arguments fill only patientId "p1", name "张三", age 56, sex 1 and groupId
        // "g1"; the rest are null.
        val current = MedicalRecordDataBean(null, "p1", null, "张三", null, null, 56, 1, null, null, null, null,
            null, null, null, null, null, "g1", null, null, null, null)
        val viewModel = open(Bundle().addRouterParam(RouterConstant.MedicalRecord.medicalRecordDataBean, current))
        // Idling lets whatever handleArguments posted run before the result arrives.
        shadowOf(Looper.getMainLooper()).idle()
        // The old record differs in name, age and sex, which must not carry over, and in
        // description and diagnosis, which must.
        val old = current.copy(recordsId = "r1", name = "李四", age = 70, sex = 2, medicalDesc = "多饮多尿",
            advisoryResult = listOf("2型糖尿病"))

        // picked on the history record's own page, and confirmed
        val app = RuntimeEnvironment.getApplication()
        val details = Robolectric.buildActivity(HistoricalMedicalRecordDetailsActivity::class.java,
            Intent(app, HistoricalMedicalRecordDetailsActivity::class.java)
                .putExtras(HistoricalMedicalRecordDetailsActivity.getIntentBundle(old, true))).setup().visible().get()
        Thread.sleep(600) // the app-wide click guard counts wall-clock time
        details.findViewById<View>(R.id.tv_select_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Each dialog button uses the same id, tv_button, inside ll_buttons, so the confirm button
        // is found by its text 确定.
        val buttons = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.ll_buttons)
        (0 until buttons.childCount).map { buttons.getChildAt(it).findViewById<TextView>(R.id.tv_button) }
            .first { it.text == "确定" }.performClick()
        assertEquals(16, shadowOf(details).resultCode)

        // The details page's own result intent is passed on with the code 16 it set, so
        // onPageResult sees what the details page produced.
        viewModel.onPageResult(4100, 16, shadowOf(details).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val now = viewModel.medicalRecordDataBeanLiveData.value!!
        assertEquals(listOf("张三", 56, 1), listOf(now.name, now.age, now.sex))
        assertEquals("多饮多尿", now.medicalDesc)
        assertEquals(listOf("2型糖尿病"), now.advisoryResult)
    }
}

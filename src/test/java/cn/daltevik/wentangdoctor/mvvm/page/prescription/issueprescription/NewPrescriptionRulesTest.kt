/*
 * Checks the new prescription view model directly, and walks the quick prescription page, the drug
 * picker and the template list as Robolectric activities. A local gateway rule serves the answers
 * and hands its URL to LoginInfoUtil. Each page test takes the intent a page started from that
 * page's shadow and builds the next activity from it. Answers are queued on the gateway before the
 * call that uses them. idleUntil then runs the main looper until the awaited state shows.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mine.activity.AddCustomDrugActivity
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import com.welvedex.router.addRouterParam
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.mvvm.bean.IllnessDiagnosisResultBean
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionActivity
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.prescriptiontemplate.PrescriptionTemplateListActivity
import com.google.android.material.chip.ChipGroup
import com.welletix.common.ActivityController
import com.welletix.jkyswidget.CustomToolbar
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.bean.PrescriptionPatientBasicInfoBean
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * New prescription: before it is sent, the patient (name of two characters or more, age 1
 * to 200, a complaint that is not blank), the diagnosis and every drug's usage are checked, the
 * first fault named; the total price is each drug's price in fen times its quantity, in yuan. On the
 * quick prescription page a chosen diagnosis shows as a chip, and the drug picker offers the
 * missing-drug entry; a doctor who may prescribe Chinese herbs finds the herb prescription page in the
 * quick prescription's herb tab; the prescription template route lists the gateway's templates.
 */
@RunWith(RobolectricTestRunner::class)
class NewPrescriptionRulesTest {

    /**
     * The rule gives each test its own gateway, and its callback stores the gateway's URL as the
     * user gateway base URL.
     */
    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    /** Lets the app's guard against repeated taps (half a second of wall-clock time) pass the next one. */
    private fun tap(view: View) {
        Thread.sleep(600)
        view.performClick()
        // Idling finishes work posted by the click, such as starting an activity, before the
        // caller looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Every usage field the check reads is filled, so a drug built with a null num can fail only
     * on its quantity.
     */
    private fun drug(itemId: Long, realPrice: Long, num: String?) = DrugInfo(itemId, realPrice = realPrice, num = num,
        drugUsage = "口服", usageFrequencyName = "每日3次", perNum = "1", perUnit = "片", dose = "7", unit = "盒")

    /**
     * checkParams(false) returns false on a fault and shows that fault as a toast, so the latest
     * toast is the fault's message.
     */
    private fun refused(viewModel: NewPrescriptionViewModel): String {
        assertFalse(viewModel.checkParams(false))
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun thePrescriptionIsCheckedBeforeItIsSentAndPricedInYuan() {
        val viewModel = NewPrescriptionViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(Bundle().apply { putBoolean(NewPrescriptionViewModel.KEY_IS_QUICK_PRESCRIPTION, true) })
        val patient = PrescriptionPatientBasicInfoBean(age = 56, name = "张", sex = 1, patientComplaint = "口渴多饮")
        viewModel.mPatientInfo.value = patient

        // A one-character name fails first. Each later step repairs only the fault just named, so
        // the rules are reached in the order the check applies them.
        assertEquals("姓名需输入2-20位汉字", refused(viewModel))
        patient.name = "张三"
        patient.age = 201
        assertEquals("请输入正确的年龄", refused(viewModel))
        patient.age = 56
        patient.patientComplaint = "   "
        assertEquals("主诉不能为空", refused(viewModel))
        patient.patientComplaint = "口渴多饮"
        assertEquals("请输入疾病诊断", refused(viewModel))
        viewModel.mIllnessDiagnosis.value = arrayListOf("2型糖尿病")
        viewModel.mSelectedDrugListAdapter.setList(listOf(drug(5, 1250, "2"), drug(6, 399, null)))
        // Drugs are counted from 1 in the message, so the second drug, whose num is null, is named
        // as drug 2.
        assertEquals("请填写药品2的开药数量", refused(viewModel))

        // The quantity is changed on the adapter's own item, which is the item the check and the
        // price read.
        viewModel.mSelectedDrugListAdapter.data[1].num = "3"
        assertTrue(viewModel.checkParams(false))
        viewModel.calculateTotalPrice()
        // 1250 fen × 2 plus 399 fen × 3 is 2500 + 1197 = 3697 fen, which is 36.97 yuan.
        assertEquals(36.97f, viewModel.mTotalPrice.value!!, 0.001f)
    }

    @Test
    fun aChosenDiagnosisShowsAsAChipAndTheDrugPickerOffersTheMissingDrugEntry() {
        // Every path answers the JSON literal null, so the page's own startup requests get an
        // empty answer.
        gateway.answerByPath { "null" }
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Thread.sleep(600)
        // showQuickType starts the page from the bare home activity, and the intent it started is
        // used to build the page.
        NewPrescriptionActivity.showQuickType(home)
        val page = Robolectric.buildActivity(NewPrescriptionActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        tap(page.findViewById(R.id.fl_disease_diagnosis))
        // The diagnosis picker is started for a result. Handing its own intent back with RESULT_OK
        // sends the answer to the page's result handling.
        val toDiagnosis = shadowOf(page).nextStartedActivityForResult.intent
        // The chosen illnesses arrive as one router parameter under the diagnosis list key, in the
        // same form a real picker would send them.
        shadowOf(page).receiveResult(toDiagnosis, Activity.RESULT_OK, Intent().putExtras(
            Bundle().addRouterParam(RouterConstant.DiseaseDiagnosis.illnessList, IllnessDiagnosisResultBean(arrayListOf("2型糖尿病")))))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val chips = page.findViewById<ChipGroup>(R.id.cg_disease_diagnosis)
        assertEquals("2型糖尿病", (chips.getChildAt(0) as TextView).text)

        tap(page.findViewById(R.id.tv_add_drug))
        val toPicker = shadowOf(page).nextStartedActivityForResult.intent
        // The picker is built from the intent the page started, so it receives the page's extras.
        assertEquals(SelectDrugForPrescriptionActivity::class.java.name, toPicker.component!!.className)
        val picker = Robolectric.buildActivity(SelectDrugForPrescriptionActivity::class.java, toPicker).setup().get()
        // The missing-drug entry is the toolbar's second right-hand text, and it must be showing
        // before it is tapped.
        val missingDrug = picker.findViewById<CustomToolbar>(R.id.custom_tool_bar).tvRightSecond
        assertTrue(missingDrug.isShown)
        tap(missingDrug)
        // The custom drug page is started through the application, so it is read from the
        // application's shadow, not the picker's.
        assertEquals(AddCustomDrugActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTemplateRouteListsTheGatewaysTemplates() {
        // Only a path ending in template_List gets a row, and that row's name is what the first
        // list item has to show.
        gateway.answerByPath { if (it.endsWith("template_List")) """{"data":[{"id":3,"name":"糖尿病常用","illness":["2型糖尿病"]}]}""" else "null" }
        ActivityController.instance.mActivities.clear() // pages of earlier tests
        val flutterPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The template route is opened from a plain activity, the way a Flutter page opens it; the
        // empty map passes no parameters.
        PageRouter.openPageByUrl(flutterPage, PageRouter.zyPrescriptionTemplateList, HashMap<String, Any>())
        // visible() attaches the window so the RecyclerView lays out rows, which
        // findViewHolderForAdapterPosition needs before it can return one.
        val page = Robolectric.buildActivity(PrescriptionTemplateListActivity::class.java, shadowOf(flutterPage).nextStartedActivity).setup().visible().get()

        // The lookup is a lambda so it runs again on each poll, because the row exists only once
        // the answer has been bound and laid out.
        val row = { page.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(0)?.itemView }
        gateway.idleUntil { row() != null }
        assertEquals("糖尿病常用", row()!!.findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun theQuickPrescriptionHoldsTheHerbPageForAHerbPrescriber() {
        // canTraditionalPrescribe = 1 is the login flag this test sets for the herb tab, and it is
        // cleared after the check.
        LoginInfoUtil.setLoginInfo(DoctorCompleteInfo().apply { canTraditionalPrescribe = 1 })
        val quick = Intent(RuntimeEnvironment.getApplication(), NewPrescriptionActivity::class.java)
            .putExtra(NewPrescriptionViewModel.KEY_IS_QUICK_PRESCRIPTION, true) // as the home tab's quick prescription opens it
        val page = Robolectric.buildActivity(NewPrescriptionActivity::class.java, quick).setup().get()
        // The herb tab's container has to hold a FlutterBoost fragment, which is the herb
        // prescription page.
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_chinese) is FlutterBoostFragment)
        LoginInfoUtil.clearLoginInfo()
    }

    /**
     * A stored prescription with id 9, patient 7 and no items. The replace test and the continue
     * test both load it as the detail answer.
     */
    private val storedPrescription = """{"id":9,"patientId":7,"patientName":"张三","patientSex":1,"patientAge":56,""" +
        """"patientComplaint":"口渴多饮","illness":["2型糖尿病"],"itemList":[]}"""

    @Test
    fun aReplacedPrescriptionPassesTheCheckWithItsPatient() {
        // The single queued body answers the detail request that the replace id starts.
        gateway.answer(storedPrescription)
        val viewModel = NewPrescriptionViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(Bundle().apply { putString(NewPrescriptionViewModel.KEY_REPLACE_ID, "9") })
        // The patient comes from the stored answer, so its name, age and complaint must satisfy
        // each patient rule.
        gateway.idleUntil { viewModel.mPatientInfo.value?.name == "张三" }
        // The stored prescription has no items, so one drug with every usage field filled is added
        // for the check to pass.
        viewModel.mSelectedDrugListAdapter.setList(listOf(drug(5, 1250, "2")))

        assertTrue(viewModel.checkParams(false))
    }

    @Test
    fun aContinuedPrescriptionIsAddedWithoutTheSourcesId() {
        // The detail path gets the stored prescription, and every other path, the add among them,
        // gets ok true.
        gateway.answerByPath { if (it.endsWith("detail")) storedPrescription else """{"ok":true}""" }
        val viewModel = NewPrescriptionViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(Bundle().apply { putString(NewPrescriptionViewModel.KEY_CONTINUOUS_PRESCRIPTION_ID, "9") })
        gateway.idleUntil { viewModel.mPatientInfo.value?.name == "张三" }

        // Recorded requests come back in the order they were sent, so the detail request from
        // handleArguments is taken off before the add.
        viewModel.finallyUploadPrescription()
        gateway.request() // the detail
        val add = gateway.request()
        assertEquals("/api/prescription/3.0/add", add.requestUrl!!.encodedPath)
        val body = org.json.JSONObject(add.body.readUtf8())
        assertEquals(7L, body.getLong("patientId"))
        // The add keeps the source's patient 7 but sends no id, so it does not name prescription
        // 9.
        assertTrue(body.isNull("id"))
    }
}

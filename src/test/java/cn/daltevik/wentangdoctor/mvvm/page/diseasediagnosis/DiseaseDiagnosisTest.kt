/*
 * Tests the disease diagnosis activity with the local gateway answering by path.
 * diagnosis_commonly gives two recent tags, diagnosis_list gives two search suggestions, and
 * anything else gives true. One test types text, picks the first suggestion and saves. The other
 * opens with five diagnoses and taps two recent tags: the sixth is accepted, while the seventh is
 * refused with a toast and its tag left unchecked. Each result is read back from the activity's
 * result intent through the same router key the page is opened with.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.theme.ThemeManager
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.IllnessDiagnosisResultBean
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.welvedex.router.addRouterParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Disease diagnosis: the page searches the gateway as the doctor types, a picked suggestion
 * becomes a diagnosis and saving hands the list back; at most six diagnoses, no duplicate.
 */
@RunWith(RobolectricTestRunner::class)
class DiseaseDiagnosisTest {

    @get:Rule
    val gateway = LocalGateway()

    @Before
    fun setUp() {
        // what App.onCreate sets up for every MVVM activity
        ThemeManager.initialize()
        // Matching is by path ending. The two canned lists are what the recent-tag list and the
        // suggestion list show below; every other path gets the literal true.
        gateway.answerByPath { path ->
            when {
                path.endsWith("diagnosis_commonly") -> """{"data":["高血压","高血脂"]}"""
                path.endsWith("diagnosis_list") -> """{"data":[{"diagnosisName":"2型糖尿病"},{"diagnosisName":"糖尿病肾病"}]}"""
                else -> "true"
            }
        }
    }

    /**
     * With null, the intent carries no illnessList extra and the page starts with no diagnoses.
     * Otherwise the list goes in wrapped in IllnessDiagnosisResultBean under the router key. The
     * main looper is idled so work the page posted during setup runs before the test continues.
     */
    private fun open(initial: ArrayList<String>?): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DiseaseDiagnosisActivity::class.java)
        if (initial != null) {
            intent.putExtras(Bundle().addRouterParam(RouterConstant.DiseaseDiagnosis.illnessList, IllnessDiagnosisResultBean(initial)))
        }
        val activity = Robolectric.buildActivity(DiseaseDiagnosisActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun list(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Measures at exactly 1080 wide and at most 1920 high, lays out, and reports whether rows
     * exist; idleUntil retries it until the adapter's data has produced row views.
     */
    private fun laidOut(rv: RecyclerView): Boolean {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv.childCount > 0
    }

    /**
     * Waits for the recent tags to have rows, then finds the row whose tag text matches. Moving
     * the clock 600 ms puts each tap past the 500 ms window, so the second of two calls in a row
     * is not dropped.
     */
    private fun clickRecentTag(activity: Activity, text: String) {
        val recent = list(activity, R.id.rv_tag_recent_diagnosis)
        gateway.idleUntil { (recent.adapter?.itemCount ?: 0) > 0 && laidOut(recent) }
        val tag = (0 until recent.childCount).map { recent.getChildAt(it).findViewById<View>(R.id.tv_recent_use_diagnosis) }
            .first { (it as android.widget.TextView).text.toString() == text }
        // the page takes one tap per 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tag.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typedTextIsSearchedAndThePickedDiagnosisGoesBack() {
        val activity = open(null)
        val selected = list(activity, R.id.rv_tag_selected_diagnosis)
        gateway.idleUntil { laidOut(selected) }
        activity.findViewById<EditText>(R.id.et_input_diagnosis_hint).setText("糖尿")

        val suggest = list(activity, R.id.rv_suggest_disease_diagnosis)
        gateway.idleUntil { (suggest.adapter?.itemCount ?: 0) >= 2 && laidOut(suggest) }
        // takeRequest with a zero timeout returns null once no request is queued, which ends the
        // sequence. If no diagnosis_list request was recorded, first throws and the test fails.
        val search = generateSequence { gateway.server.takeRequest(0, TimeUnit.SECONDS) }
            .first { it.path!!.contains("diagnosis_list") }.requestUrl!!
        assertEquals("糖尿", search.queryParameter("diagnosisName"))
        // A new search starts from page 1.
        assertEquals("1", search.queryParameter("pageNo"))
        assertEquals(View.VISIBLE, suggest.visibility)

        // Row 0 is the first canned suggestion, so that name is the one expected back at the end.
        suggest.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping rl_right_sec_cell saves: the page finishes with RESULT_OK and the selected list
        // in its result intent.
        activity.findViewById<View>(R.id.rl_right_sec_cell).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val back = RouterConstant.DiseaseDiagnosis.illnessList.get(shadowOf(activity).resultIntent.extras)
        assertEquals(arrayListOf("2型糖尿病"), back!!.illnessList)
    }

    @Test
    fun aSeventhDiagnosisIsRefusedAndTheTagUnchecked() {
        // Five starting diagnoses plus the first tag make six; the second tag would be the
        // seventh.
        val activity = open(arrayListOf("a", "b", "c", "d", "e"))
        clickRecentTag(activity, "高血压")
        clickRecentTag(activity, "高血脂")

        assertEquals("最多可填6个疾病", ShadowToast.getTextOfLatestToast())
        val recent = list(activity, R.id.rv_tag_recent_diagnosis)
        // Laid out again so the row views match the adapter after the refused tap.
        laidOut(recent)
        val lipid = (0 until recent.childCount).map { recent.getChildAt(it).findViewById<android.widget.CheckedTextView>(R.id.tv_recent_use_diagnosis) }
            .first { it.text.toString() == "高血脂" }
        assertFalse(lipid.isChecked)

        activity.findViewById<View>(R.id.rl_right_sec_cell).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val back = RouterConstant.DiseaseDiagnosis.illnessList.get(shadowOf(activity).resultIntent.extras)
        // The five starting names keep their order, the accepted tag is appended, and the refused
        // one is absent.
        assertEquals(arrayListOf("a", "b", "c", "d", "e", "高血压"), back!!.illnessList)
    }
}

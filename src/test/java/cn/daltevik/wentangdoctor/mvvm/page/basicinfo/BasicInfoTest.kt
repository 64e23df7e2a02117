package cn.daltevik.wentangdoctor.mvvm.page.basicinfo

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.welletix.common.ActivityController
import com.welletix.jkyswidget.CustomToolbar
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
import org.robolectric.shadows.ShadowToast

/**
 * Basic information: opened from a push, the page fetches the doctor's profile again and
 * picks its step from the certification status and the prescribing right (status 0: any right
 * opens the prescribing step; status 3: only right 2 does). Routed from a Flutter page, it opens on its first step,
 * which refuses to go on while a field is empty and names the first one. A doctor in review with no certificates sees
 * the certificate step's empty page.
 */
@RunWith(RobolectricTestRunner::class)
class BasicInfoTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    private fun stepFor(status: Int, canPrescribe: Int): Int {
        gateway.answer("""{"status":$status,"canPrescribe":$canPrescribe}""")
        val viewModel = BasicInfoViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(Bundle().apply {
            putBoolean(BasicInfoActivity.KEY_IS_REFRESH_INFO, true)
            putInt(BasicInfoActivity.KEY_TYPE, 9)
        })
        gateway.idleUntil { viewModel.authType.value != null }
        assertEquals("/api/doctorInfo/1.0/doctor_base_info", gateway.request().requestUrl!!.encodedPath)
        return viewModel.authType.value!!
    }

    @Test
    fun thePushOpenedPageRefreshesTheProfileAndPicksItsStep() {
        assertEquals(2, stepFor(0, 1))
        assertEquals(1, stepFor(0, 0))
        assertEquals(1, stepFor(3, 1))
        assertEquals(2, stepFor(3, 2))
        assertEquals(0, stepFor(1, 2))
    }

    @Test
    fun theCertificationRecordRouteOpensTheFirstStepWhichRefusesAnEmptyHospital() {
        val paths = mutableListOf<String>()
        gateway.answerByPath { path ->
            synchronized(paths) { paths.add(path) }
            if (path.endsWith("doctor_base_info")) """{"name":"王医生","avatar":"https://img.example/a.png","isCanEditZhiYunAuth":true}""" else null
        }
        ActivityController.instance.mActivities.clear() // pages of earlier tests
        val flutterPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(PageRouter.openPageByUrl(flutterPage, PageRouter.zyCertificationRecord, HashMap<String, Any>()))
        val page = Robolectric.buildActivity(BasicInfoActivity::class.java, shadowOf(flutterPage).nextStartedActivity).setup().get()
        gateway.idleUntil { page.findViewById<CustomToolbar>(R.id.toolbar).tvRightFirst.visibility == View.VISIBLE
                && page.findViewById<EditText>(R.id.et_name)?.text?.toString() == "王医生" }
        assertEquals("保存", page.findViewById<CustomToolbar>(R.id.toolbar).tvRightFirst.text.toString())
        val warning = page.findViewById<View>(R.id.tv_hospital_warn)
        assertEquals(View.GONE, warning.visibility)

        page.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, warning.visibility)
        assertFalse(synchronized(paths) { paths.any { it.endsWith("edit_doctor_info") } })
    }

    @Test
    fun aDoctorInReviewWithNoCertificatesSeesTheEmptyCertificatePage() {
        gateway.answerByPath { """{"status":3,"canPrescribe":1}""" }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BasicInfoActivity.startActivityForPush(from)
        val page = Robolectric.buildActivity(BasicInfoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        gateway.idleUntil { page.findViewById<TextView>(R.id.tv_auth_empty_prompt)?.text?.toString() == "您已提交智云认证，请等待后台审核" }
        LoginInfoUtil.clearLoginInfo() // the refreshed profile would pick the other tests' steps
    }
}

package cn.daltevik.wentangdoctor.mvvm.page.basicinfo

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.common.theme.ThemeManager
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo.ImproveInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Job 8, basic information: opened from a push, the page fetches the doctor's profile again and
 * picks its step from the certification status and the prescribing right (status 0: any right
 * opens the prescribing step; status 3: only right 2 does). Its first step refuses to go on while a
 * field is empty and names the first one.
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
    fun theFirstStepRefusesAnEmptyHospital() {
        ThemeManager.initialize()
        val paths = mutableListOf<String>()
        gateway.answerByPath { path ->
            synchronized(paths) { paths.add(path) }
            if (path.endsWith("doctor_base_info")) """{"name":"王医生","avatar":"https://img.example/a.png","isCanEditZhiYunAuth":true}""" else "{}"
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ImproveInfoFragment.newInstance()).commitNow()
        gateway.idleUntil { host.findViewById<EditText>(R.id.et_name)?.text?.toString() == "王医生" }
        val warning = host.findViewById<View>(R.id.tv_hospital_warn)
        assertEquals(View.GONE, warning.visibility)

        host.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, warning.visibility)
        assertFalse(synchronized(paths) { paths.any { it.endsWith("edit_doctor_info") } })
    }
}

package cn.daltevik.wentangdoctor.mvvm.page.basicinfo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 8, basic information: opened from a push, the page fetches the doctor's profile again and
 * picks its step from the certification status and the prescribing right (status 0: any right
 * opens the prescribing step; status 3: only right 2 does).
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
}

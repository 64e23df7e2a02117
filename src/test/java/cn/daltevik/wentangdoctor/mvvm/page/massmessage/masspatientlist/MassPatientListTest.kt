/*
 * Tests the mass-message patient list view model's paging against the local gateway. Every load
 * goes to one endpoint with message id 9 and page size 50. A full page of 50 rows leaves loading
 * more open, a page of 3 ends it, and a refresh asks for page 1 again and replaces the rows. Each
 * answer is set up before load is called, because load waits for the refresh flag and then reads
 * the request that was made. A second test shows that without arguments no request is sent at all.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masspatientlist

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Mass messages: the patients one mass message went to come from the gateway fifty at a
 * time; a short page ends loading more, a refresh starts again at the first page.
 */
@RunWith(RobolectricTestRunner::class)
class MassPatientListTest {

    /**
     * JUnit reads rules from public members, so the annotation targets the property's getter.
     */
    @get:Rule
    val gateway = LocalGateway()

    /**
     * Builds a list body of `rows` patients numbered from 1, each with sex 1. For example,
     * answer(3) gives ids 1..3, which are appended after the first 50 rows.
     */
    private fun answer(rows: Int) = gateway.answer("""{"list":[${
        (1..rows).joinToString(",") { """{"patientId":$it,"name":"患者$it","age":60,"sex":1,"diseaseName":"2型糖尿病"}""" }
    }]}""")

    /**
     * The flag is set to false first so that idleUntil waits for the end of this request; if the
     * previous load's true were left in place, it would return at once. The path and the fixed
     * parameters are checked on every call, and pageNo is returned for the caller to assert.
     */
    private fun load(viewModel: MassPatientListViewModel, refresh: Boolean): String {
        viewModel.mRefreshEndFlag.value = false
        viewModel.reqeustListData(refresh)
        gateway.idleUntil { viewModel.mRefreshEndFlag.value == true }
        val url = gateway.request().requestUrl!!
        assertEquals("/api/doctor_patient/1.0/group_msg_users", url.encodedPath)
        assertEquals("9", url.queryParameter("chatMsgId"))
        assertEquals("50", url.queryParameter("pageSize"))
        return url.queryParameter("pageNo")!!
    }

    @Test
    fun patientsArePagedUntilAShortPageAndARefreshStartsAgain() {
        val viewModel = MassPatientListViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(Bundle().apply {
            putLong(MassPatientListViewModel.KEY_CHATMSG_ID, 9L)
            putLongArray(MassPatientListViewModel.KEY_SEND_UIDS, longArrayOf(1L, 2L))
        })
        // reqeustListData(false) asks for the next page, the same call load(viewModel, false)
        // makes below.
        val more = viewModel.listAdapter.loadMoreModule
        more.setOnLoadMoreListener { viewModel.reqeustListData(false) }

        // A full page: it is page 1, all 50 rows are shown, sex 1 reads as 男, and the status is
        // Complete rather than End, so more can still load.
        answer(50)
        assertEquals("1", load(viewModel, true))
        assertEquals(50, viewModel.listAdapter.data.size)
        assertEquals("男", viewModel.listAdapter.data[0].sexStr)
        assertEquals(LoadMoreStatus.Complete, more.loadMoreStatus)

        // Three rows are fewer than pageSize 50. They arrive as page 2 and are appended (50 + 3 =
        // 53), and the short page sets End.
        answer(3)
        assertEquals("2", load(viewModel, false))
        assertEquals(53, viewModel.listAdapter.data.size)
        assertEquals(LoadMoreStatus.End, more.loadMoreStatus)

        // The refresh goes back to page 1, and its 2 rows replace the 53 rather than being added
        // to them.
        answer(2)
        assertEquals("1", load(viewModel, true))
        assertEquals(2, viewModel.listAdapter.data.size)
    }

    @Test
    fun aPageOpenedWithoutArgumentsAsksForNoPatients() {
        val viewModel = MassPatientListViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        // With null arguments there is no message id. The request count is checked straight away,
        // and it is 0 without any waiting.
        viewModel.handleArguments(null)

        viewModel.reqeustListData(true)
        assertEquals(0, gateway.server.requestCount)
        assertEquals(0, viewModel.listAdapter.data.size)
    }
}

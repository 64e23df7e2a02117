/*
 * Tests FollowUpClinicPatientViewModel's paging and cancelling against gateway answers keyed by
 * path. The first follow_up_list call returns ten rows, every later call returns two, and the
 * count endpoint reports 12. The test refreshes and loads one more page, then checks the paging
 * parameters of the recorded list requests. Finally it cancels the first patient and checks that
 * both the row and the count drop by one.
 */
package cn.daltevik.wentangdoctor.mvvm.page.followupclinic

import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicInteger

/**
 * Follow-up clinic: the patients waiting for a follow-up visit come ten at a time, the next
 * page asked from the last patient's send time; cancelling one takes it off the list and the count.
 */
@RunWith(RobolectricTestRunner::class)
class FollowUpClinicTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    /**
     * Builds count rows with ids from to from+count-1 and sendTime 1000+id. For example, rows(1,
     * 10) gives ids 1 to 10, and the last row's sendTime, 1010, is the startTime expected on page
     * 2.
     */
    private fun rows(from: Int, count: Int) = (from until from + count).joinToString(",") {
        """{"patientId":$it,"patientName":"患者$it","patientSex":1,"sendTime":${1000 + it}}"""
    }

    @Test
    fun patientsArePagedBySendTimeAndACancelledOneLeaves() {
        // The page counter is updated from the server's dispatcher thread, not the test thread.
        val pages = AtomicInteger()
        gateway.answerByPath { path ->
            when {
                path.endsWith("follow_up_list") ->
                    if (pages.incrementAndGet() == 1) """{"data":[${rows(1, 10)}]}""" else """{"data":[${rows(11, 2)}]}"""
                path.endsWith("follow_up_count") -> """{"count":12}"""
                path.endsWith("follow_up_cancel") -> "{}"
                else -> null
            }
        }
        val viewModel = FollowUpClinicPatientViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        val adapter = viewModel.mAdapter

        viewModel.refresh()
        // The list and the count come from separate requests, so the wait covers both.
        gateway.idleUntil { adapter.data.size == 10 && viewModel.followUpClinicCount().value == 12L }
        // A full page of ten leaves load-more Complete; the second page's two rows, fewer than
        // ten, end it.
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)
        adapter.loadMoreModule.loadMoreToLoading()
        gateway.idleUntil { adapter.data.size == 12 }
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        // The first three requests are two list calls and one count call; only the list calls are
        // kept.
        val lists = (1..3).map { gateway.request().requestUrl!! }.filter { it.encodedPath.endsWith("follow_up_list") }
        assertEquals(listOf(null, "1010"), lists.map { it.queryParameter("startTime") })
        assertEquals(listOf("1", "2"), lists.map { it.queryParameter("pageNo") })

        // Position 0 holds patient 1; cancelling takes the count from 12 to 11.
        viewModel.cancel(0, 1L)
        gateway.idleUntil { adapter.data.size == 11 }
        assertEquals(11L, viewModel.followUpClinicCount().value)
        assertTrue(adapter.data.none { it.patientId == 1L })
    }
}

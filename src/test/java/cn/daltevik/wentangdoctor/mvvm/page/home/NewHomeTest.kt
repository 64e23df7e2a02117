/*
 * Tests NewHomeViewModel's top action buttons against path-keyed gateway answers. The icon list
 * has four codes: one unknown and one repeated. The three badge endpoints give 3, 2 and 5. After
 * queryTopAcitonButtons the test waits for all three badge values, then checks the adapter's
 * buttons and count and each badge, some of which are read off the HomeActionButton entries
 * themselves.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home

import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The native home tab: the top action buttons come in the gateway's order (unknown and
 * repeated codes left out), then carry their badges: warnings, drug-use applications and the
 * unread system messages.
 */
@RunWith(RobolectricTestRunner::class)
class NewHomeTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    @Test
    fun theTopActionsComeInTheGatewaysOrderWithTheirBadges() {
        gateway.answerByPath { path ->
            when {
                // Of the four codes, NO_SUCH_ACTION is dropped and the second WARN_MANAGEMENT is
                // dropped, which leaves two buttons in the gateway's order.
                path.endsWith("dt_action_icon_list") ->
                    """{"data":[{"code":"WARN_MANAGEMENT"},{"code":"NO_SUCH_ACTION"},{"code":"MEDICATION_APPLICATION"},{"code":"WARN_MANAGEMENT"}]}"""
                path.endsWith("glycemic_record_unread_num") -> """{"value":3}"""
                path.endsWith("unread_message_count") -> """{"unreadPrescriptionCount":2}"""
                path.endsWith("dt_msg_unread_count") -> """{"count":5}"""
                else -> "{}"
            }
        }
        val viewModel = NewHomeViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()

        viewModel.queryTopAcitonButtons()
        // Each badge arrives from its own request, so the wait covers all three before any
        // assertion.
        gateway.idleUntil {
            viewModel.mWarningManagerRedpoint.value != null && viewModel.mPrescriptionUnreadCount.value != null
                && viewModel.mSystemMessageUnreadCount.value != null
        }

        assertEquals(listOf(HomeActionButton.WARNING_MANAGER, HomeActionButton.MEDICATION_APPLICATION),
            viewModel.mTopActionsAdapter.data)
        assertEquals(2, viewModel.mTopActionsCount.value)
        // The glycemic unread value 3 becomes the warning redpoint count, and it also sets
        // WARNING_MANAGER's unreadReadPoint.
        assertEquals(3, viewModel.mWarningManagerRedpoint.value)
        assertTrue(HomeActionButton.WARNING_MANAGER.unreadReadPoint)
        // unreadPrescriptionCount 2 ends up on the MEDICATION_APPLICATION entry, and
        // dt_msg_unread_count 5 becomes the system message count.
        assertEquals(2, HomeActionButton.MEDICATION_APPLICATION.unreadCount)
        assertEquals(5, viewModel.mSystemMessageUnreadCount.value)
    }
}

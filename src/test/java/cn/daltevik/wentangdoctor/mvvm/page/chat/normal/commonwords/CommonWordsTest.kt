/*
 * Tests the common-words fragment against the local gateway. One phrase list is queued as the
 * answer, and the fragment for group 8 is added to a bare FragmentActivity. The test waits until
 * the list holds both phrases and has row views. It then checks the query that went out, and
 * checks that tapping the second row posts that phrase's content on the SelectedCommonWords event
 * channel.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Common words: the chat's common-words tab lists one group's phrases from the gateway, and
 * a tapped phrase goes to the chat input.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWordsTest {

    /**
     * The rule hands the local server's base URL to LoginInfoUtil, so the fragment's requests
     * reach this gateway.
     */
    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    /**
     * Measures the list at exactly 1080 wide and at most 1920 high, then lays it out, so that rows
     * exist without a window; it returns whether any row view was created. Inside idleUntil it is
     * retried until the adapter's data has produced rows.
     */
    private fun laidOut(rv: RecyclerView): Boolean {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv.childCount > 0
    }

    @Test
    fun aGroupsPhrasesAreListedAndATappedOneGoesToTheChat() {
        gateway.answer("""[{"id":1,"content":"请按时服药","remark":"用药"},{"id":2,"content":"请明早空腹测血糖","remark":"血糖"}]""")
        val picked = ArrayList<String>()
        // observeForever needs no lifecycle owner; picked keeps every posted phrase, so the
        // assertion below also proves exactly one post.
        LiveEventBus.get<String>("SelectedCommonWords").observeForever(Observer { picked.add(it) })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CommonWordsFragment.newInstance(8L, "血糖"), CommonWordsFragment.TAG)
            .commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rv_commonwords_list)
        // Both conditions are needed: an item count of 2 does not yet mean row views exist, and
        // getChildAt(1) below needs the second row.
        gateway.idleUntil { (list.adapter?.itemCount ?: 0) == 2 && laidOut(list) }

        val sent = gateway.request().requestUrl!!
        assertEquals("/api/doctor_advisory/1.0/query_phrase", sent.encodedPath)
        // The 8L given to newInstance is sent as the phraseGroupId query parameter "8".
        assertEquals("8", sent.queryParameter("phraseGroupId"))
        list.getChildAt(1).performClick()
        // Runs whatever the click posted to the main looper before picked is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("请明早空腹测血糖"), picked)
    }
}

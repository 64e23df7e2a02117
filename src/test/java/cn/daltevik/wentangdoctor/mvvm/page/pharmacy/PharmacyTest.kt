/*
 * Tests the pharmacy pages against the local gateway. DrugSearchViewModel sends a keyword to
 * drug_list and lists the drugs, and its stored history keeps the ten newest keywords, with a
 * repeat moved to the front. On the real search page, a tapped result opens DrugDetailsActivity
 * with the drug's id. PharmacyDrugCategoryViewModel shows the type tabs only for two or more
 * types. The category page lists a category's drugs, and its toolbar offers AddCustomDrugActivity.
 * The prescription drug picker offers to add common drugs when its list is empty.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.drugdetails.DrugDetailsActivity
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.mine.activity.AddCustomDrugActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryViewModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchViewModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionActivity
import com.welletix.jkyswidget.CustomToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pharmacy: a keyword is searched on the gateway and its drugs listed; the search history
 * keeps the ten newest keywords, a repeated one moved to the front; a drug tapped on the search page
 * opens its details; the category page shows its type tabs only when there are two types or more,
 * lists a category's drugs and offers the missing-drug entry; the prescription's drug picker offers to add common
 * drugs while there are none.
 */
@RunWith(RobolectricTestRunner::class)
class PharmacyTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    /**
     * Opens the search view model with an empty argument bundle, as both search tests need.
     */
    private fun search(): DrugSearchViewModel {
        val viewModel = DrugSearchViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(Bundle())
        return viewModel
    }

    @Test
    fun aKeywordListsTheGatewaysDrugs() {
        gateway.answer("""{"data":[{"itemId":5,"drugName":"二甲双胍片","status":1},{"itemId":6,"drugName":"二甲双胍缓释片","status":1}]}""")
        val viewModel = search()

        viewModel.requestSearch("二甲双胍")
        // isDataEmpty stays null until the search answer has been handled.
        gateway.idleUntil { viewModel.isDataEmpty.value != null }

        assertEquals(false, viewModel.isDataEmpty.value)
        assertEquals(listOf("二甲双胍片", "二甲双胍缓释片"), viewModel.drugAdapter.data.map { it.drugInfo.drugName })
        val sent = gateway.request().requestUrl!!
        assertEquals("/api/pharmacy/2.0/drug_list", sent.encodedPath)
        // The keyword is sent unchanged, and a new search starts at page 1.
        assertEquals("二甲双胍", sent.queryParameter("keyWord"))
        assertEquals("1", sent.queryParameter("pageNo"))
    }

    @Test
    fun aSearchedDrugOpensItsDetails() {
        // Only drug_list gets a drug; every other path is answered with "null".
        gateway.answerByPath { if (it.endsWith("drug_list")) """{"data":[{"itemId":5,"drugName":"二甲双胍片","status":1}]}""" else "null" }
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(DrugSearchActivity::class.java,
            Intent(app, DrugSearchActivity::class.java).putExtra(DrugSearchActivity.EXTRA_FROM, "")).setup().visible().get()
        // The editor action on the search field starts the search for 二甲双胍.
        page.findViewById<EditText>(R.id.et_search).apply { setText("二甲双胍") }.onEditorAction(3)
        // A lambda, because the row's view holder exists only after the list has been laid out, so
        // it must be read again on each check.
        val row = { page.findViewById<RecyclerView>(R.id.rlv_drug_list).findViewHolderForAdapterPosition(0)?.itemView }
        gateway.idleUntil { row() != null }
        Thread.sleep(600) // the app-wide click guard counts wall-clock time
        assertEquals("二甲双胍片", row()!!.findViewById<TextView>(R.id.tv_drug_title).text)
        row()!!.performClick()

        val opened = shadowOf(app).nextStartedActivity
        // The details page gets drugId 5 as a Long, the itemId of the tapped row.
        assertEquals(5L, RouterConstant.DrugDetails.drugId[opened.extras])
        val details = Robolectric.buildActivity(DrugDetailsActivity::class.java, opened).setup().get()
        assertEquals("添加到常用药品", details.findViewById<TextView>(R.id.tv_add_delete_common_drug).text)
    }

    @Test
    fun theHistoryKeepsTheTenNewestKeywordsOnce() {
        val viewModel = search()
        // The next view model reads the stored history back, so the history is cleared first to
        // start from nothing.
        viewModel.clearSearchHistory()
        (1..11).forEach { viewModel.putSearch2Sp("药$it") }
        viewModel.putSearch2Sp("药5")

        val again = search()
        // A new view model reads the stored history back and reports 10 entries.
        assertEquals(10, again.getSearchFromSp())
        assertEquals(listOf("药5", "药11", "药10", "药9", "药8", "药7", "药6", "药4", "药3", "药2"),
            again.historySearchListAdapter.data)
    }

    /**
     * Answers the drug_type request with the given types, then waits until the one-level type list
     * has been filled before checking the request path.
     */
    private fun categories(types: String): PharmacyDrugCategoryViewModel {
        gateway.answer("""{"data":$types}""")
        val viewModel = PharmacyDrugCategoryViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.requestInitData()
        gateway.idleUntil { viewModel.getOneLevelTypeListLiveData().value!!.isNotEmpty() }
        assertEquals("/api/pharmacy/2.0/drug_type", gateway.request().requestUrl!!.encodedPath)
        return viewModel
    }

    @Test
    fun theCategoryPageShowsTypeTabsOnlyForTwoTypesOrMore() {
        // Two types: the tab list shows and the single search row hides. One type below does the
        // opposite.
        val two = categories("""[{"id":1,"name":"西药"},{"id":2,"name":"中成药"}]""")
        assertEquals(listOf("西药", "中成药"), two.getOneLevelTypeListLiveData().value!!.map { it.data.name })
        assertEquals(true, two.getOneLevelTypeListVisible().value)
        assertEquals(false, two.getSearchSingleRowVisible().value)

        val one = categories("""[{"id":1,"name":"西药"}]""")
        assertEquals(false, one.getOneLevelTypeListVisible().value)
        assertEquals(true, one.getSearchSingleRowVisible().value)
    }

    @Test
    fun aCategoryListsItsDrugsAndOffersTheMissingDrugEntry() {
        // One answer for each of the three paths the category page requests; any other path gets
        // "null".
        gateway.answerByPath {
            when {
                it.endsWith("drug_type") -> """{"data":[{"id":1,"name":"西药"},{"id":2,"name":"中成药"}]}"""
                it.endsWith("drug_category_list") -> """{"data":[{"id":11,"name":"降糖药"}]}"""
                it.endsWith("drug_list") -> """{"data":[{"itemId":5,"drugName":"二甲双胍片","status":1}]}"""
                else -> "null"
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(PharmacyDrugCategoryActivity::class.java).setup().visible().get()
        // A lambda that tolerates a null view, because the row's title does not exist until the
        // drug list has arrived.
        val title = { page.window.decorView.findViewById<TextView>(R.id.tv_drug_title)?.text?.toString() }
        gateway.idleUntil { title() == "二甲双胍片" }

        Thread.sleep(600) // the app-wide click guard counts wall-clock time
        // The missing-drug entry is the toolbar's second right-hand text view. It must be shown,
        // and tapping it opens AddCustomDrugActivity.
        val missingDrug = page.findViewById<CustomToolbar>(R.id.toolbar).tvRightSecond
        assertTrue(missingDrug.isShown)
        missingDrug.performClick()
        assertEquals(AddCustomDrugActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyCommonDrugListOffersToAddCommonDrugs() {
        // Every path gets an empty data list, so the picker has no common drugs.
        gateway.answerByPath { """{"data":[]}""" }
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(SelectDrugForPrescriptionActivity::class.java).setup().visible().get()
        val add = { page.window.decorView.findViewById<View>(R.id.ll_add_common_drugs) }
        // Waits for a non-zero height as well as isShown, because a view can count as shown before
        // layout has given it a size.
        gateway.idleUntil { add()?.isShown == true && add()!!.height > 0 }

        add()!!.performClick()
        assertEquals(PharmacyDrugCategoryActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

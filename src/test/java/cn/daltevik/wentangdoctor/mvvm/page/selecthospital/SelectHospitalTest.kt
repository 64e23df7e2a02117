/*
 * Drives the hospital view model against the local gateway. It checks the query each search page
 * sends, when load-more ends, and how the region tree becomes lists for each level. It then opens
 * the hospital, department search and hospital department activities, made visible, and waits on
 * the gateway until each list's first row shows the answered name. Answers are queued before the
 * call, and requests are read back in the order they were sent.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mine.activity.DrOfficeActivity
import cn.daltevik.wentangdoctor.mvvm.page.dept.SearchDeptActivity
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Hospital choice: a hospital name is searched twenty at a time, the next page asked for
 * only after a full one; the region filter offers "不限" first at every level, each city's counties
 * under the same index as the city. The hospital page lists the gateway's hospitals on opening; the
 * department search lists the departments found for a keyword, the department page a hospital's.
 */
@RunWith(RobolectricTestRunner::class)
class SelectHospitalTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    /**
     * Each test gets a fresh view model with its page notifier already set up.
     */
    private fun open(): SelectHospitalViewModel {
        val viewModel = SelectHospitalViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        return viewModel
    }

    /**
     * Queues one answer: a bare JSON array of count hospitals with ids from `from` up to from +
     * count − 1, so hospitals(1, 20) gives ids 1 to 20.
     */
    private fun hospitals(from: Int, count: Int) =
        gateway.answer("[" + (from until from + count).joinToString(",") { """{"id":$it,"name":"人民医院$it","level":3}""" } + "]")

    @Test
    fun aNameIsSearchedPageByPage() {
        val viewModel = open()
        val more = viewModel.searchAdapter.loadMoreModule

        hospitals(1, 20)
        viewModel.searchData("人民")
        // showAddViewFlag is set only after the first page is handled, so waiting for it waits for
        // the answer.
        gateway.idleUntil { viewModel.showAddViewFlag.value != null }
        val first = gateway.request().requestUrl!!
        assertEquals("/api/doctorInfo/1.0/list_hospital", first.encodedPath)
        assertEquals("人民", first.queryParameter("hospitalName"))
        // A new keyword starts at page 1.
        assertEquals("1", first.queryParameter("pageNo"))
        assertEquals(20, viewModel.searchAdapter.data.size)
        assertEquals(true, viewModel.showAddViewFlag.value)

        hospitals(21, 5)
        // A full first page of 20 leaves load-more open, and triggering it asks for page 2.
        more.loadMoreToLoading()
        gateway.idleUntil { viewModel.searchAdapter.data.size == 25 }
        assertEquals("2", gateway.request().requestUrl!!.queryParameter("pageNo"))
        // Only 5 rows came back, fewer than 20, so load-more ends; the 25 rows are both pages
        // added together.
        assertEquals(LoadMoreStatus.End, more.loadMoreStatus)
        assertEquals(2, viewModel.pageNo)
    }

    @Test
    fun theRegionFilterStartsEveryLevelWithNoLimit() {
        // Two provinces. The first has one city with one county. The second has two cities, and
        // only the second city has counties.
        gateway.answer("""{"data":[
            {"id":31,"level":1,"name":"上海市","cityList":[{"id":3101,"level":2,"name":"市辖区","countryList":[{"id":310101,"level":3,"name":"黄浦区"}]}]},
            {"id":32,"level":1,"name":"江苏省","cityList":[{"id":3201,"level":2,"name":"南京市"},{"id":3202,"level":2,"name":"无锡市","countryList":[{"id":320205,"level":3,"name":"锡山区"}]}]}]}""")
        val viewModel = open()

        viewModel.getRegionList()
        gateway.idleUntil { viewModel.regionFilterBean.value != null }

        val filter = viewModel.regionFilterBean.value!!
        assertEquals(listOf("不限", "上海市", "江苏省"), filter.provinceList.map { it.name })
        // Index 0 is the 不限 province, and its city list holds only its own 不限.
        assertEquals(1, filter.cityList[0].size)
        // Index 2 is the second province, because the leading 不限 shifts each real entry up by one.
        assertEquals(listOf("不限", "南京市", "无锡市"), filter.cityList[2].map { it.name })
        // districtList[1][1] is the first city of the first province, shifted by one at both
        // levels.
        assertEquals(listOf("不限", "黄浦区"), filter.districtList[1][1].map { it.name })
        // A city without a countryList still gets a list, holding 不限 alone.
        assertEquals(listOf("不限"), filter.districtList[2][1].map { it.name })
        assertEquals(listOf("不限", "锡山区"), filter.districtList[2][2].map { it.name })
    }

    /** The text of view [id] in the list's first row, once a row holds it. */
    private fun firstRow(list: RecyclerView, id: Int) =
        list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theHospitalAndDepartmentPagesListTheGatewaysRows() {
        // Each page's list request gets its own answer by path. The department search row carries
        // a parent name, and the office answer wraps its rows in a departmentList object.
        gateway.answerByPath {
            when {
                it.endsWith("list_hospital") -> """[{"id":1,"name":"人民医院1","level":3}]"""
                it.endsWith("query_department_marking") -> """[{"id":"11","level":"2","parentId":"1","name":"内分泌科","parentDTO":{"name":"内科"}}]"""
                it.endsWith("dt_sysconf_department") -> """{"departmentList":[{"id":21,"name":"心内科"}]}"""
                else -> "null"
            }
        }
        // visible() lets the RecyclerViews lay out rows; without it there would be no view holder
        // to read.
        val hospitals = Robolectric.buildActivity(SelectHospitalActivity::class.java).setup().visible().get()
        val hospitalList = hospitals.findViewById<RecyclerView>(R.id.rvSearch)
        gateway.idleUntil { firstRow(hospitalList, R.id.tvSecondaryName) == "人民医院1" }

        val departments = Robolectric.buildActivity(SearchDeptActivity::class.java).setup().visible().get()
        // The keyword is set first, and the search is then sent by the editor's search action.
        departments.findViewById<EditText>(R.id.etSearch).apply { setText("内分泌") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val departmentList = departments.findViewById<RecyclerView>(R.id.rvSearch)
        // The row joins the parent department's name and the found department's name with a
        // hyphen.
        gateway.idleUntil { firstRow(departmentList, R.id.tvPrimaryName) == "内科-内分泌科" }

        // The hospital id is passed as a Long extra under hospitalId, and the department page is
        // expected to list that hospital's departments.
        val offices = Robolectric.buildActivity(DrOfficeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DrOfficeActivity::class.java).putExtra("hospitalId", 1L)).setup().visible().get()
        val officeList = offices.findViewById<RecyclerView>(R.id.rv_office)
        gateway.idleUntil { firstRow(officeList, R.id.tv_office_name) == "心内科" }
    }
}

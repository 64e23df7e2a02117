package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 8, hospital choice: a hospital name is searched twenty at a time, the next page asked for
 * only after a full one; the region filter offers "不限" first at every level, each city's counties
 * under the same index as the city.
 */
@RunWith(RobolectricTestRunner::class)
class SelectHospitalTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    private fun open(): SelectHospitalViewModel {
        val viewModel = SelectHospitalViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        return viewModel
    }

    private fun hospitals(from: Int, count: Int) =
        gateway.answer("[" + (from until from + count).joinToString(",") { """{"id":$it,"name":"人民医院$it","level":3}""" } + "]")

    @Test
    fun aNameIsSearchedPageByPage() {
        val viewModel = open()
        val more = viewModel.searchAdapter.loadMoreModule

        hospitals(1, 20)
        viewModel.searchData("人民")
        gateway.idleUntil { viewModel.showAddViewFlag.value != null }
        val first = gateway.request().requestUrl!!
        assertEquals("/api/doctorInfo/1.0/list_hospital", first.encodedPath)
        assertEquals("人民", first.queryParameter("hospitalName"))
        assertEquals("1", first.queryParameter("pageNo"))
        assertEquals(20, viewModel.searchAdapter.data.size)
        assertEquals(true, viewModel.showAddViewFlag.value)

        hospitals(21, 5)
        more.loadMoreToLoading()
        gateway.idleUntil { viewModel.searchAdapter.data.size == 25 }
        assertEquals("2", gateway.request().requestUrl!!.queryParameter("pageNo"))
        assertEquals(LoadMoreStatus.End, more.loadMoreStatus)
        assertEquals(2, viewModel.pageNo)
    }

    @Test
    fun theRegionFilterStartsEveryLevelWithNoLimit() {
        gateway.answer("""{"data":[
            {"id":31,"level":1,"name":"上海市","cityList":[{"id":3101,"level":2,"name":"市辖区","countryList":[{"id":310101,"level":3,"name":"黄浦区"}]}]},
            {"id":32,"level":1,"name":"江苏省","cityList":[{"id":3201,"level":2,"name":"南京市"},{"id":3202,"level":2,"name":"无锡市","countryList":[{"id":320205,"level":3,"name":"锡山区"}]}]}]}""")
        val viewModel = open()

        viewModel.getRegionList()
        gateway.idleUntil { viewModel.regionFilterBean.value != null }

        val filter = viewModel.regionFilterBean.value!!
        assertEquals(listOf("不限", "上海市", "江苏省"), filter.provinceList.map { it.name })
        assertEquals(1, filter.cityList[0].size)
        assertEquals(listOf("不限", "南京市", "无锡市"), filter.cityList[2].map { it.name })
        assertEquals(listOf("不限", "黄浦区"), filter.districtList[1][1].map { it.name })
        assertEquals(listOf("不限"), filter.districtList[2][1].map { it.name })
        assertEquals(listOf("不限", "锡山区"), filter.districtList[2][2].map { it.name })
    }
}

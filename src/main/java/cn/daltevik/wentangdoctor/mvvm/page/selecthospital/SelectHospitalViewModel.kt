/*
 * Runs a paged hospital search and loads the region tree used to filter it. searchData resets
 * paging, bumps searchSeq and calls loadData, and the adapter's load-more listener calls loadData
 * again for each following page. loadData reads pageNo, mSearchName and the three region ids when
 * it builds each request, so a change to them applies from the next request on. getRegionList is
 * started by requestInitData and posts picker-ready region lists to regionFilterBean.
 * showAddViewFlag and scrollTopToList carry view-facing signals out of each successful load.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.mvvm.bean.City
import cn.daltevik.wentangdoctor.mvvm.bean.County
import cn.daltevik.wentangdoctor.mvvm.bean.RegionBean
import cn.daltevik.wentangdoctor.mvvm.bean.RegionFilterBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.SelectHospitalRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class SelectHospitalViewModel(
    app: Application,
    stateHandle: SavedStateHandle,
) : BaseViewModel(app, stateHandle) {
    /**
     * Posted after each successful load: true when the keyword is non-empty, false when it is
     * empty. A failed load does not post it.
     */
    val showAddViewFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Next page to request, starting at 1. It advances only after a full page arrives, so a short
     * page or a failure leaves it unchanged.
     */
    var pageNo: Int = 1
    var mSearchName = ""
    // Counts searches, so a response to a search that a newer one replaced (a new keyword or
    // region) is dropped.
    private var searchSeq = 0
    /**
     * A page of exactly this size means more may follow; a shorter or empty one ends load-more.
     */
    val pageSize: Int = 20
    /**
     * Region filters are passed to the repository as they stand, null included, on every request.
     */
    var provinceId: Long? = null
    var cityId: Long? = null
    var countryId: Long? = null
    val regionFilterBean = InitCheckLiveData<RegionFilterBean>()
    val scrollTopToList = InitCheckLiveData<Boolean>()
    /**
     * The load-more listener needs no page argument, because the previous full page has already
     * moved pageNo forward.
     */
    val searchAdapter by lazy {
        SearchAdapter().apply {
            loadMoreModule.setOnLoadMoreListener {
                loadData()
            }
        }
    }

    private fun loadData() {
        // Both values are captured before the call so that the callbacks can tell whether the
        // response is still current.
        val requestPage = pageNo
        val requestSeq = searchSeq
        SelectHospitalRepository
            .getHospitalList(
                mSearchName,
                pageNo,
                pageSize,
                provinceId,
                cityId,
                countryId
            )
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // A response for a page or search that is no longer current is dropped.
                if (requestPage != pageNo || requestSeq != searchSeq) return@subscribe
                // The list may be null here, which is why the short-page branch uses safe calls.
                val hospitalList = it.get()
                searchAdapter.keyboard = mSearchName
                // For example, with pageSize 20, page 1 returns 20 items: they replace the list,
                // the view scrolls to the top and pageNo becomes 2. Page 2 then returns 7 items:
                // they are appended, loadMoreEnd is called and pageNo stays 2.
                if (!hospitalList.isNullOrEmpty() && hospitalList.size == pageSize) {
                    if (pageNo == 1) {
                        searchAdapter.setNewInstance(hospitalList.toMutableList())
                        scrollTopToList.postValue(true)
                    } else {
                        searchAdapter.addData(hospitalList.toMutableList())
                    }
                    searchAdapter.loadMoreModule.loadMoreComplete()
                    pageNo += 1
                }else {
                    if (pageNo == 1) {
                        // A first page that is short, empty or null still replaces the old
                        // results, so a new search never shows the previous keyword's hospitals.
                        searchAdapter.setNewInstance(hospitalList?.toMutableList())
                        scrollTopToList.postValue(true)
                    } else {
                        hospitalList?.let { list -> searchAdapter.addData(list.toMutableList()) }
                    }
                    searchAdapter.loadMoreModule.loadMoreEnd()
                }


                showAddViewFlag.postValue(!TextUtils.isEmpty(mSearchName))

            }) {
                ZernToast.showToast(it.message ?: "加载失败")
                // Only a later page that is still current is marked as failed. A failed first page
                // or a stale response only shows the toast.
                if (requestPage > 1 && requestPage == pageNo && requestSeq == searchSeq) {
                    searchAdapter.loadMoreModule.loadMoreFail()
                }
            }
    }


    /**
     * This runs the mapping on the io scheduler and posts the result on the ui scheduler. Missing
     * or empty data throws inside map, so it reaches the error callback as a toast.
     */
    fun getRegionList() {
        SelectHospitalRepository.getRegionList()
            .observeOn(RxSchedulers.io)
            .map {
                if (!it.isEmpty() && !it.get()!!.data.isNullOrEmpty()) {
                    val list = it.get()!!.data
                    // Every level starts with an "unlimited" entry so each picker column offers no filter
                    val provinceList = mutableListOf<RegionBean>()
                    // The three lists are parallel by index: cityList[i] holds the cities of
                    // provinceList[i], and countryList[i][j] holds the counties of cityList[i][j].
                    // For example, one province A with cities X and Y gives provinceList
                    // [Unlimited, A], cityList [[Unlimited], [Unlimited, X, Y]] and countryList
                    // [[[Unlimited]], [[Unlimited], [Unlimited, X's counties], [Unlimited, Y's
                    // counties]]].
                    val cityList = mutableListOf<List<City>>()
                    val countryList = mutableListOf<List<List<County>>>()
                    provinceList.add(RegionBean.Unlimited)
                    cityList.add(arrayListOf(City.Unlimited))
                    countryList.add(arrayListOf(arrayListOf(County.Unlimited)))
                    list?.forEach { province ->
                        val childCity = mutableListOf<City>()
                        val childCountry = mutableListOf<List<County>>()
                        childCity.add(City.Unlimited)
                        childCountry.add(arrayListOf(County.Unlimited))
                        province.cityList?.forEach { city ->
                            val countyList = mutableListOf<County>()
                            countyList.add(County.Unlimited)
                            // A city with a null county list still gets its one-entry list, which
                            // keeps the indexes aligned.
                            city.countryList?.forEach { county ->
                                countyList.add(county)
                            }
                            childCountry.add(countyList)
                            childCity.add(city)
                        }
                        countryList.add(childCountry)
                        cityList.add(childCity)
                        provinceList.add(province)
                    }
                    RegionFilterBean(provinceList,cityList,countryList)
                } else{
                    throw RuntimeException("地区列表无数据")
                }
            }
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                val beans = it as RegionFilterBean
                regionFilterBean.postValue(beans)
            },{
                it.printStackTrace()
                ZernToast.showToast(it.message)
            })

    }

    /**
     * pageNo and searchSeq are changed before loadData, so any response still pending from the
     * previous search fails the staleness check and is dropped.
     */
    fun searchData(name: String) {
        pageNo = 1
        mSearchName = name
        searchSeq++
        loadData()
    }

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun requestInitData() {
        getRegionList()
    }
}

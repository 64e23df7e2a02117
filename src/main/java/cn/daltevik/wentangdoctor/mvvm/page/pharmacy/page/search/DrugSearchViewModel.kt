/*
 * Drives the drug search screen. It keeps up to ten recent keywords as a JSON list in shared
 * preferences, fetches fuzzy keyword tips over HTTP and runs the full search through an adapter
 * built in handleArguments. Because drugAdapter is lateinit, handleArguments must run before
 * requestSearch. Results reach the page through the history, keyword and drug adapters and the two
 * emptiness LiveData flags. A successful add-drug result is passed back to the caller and closes
 * this page.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search

import android.app.Activity.RESULT_OK
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.getGlobalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.utils.GsonUtils
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.mvvm.SearchTipsList
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter.DrugSearchAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter.DrugSearchAdapterFactory
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter.HistorySearchListAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter.KeywordSearchAdapter
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.DrugListOperationRepository

import com.welletix.jkysbase.SpUtil
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.http.ZyHttp
import com.welvedex.router.getRouterParam

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class DrugSearchViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {
    companion object {
        // 添加药品
        private const val REQUEST_CODE_ADD_DRUG = 16

        /**查药历史的sp key */
        private const val SEARCH_KEYWORD_LIST = "drug_search_key"
    }

    /**
     * Assigned only in handleArguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drugAdapter:DrugSearchAdapter<*>

    /**
     * 是否来自于开处方轨迹
     */
    var isFromPrescription = false

    /**
     * Set from EXTRA_FROM and compared against class simple names in getItemAddEventId.
     */
    private var jumpFrom: String? = null

    /**
     * 当前的病种
     */
    var mIllnessStr: String? = null

    /**查药的历史*/
    var historySearchListAdapter = HistorySearchListAdapter(R.layout.item_drug_history_search)

    /**猜你想搜的数据*/
    var keywordSearchAdapter = KeywordSearchAdapter(R.layout.item_keyword_search)

    /**是否无搜索结果的缺省页显示 */
    val isDataEmpty = MutableLiveData<Boolean>(null)

    /**是否无模糊搜索结果 */
    val isFuzzySearchDataEmpty = MutableLiveData<Boolean>(null)

    /**
     * The same repository instance is handed to the adapter factory, so search and add operations
     * share one auto-dispose scope.
     */
    val repo:IDrugListOperationRepository = DrugListOperationRepository(getAutoDisposeProvider())

    override fun requestInitData() {}

    /**
     * 是否展示历史记录
     *
     * @return false :无历史 ;true:有历史
     */
    fun isShowHistory(): Boolean {
        // After clearSearchHistory the stored value is an empty string, which Gson parses to null,
        // so this returns false.
        val sp: String = SpUtil.getString(getApplication(), SEARCH_KEYWORD_LIST, "")
        val keywords: List<*>? =
            GsonUtils.INSTANCE.fromJson(sp, ArrayList::class.java)
        return keywords != null && !keywords.isEmpty()
    }

    // 当前的处方渠道，默认 -1
    var mCurrentPrescriptionChannel: Int? = -1
    override fun handleArguments(bundle: Bundle?) {
        getRouterParam(bundle, RouterConstant.Pharmacy.isFromPrescription)?.let {
            isFromPrescription = it
        }

        // The -1 default applies only when the key is absent; a null bundle leaves the channel
        // null instead.
        mCurrentPrescriptionChannel = bundle?.getInt("currentPrescriptionChannel",-1)
        mIllnessStr = bundle?.getString("illnessStr")
        jumpFrom = bundle?.getString(DrugSearchActivity.EXTRA_FROM)

        // The factory receives the channel read just above, so the order of these assignments
        // matters.
        drugAdapter = DrugSearchAdapterFactory(isFromPrescription, this,
            REQUEST_CODE_ADD_DRUG, repo, mCurrentPrescriptionChannel).createAdapter()
        drugAdapter.setAutoDisposeScopeProvider(getAutoDisposeProvider())
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or a cancelled result is ignored, leaving the page open.
        if (requestCode == REQUEST_CODE_ADD_DRUG && resultCode == RESULT_OK) {
            setPageResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * 清除本地数据的历史数据
     */
    fun clearSearchHistory() {
        SpUtil.putString(getApplication(), SEARCH_KEYWORD_LIST, "")
    }

    /**
     * 拿到搜索词条放到SP里面存储
     *
     * @param searchKey 关键词
     */
    fun putSearch2Sp(searchKey: String) {
        var sp = SpUtil.getString(getApplication(),SEARCH_KEYWORD_LIST, "")
        var words = GsonUtils.INSTANCE.fromJson(sp,ArrayList::class.java) as ArrayList<String>?
        if (words == null) {
            words = ArrayList()
        }
        // Removes every copy of the key, so a repeated search moves to the front instead of
        // appearing twice.
        val iterator = words!!.iterator()
        while (iterator.hasNext()) {
            val word = iterator.next()
            if (searchKey == word) {
                iterator.remove()
            }
        }
        words.add(0, searchKey)
        // Caps the list at ten by dropping the oldest entry. With ten stored keywords, a new one
        // makes eleven and the last is removed. Re-searching an existing keyword keeps the size at
        // ten, so nothing is dropped.
        if (words.size > 10) {
            words.removeAt(words.size - 1)
        }
        SpUtil.putString(getApplication(),SEARCH_KEYWORD_LIST, words.toJson())
        //刷新历史Adapter数据
        historySearchListAdapter.setList(words)
    }

    /**
     * 模糊查询相关的内容
     *
     * @param search 字符串
     */
    fun requestFuzzySearch(search: String) {
        fuzzySearch(search)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                // When the wrapper is empty or the data is null, the previous tips and the flag
                // are left unchanged.
                if (!it.isEmpty() && it.get() != null && it.get()!!.data != null) {
                    keywordSearchAdapter.setKeyword(search)
                    //更新adapter的数据
                    keywordSearchAdapter.setList(it.get()!!.data!!)
                    // postValue delivers the flag on the main thread.
                    isFuzzySearchDataEmpty.postValue(keywordSearchAdapter.data.size == 0)
                }
            }, Consumer { it.printStackTrace() })
    }

    /**
     * 初始化数据
     */
    fun getSearchFromSp(): Int {
        val sp = SpUtil.getString(getApplication(),SEARCH_KEYWORD_LIST, "")
        var words = GsonUtils.INSTANCE.fromJson(sp,ArrayList::class.java)
        // A null parse, as after clearing, reports zero and leaves the adapter untouched.
        if (words == null) {
            return 0
        }
        if (!words!!.isEmpty()){
            historySearchListAdapter.setList(words as ArrayList<String>)
        }
        return words.size
    }

    /**
     * 关键词模糊搜索 http
     *
     * @param search 关键词
     */
    fun fuzzySearch(search: String):Observable<NullableData<SearchTipsList>>{
        val parameters = hashMapOf<String, String>()
        parameters["searchKey"] = search
        // The raw response string is parsed into BaseHttpResult and checked by httpResultVerify.
        // The result is then wrapped in NullableData so that a null result can still pass through
        // the Observable.
        return ZyHttp.GET("api/pharmacy/1.0/search_tips_list")
            .addParams(parameters)
            .toObservable()
            .map<BaseHttpResult<SearchTipsList>> {
                getGlobalGson().fromJson(it, object : ParameterizedTypeReference<BaseHttpResult<SearchTipsList>>() {}.type)
            }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    /**
     * 请求结果列表
     *
     * @param searchKey 关键词
     */
    fun requestSearch(searchKey: String) {
        // The search parameters must be set on the adapter before requestInitData, which reads
        // them for the query.
        drugAdapter.setExtraSearchParams(searchKey, mCurrentPrescriptionChannel,mIllnessStr)
        setShowLoading(true)
        // The loader stays visible until this callback runs. The callback derives the empty-page
        // flag from the adapter's loaded item count.
        drugAdapter.requestInitData(null, null, Consumer {
            isDataEmpty.postValue(drugAdapter.data.size == 0)
            setShowLoading(false)
        })
    }

    fun getItemAddEventId(): String? {
        // Launching with show's default empty string matches neither branch, so no event id is
        // returned.
        return when (jumpFrom) {
            MainActivityNew::class.java.simpleName ->  "zyys-click-mypharmacy-search-medicant-add"
            //药品列表
            PharmacyDrugCategoryActivity::class.java.simpleName ->  "zyys-click-mypharmacy-add-medicant-search-add"
            else -> null
        }
    }
}

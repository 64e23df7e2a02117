/*
 * The view model backs a disease-diagnosis picker. It holds three list adapters: search results,
 * selected tags and recently used tags. It keeps their check states in step as the user types,
 * picks or removes diagnoses. handleArguments must run first, because it builds all three adapters
 * and most later methods dereference them with !!. Typed text flows through onTextEdit, search and
 * requestSearchData, which pages results from the repository; picks flow through chooseData,
 * itemCheckChange or addCustomDiagnosis into the selected adapter and the LiveData fields, and
 * requestSaveResult returns the non-empty selections as the page result.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.ext.applyMainThread
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.CommonlyDiagnosisApiResult
import cn.daltevik.wentangdoctor.mvvm.bean.IllnessDiagnosisResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.SearchDiagnosisApiResult
import cn.daltevik.wentangdoctor.mvvm.repo.IDiseaseDiagnosisRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.DiseaseDiagnosisRepository

import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.addRouterParam
import com.welvedex.router.getRouterParam

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Passes itself to each adapter as their callback, so adapter events come back into the methods
 * overridden below.
 */
class DiseaseDiagnosisViewModel(private val app: Application, stateHandle: SavedStateHandle): BaseViewModel(app,stateHandle),
    ICheckChangeCallBack, IChooseDiagnosisCallBack, IEditHintCallBack {

    var searchDiagnosisAdapter : DiseaseDiagnosisSearchAdapter? = null

    var selectedDiagnosisAdapter : DiseaseDiagnosisSelectedTagAdapter? = null

    var recentDiagnosisAdapter : DiseaseDiagnosisRecentTagAdapter? = null
    
    /**
     * A page with fewer results than this ends load-more; a full page advances currentPage.
     */
    val PAGE_SIZE = 20

    /**
     * Cap on selected diagnoses; while below it, the selected list keeps one trailing empty entry
     * that serves as the input slot.
     */
    private val MAX_COUNT = 6

    /**
     * The list passed in through the router, kept unchanged so checkHasDataChanged can compare
     * against it.
     */
    private var initSelectData : ArrayList<String>? = null

    private val diseaseDiagnosisRepository : IDiseaseDiagnosisRepository = DiseaseDiagnosisRepository()

    private val TAG = "DiagnosisViewModel"

    /**
     * Next search page to request: reset to 1 for each new keyword and incremented only after a
     * full page arrives.
     */
    val currentPage = AtomicInteger(1)
    
    val editSelectTagHintLiveData = MutableLiveData<String>()
    val selectSuggestLiveData = MutableLiveData<String>()
    /**
     * Posted true only when the recent-use list has at least one entry.
     */
    val showHideRecentLiveData = MutableLiveData<Boolean>(false) 

    override fun handleArguments(bundle: Bundle?) {
        recentDiagnosisAdapter = DiseaseDiagnosisRecentTagAdapter(this, null)
        searchDiagnosisAdapter = DiseaseDiagnosisSearchAdapter(this, null)
        searchDiagnosisAdapter!!.loadMoreModule.isEnableLoadMore = true
        showHideRecentLiveData.postValue(false)
        val routerParamRes = getRouterParam(bundle, RouterConstant.DiseaseDiagnosis.illnessList)
        initSelectData = routerParamRes?.illnessList
        if (initSelectData == null) {
            // With no incoming list, the selected adapter starts with just the empty input slot.
            selectedDiagnosisAdapter = DiseaseDiagnosisSelectedTagAdapter(this,
                mutableListOf(ChoosedDiagnosisEntity("")))
        }else {
            // Example: 3 incoming names give 3 tags plus an empty slot (4 entries); 6 names give
            // exactly 6 entries and no slot.
            val adapterList = initSelectData!!.map { ChoosedDiagnosisEntity(it) }
                .run {
                    if (this.size < MAX_COUNT) {
                        this.plus(ChoosedDiagnosisEntity(""))
                    } else {
                        this
                    }
                }
            selectedDiagnosisAdapter = DiseaseDiagnosisSelectedTagAdapter(this,
                ArrayList(adapterList))
        }
        // Load-more reuses the stored keyword and the page counter already advanced by the
        // previous full page.
        searchDiagnosisAdapter!!.loadMoreModule.setOnLoadMoreListener{
            requestSearchData()
        }
    }

    /**
     * Holds the one search in flight; every new request disposes it first.
     */
    private var loadSearchDispose : Disposable? = null
    
    private val searchSubject = PublishSubject.create<Int>()

    /**
     * Sets needChecked on every recent entry whose value matches, and refreshes the list only when
     * at least one matched.
     */
    private fun changeRecentCheck(text: String, checked: Boolean){
        val changeList = recentDiagnosisAdapter!!.data.filter {
            it.value == text
        }
        if (!changeList.isNullOrEmpty()) {
            changeList.forEach {
                it.needChecked = checked
            }
            recentDiagnosisAdapter!!.notifyDataSetChanged()
        }
    }

    override fun requestInitData() {
    }
    
    /**
     * Empty values and duplicates are refused, the latter with a toast; otherwise the pending
     * search is cancelled, results are cleared and the matching recent tag is checked.
     */
    override fun chooseData(value: String) {
        if (value.isNullOrEmpty()) {
            return
        }
        if (selectedDiagnosisAdapter?.data?.find { it.value == value} != null) {
            ZernToast.showToast("诊断已添加")
            return
        }
        selectedDiagnosisAdapter!!.addSelectDiagnosis(value)
        doDisposeSearchRequest()
        searchDiagnosisAdapter!!.setList(null)
        changeRecentCheck(value, true)
        selectSuggestLiveData.postValue(value)
    }

    private fun search(keyWord: String) {
        searchDiagnosisAdapter!!.currentKeyWord = keyWord.trim()
        currentPage.set(1)
        requestSearchData()
    }

    /**
     * A check is accepted when there are fewer than MAX_COUNT entries or the last entry is the
     * empty slot. Example: 6 entries with an empty last one means 5 real tags, so it is accepted;
     * 6 real tags show a toast and the recent tag is unchecked again.
     */
    override fun itemCheckChange(value: String, checked: Boolean) {
        if (checked) {
            if (selectedDiagnosisAdapter!!.data.size < MAX_COUNT || selectedDiagnosisAdapter!!.data.last().value.isNullOrEmpty()) {
                selectSuggestLiveData.postValue(value)
                selectedDiagnosisAdapter!!.addSelectDiagnosis(value)
            }else {
                ZernToast.showToast(app,"最多可填${MAX_COUNT}个疾病")
                changeRecentCheck(value, false)
            }
        }else {
            selectedDiagnosisAdapter!!.deleteSelectDiagnosis(value)
        }
    }

    /**
     * Disposes only when a subscription exists and is still live.
     */
    private fun doDisposeSearchRequest(){
        if (loadSearchDispose?.isDisposed != true){
            loadSearchDispose?.dispose()
        }
    }

    /**
     * Returns without requesting when the keyword is null or empty. Because the result is held for
     * 500 ms, a newer call that disposes this subscription within that time drops the older
     * result.
     */
    private fun requestSearchData(){
        doDisposeSearchRequest()
        val keyWord = searchDiagnosisAdapter?.currentKeyWord ?: return
        if (keyWord.isEmpty()) {
            return
        }
        loadSearchDispose =
            diseaseDiagnosisRepository.searchDiseaseDiagnosis(
                keyWord, currentPage.get()).delay(500,TimeUnit.MILLISECONDS)
            .applyMainThread()
                .subscribe(
            {
                if (searchDiagnosisAdapter == null ){
                    return@subscribe
                }else if(currentPage.get() == 1) {
                    searchDiagnosisAdapter!!.setList(it.get()?.data?.map { it.diagnosisName })
                }else if (it.get()?.data != null){
                    searchDiagnosisAdapter!!.addData(it.get()!!.data!!.map { it.diagnosisName })
                }
                // Example: 20 results advance the page and allow more loading; 7 results, or null
                // data counted as 0, end loading.
                val currentSize = it.get()?.data?.size ?: 0
                if (currentSize < PAGE_SIZE) {
                    searchDiagnosisAdapter!!.loadMoreModule.loadMoreEnd(true)
                }else {
                    currentPage.set(currentPage.get() + 1)
                    searchDiagnosisAdapter!!.loadMoreModule.loadMoreComplete()
                }
            },
            {
                // On error, load-more is completed so it can fire again, and the page counter is
                // left unchanged.
                searchDiagnosisAdapter!!.loadMoreModule.loadMoreComplete()
                JkysLog.d(
                    TAG,
                    Log.getStackTraceString(it)
                )
            }
        )
    }

    override fun onEditSelect(text: String) {
        addCustomDiagnosis(text)
    }

    /**
     * Removing a selected tag unchecks the matching recent tag.
     */
    override fun onRemove(value: String) {
        changeRecentCheck(value, false)
    }

    /**
     * The raw input is always stored, but a new search starts only when the trimmed text differs
     * from the trimmed current keyword, so edits that only change whitespace do not query again.
     */
    override fun onTextEdit(text: String) {
        selectedDiagnosisAdapter!!.currentInput = text
        if (searchDiagnosisAdapter!!.currentKeyWord.trim() != text.trim()){
            editSelectTagHintLiveData.postValue(text.trim())
            search(text)
        }
    }


    /**
     * Same refusal rules and list updates as chooseData, plus a success toast and a repository
     * call. That call's result is ignored and errors are only logged; its UNBOUND scope keeps it
     * from being tied to this view model's lifecycle.
     */
    fun addCustomDiagnosis(customDiagnosis: String) {
        if (customDiagnosis.isNullOrEmpty()){
            return
        }
        if (selectedDiagnosisAdapter?.data?.find { it.value == customDiagnosis} != null) {
            ZernToast.showToast("诊断已添加")
            return
        }
        ZernToast.showToast("添加成功")
        selectedDiagnosisAdapter!!.addSelectDiagnosis(customDiagnosis)
        doDisposeSearchRequest()
        changeRecentCheck(customDiagnosis, true)
        searchDiagnosisAdapter!!.setList(null)
        selectSuggestLiveData.postValue(customDiagnosis)
        diseaseDiagnosisRepository.addCustomDiseaseDiagnosis(customDiagnosis)
            .applyMainThread()
            .autoDispose(ScopeProvider.UNBOUND)
            .subscribe(
                {
                },
                {
                    JkysLog.d(
                        TAG,
                        Log.getStackTraceString(it)
                    )
                }
            )
    }

    /**
     * Each recent entry is marked checked when its name is already among the selected values; the
     * subscription is tied to the base class's auto-dispose provider.
     */
    fun requestRecentDiagnosisData(){
        diseaseDiagnosisRepository.getCommonlyDiagnosis().applyMainThread().autoDispose(getAutoDisposeProvider()).subscribe(
            {
                if (selectedDiagnosisAdapter == null){
                    return@subscribe
                }
                val selectList = selectedDiagnosisAdapter!!.data.map { it.value }
                val newData = it.get()?.data?.map {
                    RecentUseData(it, selectList.contains(it))
                }
                recentDiagnosisAdapter!!.setList(newData)
                if (newData.isNullOrEmpty()) {
                    showHideRecentLiveData.postValue(false)
                }else {
                    showHideRecentLiveData.postValue(true)
                }
            },
            {
                JkysLog.d(
                    TAG,
                    Log.getStackTraceString(it)
                )
            }
        )
    }

    /**
     * Compares the non-empty selected values with the incoming list, position by position.
     * Example: incoming [A, B] and current [B, A] returns true. A null or empty incoming list
     * returns true only if anything is now selected.
     */
    fun checkHasDataChanged(): Boolean{
        val oldData  = ArrayList<String?> ()
        selectedDiagnosisAdapter!!.data.forEach {
            if (it.value.isNullOrEmpty()) {
                //跳过为空数据
            }else {
                oldData.add(it.value)
            }
        }
        if (initSelectData == null || initSelectData!!.isEmpty()) {
            return oldData.isNotEmpty()
        }else {
            if (oldData.isEmpty()) {                    
                return true
            }else if (initSelectData!!.size != oldData.size){
                return true
            }else {
                oldData.forEachIndexed { index, s ->
                    if (s != initSelectData!![index]){
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * The size check counts every adapter entry, the empty slot included, against MAX_COUNT. The
     * empty entries are then skipped, and the remaining names are returned with RESULT_OK; true
     * means the result was set.
     */
    fun requestSaveResult(): Boolean{
        if ((selectedDiagnosisAdapter?.data?.size ?: 0) > MAX_COUNT) {
            ZernToast.showToast("最多可填${MAX_COUNT}个疾病")
            return false
        }
        val newDataList  = ArrayList<String> ()
        selectedDiagnosisAdapter!!.data.forEach {
            if (it.value.isNullOrEmpty()) {
                //跳过为空数据
            }else {
                newDataList.add(it.value ?: "")
            }
        }
        setPageResult(Activity.RESULT_OK, Intent().putExtras(Bundle().addRouterParam(RouterConstant.DiseaseDiagnosis.illnessList, IllnessDiagnosisResultBean(ArrayList(newDataList)))))
        return true
    }

    /**
     * Cancels the pending search and clears each adapter's callback before dropping the adapters,
     * so none of them keeps a reference back to this view model.
     */
    override fun onCleared() {
        doDisposeSearchRequest()
        searchDiagnosisAdapter!!.callBack = null
        selectedDiagnosisAdapter!!.callBack = null
        recentDiagnosisAdapter!!.callBack = null
        searchDiagnosisAdapter = null
        selectedDiagnosisAdapter = null
        recentDiagnosisAdapter = null
        super.onCleared()
    }

}

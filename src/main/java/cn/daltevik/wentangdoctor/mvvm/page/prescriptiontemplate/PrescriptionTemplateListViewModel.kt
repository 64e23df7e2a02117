/*
 * Drives a paged, searchable list of prescription templates. searchData resets pageNo to 1 and
 * stores the keyword, then loadData fetches one page from PrescriptionRepository and either
 * replaces or extends the adapter's rows. The adapter's load-more listener calls loadData again,
 * so pageNo and mSearchContent are shared state that must be set before each fetch. Deleting a
 * template, or coming back from the detail page without a selection, reloads from page 1. Coming
 * back with a selected id hands it to the caller and closes the page.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescriptiontemplate

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class PrescriptionTemplateListViewModel (app : Application, stateHandle: SavedStateHandle) : BaseViewModel(app,stateHandle) {
    companion object {
        /**
         * Request code that onPageResult matches before it reads the result from the detail page.
         */
        const val DETAIL_REQUEST_CODE = 1000
    }

    var hasChinesePermission: Boolean = false
    var showChinese: Boolean = false

    //当前请求页码
    var pageNo : Int = 1
    //请求分页大小
    val pageSize:Int = 10

    /**
     * Keyword of the last search, kept so that load-more, delete and the detail result all repeat
     * the same query.
     */
    private var mSearchContent : String = ""

    //是否显示列表为空提示
    var isEmptyList: InitCheckLiveData<Boolean> = InitCheckLiveData()


    /**
     * Created on first use; its load-more callback fetches the page that pageNo currently points
     * to.
     */
    val mAdapter : PrescriptionTemplateAdapter
            by lazy { PrescriptionTemplateAdapter().apply {
                loadMoreModule.setOnLoadMoreListener{
                    loadData()
                }
            }
        }

    //刷新状态监听
    val isRefreshing: InitCheckLiveData<Boolean> = InitCheckLiveData()
    val isShowBottomButton: InitCheckLiveData<Boolean> = InitCheckLiveData()

    /**
     * 加载列表数据
     */
    private fun loadData(){
        // A short page (null, empty or fewer than pageSize rows) counts as the last one: load-more
        // ends and pageNo stays. A full page completes load-more and advances pageNo. For example,
        // with pageSize 10, a 10-row first page moves pageNo to 2, while 4 rows end paging.
        PrescriptionRepository.getPrescriptionTemplateList( mSearchContent,pageNo,pageSize)
            .doOnSubscribe { setShowLoading( true ) }
            .doFinally{ setShowLoading( false ) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                { response ->
                    response.get()
                        ?.data.let { list->
                        if(list.isNullOrEmpty() || list.size!=pageSize){
                            // Page 1 replaces the adapter's data and sets the bottom-button flag;
                            // later pages only append.
                            if(pageNo == 1){
                                // The empty-list hint is only updated for an unfiltered load, so
                                // an empty search result leaves the hint as it was.
                                if (mSearchContent.isEmpty()) {
                                    isEmptyList.postValue(list.isNullOrEmpty())
                                }
                                isShowBottomButton.postValue(!list.isNullOrEmpty())
                                mAdapter.setNewInstance(list?.toMutableList())
                            }else{
                                if(list != null){
                                    mAdapter.addData(list.toMutableList())
                                }
                            }
                            mAdapter.loadMoreModule.loadMoreEnd()
                        }else{
                            if(pageNo == 1){
                                if (mSearchContent.isEmpty()) {
                                    isEmptyList.postValue(list.isNullOrEmpty())
                                }
                                isShowBottomButton.postValue(list.isNotEmpty())
                                mAdapter.setNewInstance(list.toMutableList())
                            }else{
                                if(list != null){
                                    mAdapter.addData(list.toMutableList())
                                }
                            }
                            mAdapter.loadMoreModule.loadMoreComplete()
                            // pageNo moves on only after a full page, so the next load-more asks
                            // for the following page.
                            pageNo++
                        }
                        isRefreshing.postValue(false)
                    }
                },
                {
                    it.printStackTrace()
                    ZernToast.showToast(App.context, it.message?:"加载失败")
                    // Only a failed append marks load-more as failed; a failed first page just
                    // shows the toast and stops the refresh indicator.
                    if(pageNo>1) mAdapter.loadMoreModule.loadMoreFail()
                    isRefreshing.postValue(false)
                })
    }

    /**
     * 删除条目
     */
    fun delete(templateId: Long){
        PrescriptionRepository.deletePrescriptionTemplate(templateId)
            .doOnSubscribe { setShowLoading( true ) }
            .doFinally{ setShowLoading( false ) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // Reloads from page 1 with the same keyword, so paging restarts without the
                // deleted row.
                searchData(mSearchContent)
            },
                {
                    it.printStackTrace()
                    ZernToast.showToast(App.context, it.message?:"删除失败")
                })
    }

    override fun handleArguments(bundle: Bundle?) {
        // When the bundle is null, the type falls back to 0 and showChinese to true; a bundle that
        // lacks the key gives false from getBoolean.
        val showType: Int = bundle?.getInt("key_type") ?: 0
        mAdapter.templateType = showType
        showChinese =  bundle?.getBoolean("key_show_chinese") ?: true
        mAdapter.templateType = showType
        //设置中式处方权限
        val loginInfo = LoginInfoUtil.getLoginInfo()
        // The permission is granted only when canTraditionalPrescribe equals 1; a null login info
        // gives false.
        hasChinesePermission = loginInfo?.canTraditionalPrescribe == 1
    }


    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onPageResult(requestCode, resultCode, intent)
        if(DETAIL_REQUEST_CODE == requestCode
            && Activity.RESULT_OK== resultCode
            && intent != null){
            // -1 marks "nothing selected", and in that case the list is refreshed instead.
            val templateId: Long = intent.getLongExtra("result_key_select_id",-1)
            if(templateId != -1L) select(templateId) else searchData(mSearchContent)
        }
    }

    override fun requestInitData() {
        // The first load is unfiltered.
        searchData("")
    }


    fun searchData(keyword: String){
        // loadData reads both fields, so they must be reset before it runs.
        pageNo = 1
        mSearchContent =keyword
        loadData()
    }

    /**
     * Returns the chosen id to the caller as RESULT_OK and closes this page.
     */
    fun select(id: Long){
        val intent = Intent()
        intent.putExtra("result_key_select_id",id)
        setPageResult(Activity.RESULT_OK,intent)
        finish()
    }

}

/*
 * Holds the state for a drug category group page. It reads the first-level type id and the
 * prescription options from the arguments, then creates the second-level tab adapter and the drug
 * list adapter. handleArguments must run before any request because it initialises both lateinit
 * adapters. Loading goes tabs first: requestInitData fetches the tabs, clears the drug data and
 * selects the first tab. The view's selection listener calls requestDrugList, which posts
 * isDataEmpty once the drugs arrive.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.DrugCategoryGroup
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.Pharmacy
import cn.daltevik.wentangdoctor.mvvm.bean.DrugTypeResponse
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter.CategoryDrugAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter.CategoryDrugAdapterFactory
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter.CategoryTwoLevelTabAdapter
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.DrugListOperationRepository

import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.getRouterParam

import io.reactivex.functions.Consumer

class CategoryDrugGroupViewModel(application: Application, stateHandle: SavedStateHandle) : BaseViewModel(application, stateHandle) {
    /**
     * Zero only until handleArguments reads the required id.
     */
    private var oneLevelDrugTypeId: Long = 0
    //二级分类加载

    private var isFromPrescription = false
    lateinit var twoLevelTypeTabAdapter: CategoryTwoLevelTabAdapter
    lateinit var drugListAdapter: CategoryDrugAdapter<*>


    /**
     * -1 means no channel; handleArguments overwrites it with the argument, or with the same -1
     * default.
     */
    var mCurrentPrescriptionChannel: Int? = -1
    var mIllnessStr: String? = null

    //各种数据请求Repo
    private val apiRepo: IDrugListOperationRepository = DrugListOperationRepository(getAutoDisposeProvider())

    override fun handleArguments(arguments: Bundle?) {
        // The id is required, so a missing argument fails here with a NullPointerException.
        oneLevelDrugTypeId = getRouterParam(arguments, DrugCategoryGroup.oneLevelTypeId)!!.toLong()
        // Only overrides the false default when the argument is present.
        getRouterParam(arguments, Pharmacy.isFromPrescription)?.let {
            isFromPrescription = it
        }
        mCurrentPrescriptionChannel = getRouterParam(arguments, Pharmacy.keyCurrentPrescriptionChannel, -1)
        mIllnessStr = getRouterParam(arguments, Pharmacy.keyIllnessStr)

        twoLevelTypeTabAdapter = CategoryTwoLevelTabAdapter(oneLevelDrugTypeId).apply {
            this.setAutoDisposeScopeProvider(getAutoDisposeProvider())
        }


        //注意adapter之间的关联性
        drugListAdapter = CategoryDrugAdapterFactory(
                isFromPrescription,
                viewModel = this, requestCode = REQUEST_CODE_ADD_DRUG,
                apiRepo = apiRepo,
                currentPrescriptionChannel = mCurrentPrescriptionChannel)
                .createAdapter().apply {
            // The drug adapter's searches carry the same channel and illness text that the factory
            // received.
            this.setExtraSearchParams(mCurrentPrescriptionChannel, mIllnessStr)
            this.setAutoDisposeScopeProvider(getAutoDisposeProvider())
        }
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // A successful result from the add-drug request closes this page and forwards the same
            // OK result and intent to its caller; any other result or request code is ignored.
            REQUEST_CODE_ADD_DRUG -> if (resultCode == Activity.RESULT_OK) {
                setPageResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

    /**
     * 药品加载
     */
    fun requestDrugList() {
        // Shares initLoadingLiveData with the tab load so that one loading flag covers both. When
        // the load finishes, isDataEmpty is posted from the adapter's current data.
        drugListAdapter.requestInitData(initLoadingLiveData,
                buildInAfter = Consumer { isDataEmpty.postValue(drugListAdapter.data.isEmpty()) })
    }

    val isDataEmpty = MutableLiveData(false)
    val initLoadingLiveData = MutableLiveData<Boolean>(false)
    override fun requestInitData() {
        twoLevelTypeTabAdapter.requestInitData(initLoadingLiveData, buildInAfter = Consumer { data ->
            //首次进入或刷新
            drugListAdapter.recycleCategoryAndDrugList()

            // Only a non-null, non-empty tab list selects index 0; with no tabs, the drug list
            // stays cleared.
            if (data.get()?.data?.isNotEmpty() == true) {
                twoLevelTypeTabAdapter.selectItem(
                        0)
            }
        })

    }

    companion object {
        /**
         * Request code passed to the drug adapter factory and matched in onPageResult.
         */
        private const val REQUEST_CODE_ADD_DRUG = 16
    }
}

/*
 * Loads drug types from the repository and wraps each one as a OneLevelTypeModel. It publishes the
 * list and three visibility flags derived from the type count through getSavedLiveData.
 * requestInitData starts the load. The page observes the list, and the go-to methods open search
 * or the custom drug form.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.mine.activity.AddCustomDrugActivity
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchActivity
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.DrugListOperationRepository

import com.welletix.jkysbase.JkysLog
import com.welletix.utils.navigateTo
import com.welvedex.doctor.uiframework.base.BaseViewModel

class PharmacyDrugCategoryViewModel(
    app: Application,
    stateHandle: SavedStateHandle
) : BaseViewModel(app, stateHandle) {

    companion object {
        /**
         * Keys under which getSavedLiveData stores each value.
         */
        private const val KEY_ONE_LEVEL_TYPE_LIST = "key_one_level_type_list"
        private const val KEY_ONE_LEVEL_TYPE_LIST_VISIBLE = "key_one_level_type_list_visible"
        private const val KEY_SEARCH_SINGLE_ROW_VISIBLE = "key_search_single_row_visible"
        private const val KEY_ONE_LEVEL_TYPE_RIGHT_SEARCH_VISIBLE =
            "key_one_level_type_list_right_search_visible"
    }

    override fun handleArguments(bundle: Bundle?) {

    }

    /**
     * Created on first use with the base class's auto-dispose provider.
     */
    private val apiRepo: IDrugListOperationRepository by lazy {
        DrugListOperationRepository(getAutoDisposeProvider())
    }

    /**
     * More than one type shows the tab row and the right search and hides the single search row.
     * For example, 3 types give true, true, false, while 1 or 0 types give false, false, true.
     */
    private fun initVisibleState(list: List<DrugType>) {
        (list.size > 1).let {
            getOneLevelTypeListVisible().postValue(it)
            getOneLevelTypeListRightSearchVisible().postValue(it)
            getSearchSingleRowVisible().postValue(!it)
        }
    }

    override fun requestInitData() {
        apiRepo.drugTypeList
            .subscribe(
                {
                    // A null response or null data becomes an empty list. Observers then get an
                    // empty list, and the single search row stays visible.
                    val types = it.get()?.data ?: arrayListOf()
                    // postValue allows delivery from a background thread. The list is posted
                    // before the visibility flags.
                    getOneLevelTypeListLiveData().postValue(types.map { OneLevelTypeModel(it) })
                    initVisibleState(types)
                },
                {
                    // Errors are only logged, so every LiveData keeps its current or default
                    // value.
                    JkysLog.e(
                        "PharmacyDrugCategoryViewModel -> requestInitData",
                        it.message,
                        it
                    )
                }
            )

    }

    /**
     * Default is an empty list. The tab row and right search default to hidden, and the single
     * search row defaults to visible.
     */
    fun getOneLevelTypeListLiveData(): MutableLiveData<List<OneLevelTypeModel>> =
        getSavedLiveData(KEY_ONE_LEVEL_TYPE_LIST, arrayListOf<OneLevelTypeModel>())

    fun getOneLevelTypeListRightSearchVisible(): MutableLiveData<Boolean> =
        getSavedLiveData(KEY_ONE_LEVEL_TYPE_RIGHT_SEARCH_VISIBLE, false)

    fun getOneLevelTypeListVisible(): MutableLiveData<Boolean> =
        getSavedLiveData(KEY_ONE_LEVEL_TYPE_LIST_VISIBLE, false)

    fun getSearchSingleRowVisible(): MutableLiveData<Boolean> =
        getSavedLiveData(KEY_SEARCH_SINGLE_ROW_VISIBLE, true)

    fun gotoDrugSearchPage(context: Context) {
        // The caller's class simple name is passed as the source marker.
        DrugSearchActivity.show(context, context::class.java.simpleName)
    }

    fun gotoSubmitLackOfMedicine(context: Context) {
        val bundle = Bundle()
        // Same source marker as the search page, stored under EXTRA_FROM for the custom drug form.
        bundle.putString(AddCustomDrugActivity.EXTRA_FROM, context::class.java.simpleName)
        context.navigateTo(AddCustomDrugActivity::class.java, bundle)
    }


}

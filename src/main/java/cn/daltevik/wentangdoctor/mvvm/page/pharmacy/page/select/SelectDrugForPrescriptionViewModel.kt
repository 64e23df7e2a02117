/*
 * Backs the page where a drug is picked for a prescription. handleArguments stores the illness
 * text and the prescription channel. gotoDrugSearchPage later forwards both to the search screen,
 * so arguments must be handled before a search is opened. requestInitData loads the drug types
 * into oneLevelTypeListLiveData. When the search screen returns RESULT_OK, onPageResult passes its
 * intent on as this page's result and finishes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.mine.activity.AddCustomDrugActivity
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchActivity
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.DrugListOperationRepository

import com.welletix.jkysbase.JkysLog
import com.welletix.utils.navigateTo
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.addRouterParam

class SelectDrugForPrescriptionViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {
    companion object {
        private const val KEY_ONE_LEVEL_TYPE_LIST = "key_one_level_type_list"

        /**
         * Request code for the search screen; onPageResult acts only on results carrying it.
         */
        private const val REQUEST_CODE_ADD_DRUG = 16
    }

    var mIllnessStr: String? = null
    /**
     * Starts at -1; handleArguments sets it to 0 when the key is absent from the bundle and to
     * null when no bundle is given.
     */
    var mCurrentPrescriptionChannel: Int? = -1

    /**
     * Fetched through getSavedLiveData under KEY_ONE_LEVEL_TYPE_LIST on every access, with an
     * empty list as the initial value.
     */
    val oneLevelTypeListLiveData: MutableLiveData<List<OneLevelTypeModel>>
        get() = getSavedLiveData(KEY_ONE_LEVEL_TYPE_LIST, ArrayList())

    private val apiRepo: IDrugListOperationRepository by lazy {
        DrugListOperationRepository(getAutoDisposeProvider())
    }

    fun gotoDrugSearchPage(v: View) {
        TrackerController.pushEvent("zyys-click-index-im-prescription-search")
        val bundle = Bundle().apply {
            addRouterParam(RouterConstant.DrugSearch.isFromPrescription, true)
            putString("illnessStr", mIllnessStr)
            // A null channel is sent as -1, the same value the field starts with.
            putInt("currentPrescriptionChannel", mCurrentPrescriptionChannel ?: -1)
        }
        val intent = Intent(v.context, DrugSearchActivity::class.java).putExtras(bundle)
        startActivityForResult(intent, REQUEST_CODE_ADD_DRUG)
    }

    fun gotoSubmitLackOfMedicine(context: Context) {
        val bundle = Bundle().apply {
            // Tells the add-drug screen which screen opened it, using the caller's class simple
            // name.
            putString(AddCustomDrugActivity.EXTRA_FROM, context.javaClass.simpleName)
        }
        context.navigateTo(AddCustomDrugActivity::class.java, bundle)
    }

    override fun handleArguments(bundle: Bundle?) {
        mCurrentPrescriptionChannel = bundle?.getInt("currentPrescriptionChannel")
        mIllnessStr = bundle?.getString("illnessStr")
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onPageResult(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_CODE_ADD_DRUG -> {
                // Cancelled or other results are ignored, and this page stays open.
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    setPageResult(resultCode, intent)
                    finish()
                }
            }
        }
    }

    override fun requestInitData() {
        setShowLoading(true)
        apiRepo.getDrugTypeList()
            .subscribe(
                {
                    // postValue rather than setValue lets this callback run off the main thread; a
                    // missing response or data list becomes an empty list.
                    oneLevelTypeListLiveData.postValue(
                        it.get()?.data?.map {
                            OneLevelTypeModel(it)
                        }.orEmpty().toMutableList()
                    )
                    setShowLoading(false)
                }, {
                    JkysLog.e("SelectDrugViewModel -> requestInitData", it.message, it)
                    setShowLoading(false)
                    // Falls back to a fixed message when the error has none.
                    showToast(it.message ?: "网络异常")
                }
            )
    }
}

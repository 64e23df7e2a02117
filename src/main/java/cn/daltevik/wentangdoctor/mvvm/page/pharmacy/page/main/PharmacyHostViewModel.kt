/*
 * Holds the pharmacy screen's permission state and opens the search, usage-history and
 * drug-category activities. requestInitData reads the login info and posts its drug-permission
 * flag, which PharmacyHostPage observes. Each navigation method starts one activity from the given
 * context.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.DrugUsedHistoryActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchActivity

import com.welvedex.doctor.uiframework.base.BaseViewModel

class PharmacyHostViewModel(app:Application, stateHandle:SavedStateHandle):BaseViewModel(app,stateHandle) {

    /**
     * Starts as null so observers can tell a value that is not loaded yet from a false permission.
     */
    var hasPharmacyPermission = MutableLiveData<Boolean>(null)

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun requestInitData() {
        // With no login info nothing is posted, and the last value stays in place.
        LoginInfoUtil.getLoginInfo()?.let {
            hasPharmacyPermission.postValue(it.isDrugPermissions)
        }
    }

    fun gotoDrugSearchPage(context: Context){
        // The simple class name of the calling context is passed along as the page the search was
        // opened from.
        val fromPageName = context::class.java.simpleName
        DrugSearchActivity.show(context,fromPageName)
    }

    fun gotoDrugUsedHistory(context: Context){
        DrugUsedHistoryActivity.show(context)
    }

    fun gotoAddCommonUsedDrugPage(context: Context){
        PharmacyDrugCategoryActivity.show(context)
    }
}

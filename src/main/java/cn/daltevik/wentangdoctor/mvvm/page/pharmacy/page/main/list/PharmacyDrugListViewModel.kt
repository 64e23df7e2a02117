/*
 * Holds the list type, prescription context and loading/empty flags, and builds the adapter that
 * does the actual loading. handleArguments must run first: it fills the fields from the bundle and
 * then builds drugAdapter from them. requestInitData dereferences the adapter, so calling it
 * earlier throws. A successful result from the add-drug request is passed on to the caller, and
 * the page closes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.adapter.PharmacyDrugListAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.adapter.PharmacyDrugListAdapterFactory

import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.getRouterParam

import io.reactivex.functions.Consumer

/**
 * 药品列表
 */
class PharmacyDrugListViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    companion object {
        private const val KEY_LIST_TYPE_LIVE_DATA = "key_list_type_live_data"

        private const val REQUEST_CODE_ADD_DRUG = 16
    }

    /**
     * This is lateinit, so any access before handleArguments assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drugAdapter: PharmacyDrugListAdapter<*>

    /**
     * 列表类型,自动持久化,不会因为内存回收而导致与之绑定的View展示数据类型错误
     */
    val listType = getSavedLiveData(KEY_LIST_TYPE_LIVE_DATA, RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG)

    /**
     * 从开处方跳转过来的
     */
    var isFromPrescription = false
    /**
     * Defaults to -1. A null result from getRouterParam skips the assignment below, so the field
     * stays -1.
     */
    var mCurrentPrescriptionChannel: Int? = -1
    var mIllnessStr: String? = null

    /**
     * 初始加载
     */
    val initLoading = MutableLiveData(false)

    /**
     * 页面是否是空数据
     */
    val isDataEmpty = MutableLiveData(false)

    /**
     * Each key is applied only when getRouterParam returns non-null. Otherwise the field keeps its
     * default.
     */
    override fun handleArguments(bundle: Bundle?) {
        getRouterParam(bundle, RouterConstant.Pharmacy.regularListType)
            ?.let {
                listType.value = it
            }
        getRouterParam(bundle, RouterConstant.Pharmacy.isFromPrescription)
            ?.let {
                isFromPrescription = it
            }
        getRouterParam(bundle, RouterConstant.Pharmacy.keyCurrentPrescriptionChannel)
            ?.let {
                mCurrentPrescriptionChannel = it
            }
        getRouterParam(bundle, RouterConstant.Pharmacy.keyIllnessStr)
            ?.let {
                mIllnessStr = it
            }

        // The adapter is built once, after all fields are parsed. Moving this above the parsing
        // would build it with the defaults instead.
        drugAdapter = PharmacyDrugListAdapterFactory(
            this,
            isFromPrescription,
            REQUEST_CODE_ADD_DRUG,
            listType.value!!,
            mCurrentPrescriptionChannel
        ).createAdapter()
        drugAdapter.setAutoDisposeScopeProvider(getAutoDisposeProvider())
        // The same channel, together with the illness text, is also given to the adapter as extra
        // search parameters.
        drugAdapter.setExtraSearchParams(mCurrentPrescriptionChannel, mIllnessStr)

    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, and results that are not RESULT_OK, are ignored.
        if (requestCode == REQUEST_CODE_ADD_DRUG && resultCode == Activity.RESULT_OK) {
            setPageResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun requestInitData() {
        drugAdapter.requestInitData(initLoading, buildInAfter = Consumer {
            // The list counts as empty when the adapter holds zero items after the load. The View
            // observes this flag to show the default page.
            isDataEmpty.postValue(drugAdapter.data.size == 0)
        })
    }
}

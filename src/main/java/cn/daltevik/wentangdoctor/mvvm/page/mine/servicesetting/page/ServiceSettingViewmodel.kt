/*
 * Holds the consultation, revisit and quick-consult switch states for the service settings screen,
 * reading them from CommonActionRepository and writing changes back through it. requestInitData
 * runs queryStatus, which posts the three switch values. changeStatus sends all three flags in one
 * request, posts the state the server returns, and shows a toast for the switch named by type. A
 * failure or an empty reply posts a message to resetSwitchStatus and leaves the switch values
 * untouched. The visibility flags are read once from stored login info, and the advisory price is
 * loaded separately by getAdvisoryPrice.
 */
package cn.daltevik.wentangdoctor.mvvm.page.mine.servicesetting.page

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.bean.AdvisoryPriceBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.SelectDeptRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class ServiceSettingViewmodel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app,stateHandle) {
    val uid = LoginInfoUtil.getDoctorUid()
    val consultantStatus = InitCheckLiveData<Boolean>()//问诊开关
    val revisitStatus = InitCheckLiveData<Boolean>()//复诊开关
    val quickConsultStatus = InitCheckLiveData<Boolean>()//快速问诊开关

    // 未获取到医生资质，则不展示处方权
    val showPrescriptionSwitch = InitCheckLiveData<Boolean?>(LoginInfoUtil.getLoginInfo()?.isConsultShowFlag)
    /**
     * Read once from the cached login info when the view model is built, so it is null when no
     * login info is stored and does not follow later login changes.
     */
    val showRevisitSwitch = InitCheckLiveData<Boolean?>(LoginInfoUtil.getLoginInfo()?.isRevisitShowFlag)

    //是否展示快速问诊
    val showQuickConsult = InitCheckLiveData<Boolean?>(LoginInfoUtil.getLoginInfo()?.canQuickConsult)
    val resetSwitchStatus = InitCheckLiveData<String>()//开关状态重新查询
    val advisoryPriceLiveData = MutableLiveData<AdvisoryPriceBean>()//咨询价格




    /**
     * All three states go out together, so the two switches not being toggled must be passed at
     * their current values or they change too. type only selects the toast: 1 is consultation, 2
     * is revisit, 3 is quick consult, and any other value shows none.
     */
    fun changeStatus(type: Int, consult: Boolean, revisit: Boolean,quickConsult: Boolean) {
        CommonActionRepository.changeConsultationStatus(consult, revisit,quickConsult)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe(
                        {
                            if (it != null && it.get()!= null) {
                                val status  = it.get()!!
                                // The switches are set from the server's reply rather than from
                                // the arguments, so the page shows the state the server actually
                                // stored.
                                consultantStatus.postValue(status.consult)
                                revisitStatus.postValue(status.revisit)
                                quickConsultStatus.postValue(status.quickConsult)
                                // For example, type 2 with a reply whose revisit is false shows
                                // the revisit-closed toast.
                                when(type){
                                    1->{
                                        if (status.consult) ZernToast.showToast(App.context, "问诊已开启,患者可以发起问诊") else ZernToast.showToast(App.context, "问诊已关闭,患者无法发起问诊")
                                    }
                                    2->{
                                        if (status.revisit) ZernToast.showToast(App.context, "复诊开关已开启") else ZernToast.showToast(App.context, "复诊开关已关闭")
                                    }
                                    3->{
                                        if (status.quickConsult) ZernToast.showToast(App.context, "快速问诊开关已开启") else ZernToast.showToast(App.context, "快速问诊开关已关闭")
                                    }
                                }
                            }else{
                                resetSwitchStatus.postValue("网络错误,请重试")
                            }

                        },
                        {
                            // The throwable's message may be null, and it is posted unchanged.
                            resetSwitchStatus.postValue(it.message)
                        })
    }

    /**
     * Passes null to the repository. Unlike the switch updates, this assigns value rather than
     * calling postValue, and LiveData allows that only on the main thread. A null bean is ignored,
     * which keeps any earlier price. Errors appear as a toast and do not go to resetSwitchStatus.
     */
    fun getAdvisoryPrice() {
        SelectDeptRepository.getAdvisoryPrice(null)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                { data ->
                    val bean = data.get() as AdvisoryPriceBean?
                    if (bean != null) {
                        advisoryPriceLiveData.value = bean
                    }
                },
                {
                    ZernToast.showToast(it.message)
                }
            )
    }

    /**
     * Same reply handling as changeStatus, but with no toast, so it can refresh the switches
     * quietly.
     */
    fun queryStatus(){
        CommonActionRepository.queryConsultationStatus()
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                {
                    if (it != null && it.get()!= null) {
                        val status  = it.get()!!
                        consultantStatus.postValue(status.consult)//问诊开关
                        revisitStatus.postValue(status.revisit)//复诊开关
                        quickConsultStatus.postValue(status.quickConsult)//快速开关
                    }else{
                        resetSwitchStatus.postValue("网络错误,请重试")
                    }

                },
                {
                    resetSwitchStatus.postValue(it.message)
                })
    }

    /**
     * Only the switch states load on start; the advisory price waits for an explicit
     * getAdvisoryPrice call.
     */
    override fun requestInitData() {
        queryStatus()
    }

    override fun handleArguments(bundle: Bundle?) {
    }


}

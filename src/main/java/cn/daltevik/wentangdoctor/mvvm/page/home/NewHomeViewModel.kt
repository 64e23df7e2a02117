package cn.daltevik.wentangdoctor.mvvm.page.home

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.bean.DoctorConfigInfoBean
import cn.daltevik.wentangdoctor.ext.isCAAuthFinish
import cn.daltevik.wentangdoctor.home.bean.BannerBean
import cn.daltevik.wentangdoctor.mvvm.page.home.adapter.HomeTopActionsAdapter
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeActionButton
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HomePageRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import com.uber.autodispose.AutoDispose
import com.welletix.jkysbase.toast.showToast
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import io.reactivex.Observable

/**
 * 首页: 医生信息, 轮播图, 顶部功能按钮及其角标, 各类未读数 (首页 tab 红点也用它们)
 */
class NewHomeViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    val mTopActionsAdapter = HomeTopActionsAdapter(R.layout.item_home_top_action)
    val mTopActionsCount = MutableLiveData<Int>()
    val mDoctorBaseInfo = MutableLiveData<DoctorCompleteInfo>()
    val mDoctorConfigInfo = MutableLiveData<DoctorConfigInfoBean>()
    val mBannerData = MutableLiveData<BannerBean?>()
    val mIsPrescriptionDoctor = InitCheckLiveData<Boolean>()
    val hasCAAuthPermission = InitCheckLiveData<Boolean>()

    val mSystemMessageUnreadCount = MutableLiveData<Int>()
    val mWarningManagerRedpoint = MutableLiveData<Int>()
    val mPrescriptionUnreadCount = MutableLiveData<Int>()
    val mChatMessageUnreadCount = MutableLiveData<Int>()

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun requestInitData() {
    }

    private fun <T> Observable<T>.subscribeOrToast(onNext: (T) -> Unit) {
        `as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe({ onNext(it) }, {
            it.printStackTrace()
            showToast(it.message)
        })
    }

    fun refreshDoctorBaseInfo() {
        PersonalInfoRepository.getCompleteInfo().subscribeOrToast { it.get()?.let { info -> mDoctorBaseInfo.postValue(info) } }
    }

    fun requestDoctorConfigInfo() {
        PersonalInfoRepository.getDoctorConfigInfo().subscribeOrToast { it.get()?.let { config -> mDoctorConfigInfo.postValue(config) } }
    }

    fun getBannerData() {
        HomePageRepository.getHomePageBanner().subscribeOrToast { mBannerData.postValue(it.get()) }
    }

    /** 用药申请: 是否为药店处方医生, 由 mIsPrescriptionDoctor 决定打开哪个页面 */
    fun toPrescriptionListPage() {
        HomePageRepository.checkPrescriptionDoctor().subscribeOrToast { mIsPrescriptionDoctor.postValue(it.get() != null) }
    }

    /** 快速开方前的 CA 认证检查 */
    fun checkCAAuthPermission() {
        CertificateInfoRepository().authInfo().subscribeOrToast { hasCAAuthPermission.postValue(!it.isEmpty() && it.get()!!.isCAAuthFinish) }
    }

    /**
     * 顶部功能按钮: 按服务端返回的 code 顺序排列 (未知 code 略过), 再刷新各按钮的角标
     */
    fun queryTopAcitonButtons() {
        HomePageRepository.queryActionsList().subscribeOrToast {
            val buttons = it.get()?.data.orEmpty().mapNotNull { code -> code.code?.let { c -> HomeActionButton.addActionItems(c) } }.distinct()
            mTopActionsAdapter.setList(buttons)
            mTopActionsCount.postValue(buttons.size)
            queryUnreadCounts()
        }
    }

    private fun queryUnreadCounts() {
        HomePageRepository.getUnreadSystemMessageCount(null).subscribeOrToast {
            mSystemMessageUnreadCount.postValue(it.get()?.count ?: 0)
        }
        HomePageRepository.getWarningManagerRedpoint().subscribeOrToast {
            val count = it.get()?.value ?: 0
            HomeActionButton.WARNING_MANAGER.unreadReadPoint = count > 0
            notifyButton(HomeActionButton.WARNING_MANAGER)
            mWarningManagerRedpoint.postValue(count)
        }
        HomePageRepository.getDrugstoreUnreadMessageCount().subscribeOrToast {
            val count = it.get()?.unreadPrescriptionCount ?: 0
            HomeActionButton.MEDICATION_APPLICATION.unreadCount = count
            notifyButton(HomeActionButton.MEDICATION_APPLICATION)
            mPrescriptionUnreadCount.postValue(count)
        }
        HomePageRepository.queryMyPrescriptionUndealCount().subscribeOrToast {
            HomeActionButton.MY_PRESCRIPTION.unreadCount = it.get()?.count ?: 0
            notifyButton(HomeActionButton.MY_PRESCRIPTION)
        }
        HomePageRepository.queryServicePackUnreadCount().subscribeOrToast {
            val bean = it.get()
            HomeActionButton.SERVICE_PACKAGE.unreadCount = (bean?.assessmentCount ?: 0) + (bean?.followupPatientCount ?: 0)
            notifyButton(HomeActionButton.SERVICE_PACKAGE)
        }
        HomePageRepository.queryTaskNum().subscribeOrToast {
            HomeActionButton.TASK_CENTER.getCredit = it.get()?.receiveTag == true
            notifyButton(HomeActionButton.TASK_CENTER)
        }
    }

    private fun notifyButton(button: HomeActionButton) {
        val position = mTopActionsAdapter.getItemPosition(button)
        if (position >= 0) mTopActionsAdapter.notifyItemChanged(position)
    }
}

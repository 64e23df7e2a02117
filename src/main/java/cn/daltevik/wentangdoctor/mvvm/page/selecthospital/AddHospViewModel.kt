/*
 * Backs the manual add-hospital screen: it holds the prefilled search text and sends a typed name
 * to SelectHospitalRepository.addHospital. When the hospital is not disabled, it broadcasts the
 * result on LiveEventBus and the default EventBus and then finishes the screen.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.ext.toHospitalBean
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalDTO
import cn.daltevik.wentangdoctor.mvvm.repo.impl.SelectHospitalRepository

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import org.greenrobot.eventbus.EventBus

class AddHospViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    val searchContent = InitCheckLiveData<String>()

    fun checkName(name: String) {
        SelectHospitalRepository.addHospital(name)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // Order matters: the existing-hospital toast comes first, so a hospital that
                    // is both found and disabled shows both toasts and then stops before any event
                    // is posted or the screen finishes. A null result skips both checks, posts
                    // null on event_add_hosp and still finishes.
                    val checkHospBean = it.get()
                    if (checkHospBean != null && checkHospBean.checkResult) {
                        ZernToast.showToast(App.context, "该医院已存在，已为您选择该医院")
                    }
                    if (checkHospBean != null && checkHospBean.disable) {
                        ZernToast.showToast(App.context, "该医院已禁用")
                        return@subscribe
                    }
                    LiveEventBus.get("event_add_hosp", HospitalDTO::class.java).post(checkHospBean?.hospitalDTO)
                    checkHospBean?.hospitalDTO?.run {
                        this.toHospitalBean()?.let {
                            LiveEventBus.get("event_hosp_bean", HospitalBean::class.java).post(it)
                            EventBus.getDefault().post(it)
                        }
                    }
                    finish()
                }, {
                    // On failure the screen stays open and shows the error message, or the
                    // fallback text when the message is null.
                    it.printStackTrace()
                    ZernToast.showToast(App.context, it.message ?: "校验失败")
                })
    }

    override fun requestInitData() {
    }

    override fun handleArguments(bundle: Bundle?) {
        // A null bundle posts null, and a bundle without the key posts the empty default.
        searchContent.postValue(bundle?.getString(AddHospActivity.KEY_SEARCH_CONTENT, ""))
    }

    private fun loadData() {
    }

}

/*
 * Holds the select-department state: it loads the disease list from SelectDeptModel, stores it
 * under KEY_DISEASE_LIST and exposes the adapter that the page fills. Data moves from
 * requestInitData to the model's Observable, then through postValue into the list LiveData.
 * SelectDeptPage observes that LiveData and passes each value to diseaseAdapter.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selectdept

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.applyMainThread
import cn.daltevik.wentangdoctor.mvvm.bean.SelectDeptDiseaseBean

import com.uber.autodispose.AutoDispose
import com.welvedex.databinding.recycleview.DataBindingAdapter
import com.welvedex.doctor.uiframework.base.BaseViewModel

@SuppressLint("StaticFieldLeak")
class SelectDeptViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    companion object {
        private const val KEY_DISEASE_LIST = "key_disease_list"
    }

    private val apiModel = SelectDeptModel()

    val diseaseAdapter = DataBindingAdapter<SelectDeptDiseaseBean>(R.layout.recycle_item_select_dept_disease, 5)

    /**
     * 常见疾病列表
     */
    fun getDiseaseList() = getSavedLiveData<List<SelectDeptDiseaseBean>?>(KEY_DISEASE_LIST, null)

    override fun handleArguments(bundle: Bundle?) {

    }

    /**
     * AutoDispose ends the subscription when the view model's dispose provider signals, so a late
     * result is not posted. Errors are only printed and leave the list unchanged.
     */
    override fun requestInitData() {
        apiModel.requestDeptList()
                .applyMainThread()
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    getDiseaseList().postValue(it)
                }, {
                    it.printStackTrace()
                })
    }

}

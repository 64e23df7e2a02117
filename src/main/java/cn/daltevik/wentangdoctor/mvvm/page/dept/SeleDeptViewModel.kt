/*
 * Loads the department tree when initial data is requested, then links each child department to
 * its parent before publishing the list. The repository result is reshaped on an IO thread and
 * handed back to the main thread. It is then written to practicingCertificateList, which the page
 * observes. Failures are logged and shown as a toast.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentEntity
import cn.daltevik.wentangdoctor.mvvm.repo.impl.SelectDeptRepository
import com.uber.autodispose.AutoDispose
import com.welletix.jkysbase.ZernToast
import com.welvedex.doctor.uiframework.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SeleDeptViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    /**
     * Obtained through getSavedLiveData under KEY_PC_LIST on each access, with an empty list as
     * the default.
     */
    val practicingCertificateList: MutableLiveData<List<DepartmentEntity>>
        get() = getSavedLiveData(KEY_PC_LIST, listOf())

    override fun requestInitData() {
        getDeptList()
    }

    override fun handleArguments(bundle: Bundle?) {
    }

    private fun getDeptList(){
        SelectDeptRepository.getDeptList()
                .observeOn(Schedulers.io())
                .map {
                    var list = it.get() as MutableList<DepartmentEntity>?
                    if (list.isNullOrEmpty()){
                        // A null or empty list passes through unchanged, and the subscriber later
                        // ignores it.
                        return@map NullableData(list)
                    }

                    // link every child department back to a copy of its parent
                    list = list.mapTo(ArrayList(list.size)) {e->
                        e.childList = e.childList?.mapTo(ArrayList(e.childList?.size?:0)){ dBean ->
                            dBean.parentDTO = DepartmentEntity(e.id, e.level, e.parentId, e.name)
                            dBean
                        }
                        e
                    }
                    return@map NullableData(list)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // An empty or null result leaves the currently published list untouched.
                    if (!it.get().isNullOrEmpty()) {
                        practicingCertificateList.value = it.get()
                    }
                }, {
                    Log.e("SeleDeptViewModel", "getDeptList failed", it)
                    ZernToast.showToast(it.message)

                })
    }

    companion object {
        private const val KEY_PC_LIST = "key_pc_list"
    }
}

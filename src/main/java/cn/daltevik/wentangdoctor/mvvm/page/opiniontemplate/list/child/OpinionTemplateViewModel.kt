/*
 * Loads the opinion templates of one type, taken from the page arguments, into the shared adapter.
 * It also drives a loading flag and an add-allowed flag for the view. Deleting a template, or
 * coming back with OK from the page opened with KEY_REQUEST_CODE, turns loading on and reloads the
 * list. The list request is what turns loading off again on success. Picking a template ends the
 * page with that bean as its result.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.child

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.repo.IOpinionTemplateRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.OpinionTemplateRepository
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import io.reactivex.functions.Consumer

class OpinionTemplateViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    private val opinionTemplateRepository: IOpinionTemplateRepository by lazy { OpinionTemplateRepository() }
    val mAdapter: OpinionTemplateAdapter by lazy { OpinionTemplateAdapter() }

    val templateType = InitCheckLiveData<Int>()

    val isShowLoading = InitCheckLiveData<Boolean>()
    /**
     * Holds null until the first list load succeeds. After that it is true only while the loaded
     * list has fewer than 20 entries.
     */
    val isCanAdd = InitCheckLiveData<Boolean?>(null)


    fun deleteTemplate(bean: OpinionTemplateBean) {
        isShowLoading.postValue(true)
        // A missing templateId is sent as 0. On success the loading flag stays on, because
        // requestList clears it when the reload finishes. On failure it is cleared here after the
        // toast.
        opinionTemplateRepository.deleteOpinionTemplate(bean.templateId ?: 0)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                requestList()
            }, Consumer<Throwable> {
                it.printStackTrace()
                ZernToast.showToast(App.context, it.message ?: "删除失败")
                isShowLoading.postValue(false)
            })
    }

    fun finishWithResult(bean: OpinionTemplateBean) {
        val intent = Intent()
        intent.putExtra("key_select_info", bean)
        setPageResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun handleArguments(bundle: Bundle?) {
        // A missing bundle or key yields 0, which requestList treats as list type 0.
        templateType.postValue(bundle?.getInt("key_type") ?: 0)
    }


    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onPageResult(requestCode, resultCode, intent)
        if (requestCode == KEY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            isShowLoading.postValue(true)
            requestList()
        }
    }

    override fun requestInitData() {
    }

    fun requestList() {
        // An unset value counts as 0, and any stored type other than 0 maps to 1. For example, a
        // type of 2 requests list 1.
        val type = if ((templateType.value ?: 0) == 0) {
            0
        } else {
            1
        }
        opinionTemplateRepository.opinionTemplateList(type)
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                val bean = it.get()
                val list = bean?.data
                mAdapter.setList(list ?: arrayListOf())
                // For example, 19 templates gives true and 20 gives false.
                isCanAdd.postValue((list?.size?:0) < 20)
                isShowLoading.postValue(false)

            }, Consumer<Throwable> {
                it.printStackTrace()
                ZernToast.showToast(App.context, it.message ?: "加载失败")
                isShowLoading.postValue(false)
            })
    }


    companion object {
        const val KEY_REQUEST_CODE = 1000
    }
}

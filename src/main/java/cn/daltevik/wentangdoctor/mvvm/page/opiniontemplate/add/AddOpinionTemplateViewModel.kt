/*
 * Backs the add/edit opinion template screen. handleArguments reads the mode and an optional
 * template from the launch bundle and posts them for the page, and add or edit sends the text to
 * the repository. Each request shows loading while it runs. On success it sets RESULT_OK with an
 * empty intent and closes the screen. On error the screen stays open and shows the message, or a
 * fallback toast when there is none.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.add

import android.app.Activity.RESULT_OK
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.repo.IOpinionTemplateRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.OpinionTemplateRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class AddOpinionTemplateViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app,stateHandle) {

    /**
     * Created on first use, so a screen that only displays never builds the repository.
     */
    private val opinionTemplateRepository: IOpinionTemplateRepository by lazy { OpinionTemplateRepository() }
    val addTemplateType = InitCheckLiveData<Int>()
    val addTemplateBean = InitCheckLiveData<OpinionTemplateBean>()//添加/编辑 意见模板实体

    val isNeedPrompt = InitCheckLiveData<Boolean>()//采纳 意见模板是否需要弹框提示

    //添加意见模板
    fun add(templateValue: String, templateTitle: String) {
        opinionTemplateRepository.addOpinionTemplate(templateValue,templateTitle)
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                {
                    // The result intent carries no data, so the caller learns only that the save
                    // succeeded.
                    setPageResult(RESULT_OK, Intent())
                    finish()
                },
                {
                    it.printStackTrace()
                    ZernToast.showToast(App.context, it.message ?: "加载失败")
                }
            )
    }

    //编辑意见模板
    fun edit(templateId: Long, templateValue: String, templateTitle: String) {
        opinionTemplateRepository.editOpinionTemplate(templateId,templateValue,templateTitle)
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                {
                    setPageResult(RESULT_OK, Intent())
                    finish()
                },
                {
                    it.printStackTrace()
                    ZernToast.showToast(App.context, it.message ?: "加载失败")
                })

    }

    override fun handleArguments(bundle: Bundle?) {
        // A missing bundle or key gives 0, the add mode.
        val type = bundle?.getInt(AddOpinionTemplateActivity.KEY_TYPE,0)?:0
        val bean = bundle?.getParcelable<OpinionTemplateBean>(AddOpinionTemplateActivity.KEY_INFO)
        addTemplateType.postValue(type)
        // Only add (0) and edit (2) publish the passed template. In adopt mode (1),
        // addTemplateBean stays unset even when a bean was supplied, so type 1 with a bean posts
        // only the type.
        if (type == 0||type == 2) {
            if(bean!=null){
                addTemplateBean.postValue(bean)
            }
        }

    }

    /**
     * Nothing loads on start; all initial state comes from the launch arguments.
     */
    override fun requestInitData() {
    }
}

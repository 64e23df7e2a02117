/*
 * Holds the state of the mass-message sender. It reads warning ids from the arguments and opens
 * the template picker with REQEUSTCODE_TEMPLATE. When a result comes back, it puts the chosen
 * template text into messageText, which the page shows in its edit field.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masssender

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.im.activity.TemplateActivity
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HomePageRepository

import com.welvedex.doctor.uiframework.base.BaseViewModel

class MassMessageSenderViewmodel(app: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(app, savedStateHandle) {

    companion object {
        //删除预警记录重新加载数据的操作码
        const val REQEUSTCODE_DELETE = 1001

        //头像选择的操作码
        const val REQEUSTCODE_THUMBNAIL = 1000

        //选择模板相关
        const val REQEUSTCODE_TEMPLATE = 1004
        const val KEY_TEMPLATE_RESULT = "KeyTemplateReslt"
        //用于预警预置消息标记
        const val KEY_WARNING_VALUE_IDS = "KeyWarningValueIds"
    }

    /**
     * 预警数据ID
     */
    var warningValueIds: LongArray? = null


    /**
     * Starts as an empty string, so observers first receive an empty value.
     */
    val messageText = MutableLiveData<String>("")


    override fun requestInitData() {

    }

    private fun warningManageReqeust() {
        warningValueIds?.let {
            HomePageRepository.hanlerWarningManageRecord(it)
        }
    }


    override fun handleArguments(bundle: Bundle?) {
        bundle?.let {
            // Ids are set only when a bundle is present; otherwise the field stays null.
            warningValueIds = it.getLongArray(KEY_WARNING_VALUE_IDS)
        }
    }

    private fun sendMessage() {

    }


    fun toTemplatePage(context: FragmentActivity) {
        TemplateActivity.showSendMassMessage(context, 0, true, REQEUSTCODE_TEMPLATE)
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)


        // Only resultCode is checked, so any RESULT_OK result that carries a non-empty
        // KEY_TEMPLATE_RESULT string replaces the text.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Missing data or a missing extra becomes an empty string, which leaves the
                // current text untouched.
                val content = data?.getStringExtra(KEY_TEMPLATE_RESULT) ?: ""
                if (content.isNotEmpty()) {
                    messageText.postValue(content)
                }
            }
        }
    }


}

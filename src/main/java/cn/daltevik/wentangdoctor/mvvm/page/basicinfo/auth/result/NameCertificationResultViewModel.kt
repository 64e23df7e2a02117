/*
 * Holds the certification result for the page and, on success, marks it in the stored login info.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth.result

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.welvedex.doctor.uiframework.base.BaseViewModel

class NameCertificationResultViewModel(application: Application) : BaseViewModel(application) {

    /**
     * A missing bundle or key yields false. postValue hands the flag to observers asynchronously.
     * The login info is changed and saved only when success is true and stored info exists.
     */
    override fun handleArguments(arguments: Bundle?) {
        val success = arguments?.getBoolean(NameCertificationResultActivity.EXTRA_IDENTITY_SUCCESS)
                ?: false
        identitySuccessLiveData.postValue(success)
        if (success) {
            LoginInfoUtil.getLoginInfo()?.apply {
                this.isIdentityAuthResult = true
                LoginInfoUtil.setLoginInfo(this)
            }
        }
    }

    override fun requestInitData() {}

    val identitySuccessLiveData = MutableLiveData<Boolean>()
}

/*
 * Holds the three base URLs set by the test settings page. saveChanges stores them through
 * LoginInfoUtil, passes the main one to the IM SDK and then closes the page, so it must run after
 * the fields are filled.
 */
package cn.daltevik.wentangdoctor.mvvm.page.setting

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.welletix.doctor.im.sdk.IM
import com.welvedex.doctor.uiframework.base.BaseViewModel

class TestSettingViewModel(
    app: Application,
    stateHandle: SavedStateHandle
) : BaseViewModel(
    app, stateHandle
) {
    var mainHost: String = ""
    var H5Host: String = ""
    var resHost: String = ""
    override fun handleArguments(bundle: Bundle?) {

    }

    fun saveChanges() {
        LoginInfoUtil.setUserGwBaseUrl(mainHost)
        LoginInfoUtil.setUserH5BaseUrl(H5Host)
        LoginInfoUtil.setUserResBaseUrl(resHost)
        IM.editImBaseUrl(mainHost)
        finish()
    }

    override fun requestInitData() {

    }

}

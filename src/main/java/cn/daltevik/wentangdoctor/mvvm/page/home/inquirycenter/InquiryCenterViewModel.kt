/*
 * View model for the inquiry center page; both hooks are empty, so it reads no arguments and loads
 * no data, which the page handles itself.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.welvedex.doctor.uiframework.base.BaseViewModel

class InquiryCenterViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun requestInitData() {
    }
}

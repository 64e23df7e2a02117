/*
 * Has no behaviour of its own: both overrides are empty, so it reads no arguments and loads no
 * data, and the page uses it only for finish().
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.welvedex.doctor.uiframework.base.BaseViewModel

class OpinionTemplatePatientViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun requestInitData() {
    }

}

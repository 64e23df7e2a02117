/*
 * Shows the pre-login screen and, once the view model publishes the stored one-pass secret, picks
 * the login route. A null or empty secret opens the regular login page without a back button; a
 * non-empty one records a page-view event and starts one-key login. On destroy it releases the
 * view model's one-key manager and clears the reference.
 */
package cn.daltevik.wentangdoctor.accout.login.prelogin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView
import cn.daltevik.wentangdoctor.R

class PreLoginPage : BaseView<PreLoginViewmodel>() {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestory(){
        mViewmodel?.let {
            it.oneKeyLogin?.destory()
            it.oneKeyLogin =null
        }
    }

    /**
     * Set only in initObservables, so until then the destroy handler finds null and does nothing.
     */
    private var mViewmodel:PreLoginViewmodel? = null

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
      return   layoutInflater.inflate(R.layout.activity_pre_login,container,attachToRoot)
    }

    override fun onBindView(contentView: View, viewModel: PreLoginViewmodel) {

    }

    override fun initObservables(contentView: View, viewModel: PreLoginViewmodel) {
        mViewmodel = viewModel
        viewModel.mOnePassSecret.observe(this){
            if (it ==null||it.isEmpty()){
                activity?.apply {
                   viewModel.toLoginPage(this,false)
                }
            }else{
                TrackerController.trackPage("zyys-page-login-index")
                activity?.apply {
                    viewModel.onePassLogin(this,it)
                }
            }
        }
    }
}

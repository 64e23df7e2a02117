/*
 * Shows an agreement page in the web activity's layout with cancel and confirm buttons, and
 * records acceptance before moving on. showAgreement builds the intent with the page address,
 * mobile number and register flag, and onCreate reads the last two back. Confirm posts the mobile
 * number to the agree-protocol endpoint. Only on success does it route to the real-person identity
 * page when the flag is 1, or to verification-code entry otherwise, and it closes this screen
 * either way.
 */
package cn.daltevik.wentangdoctor.accout.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.utils.ktextension.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean

import com.welletix.doctor.im.sdk.R
import com.welletix.jkysbase.ZernToast
import com.welletix.model.BaseErrorBean
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.http.ZyHttp

class WebviewAgreementActivity : LanvavioWebActivity() {
  /**
   * Filled from the loginMobile extra. It stays empty if the extra is absent, and the empty string
   * is then both posted and forwarded.
   */
  private var mLoginMobile: String = ""
  /**
   * Register flag from the intent, -1 when missing. Any value but 1 leads to verification-code
   * entry.
   */
  private var mIsRegister: Int = -1

  override fun getContentLayoutId(): Int {
    return cn.daltevik.wentangdoctor.R.layout.activity_lanvavio
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mLoginMobile = intent.getStringExtra("loginMobile").orEmpty()
    mIsRegister = intent.getIntExtra("isRegister", -1)
    // The two ids come from different R classes, and both must exist in activity_lanvavio.
    findViewById<TextView>(R.id.tv_cancel).show()
    findViewById<TextView>(cn.daltevik.wentangdoctor.R.id.tv_sure).show()
    findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
      finish()
    }
    findViewById<TextView>(cn.daltevik.wentangdoctor.R.id.tv_sure).setOnClickListener {
      // The loading dialog opens on subscribe and closes in doFinally on both success and failure.
      // AutoDispose ends the subscription when the activity's lifecycle scope closes, so the
      // callbacks below do not run after that.
      ZyHttp.POST("api/doctorInfo/1.0/agree_protocol")
        .addParam("mobile", mLoginMobile)
        .toObservable()
        .doOnSubscribe { showLoadDialog() }
        .doFinally { hideLoadDialog() }
        .httpResultToBean(object : ParameterizedTypeReference<BaseResponse<SimpleResponseBean>>() {})
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@WebviewAgreementActivity)))
        .subscribe(object : NetworkObserver<SimpleResponseBean>() {
          override fun onFail(fail: BaseErrorBean) {
            ZernToast.showToast(App.context, fail.message)
          }

          // The response body is not read. The route depends only on mIsRegister, and finish()
          // after the launch keeps this page off the back stack.
          override fun onSuccessful(bean: SimpleResponseBean?) {
            if (mIsRegister == 1) {
              LanvavioWebActivity.show(this@WebviewAgreementActivity, H5Api.ALI_REALPERSON_IDENTIFY)
            } else {
              NewInputVerifyCodeActivity.show(this@WebviewAgreementActivity, mLoginMobile)
            }
            finish()
          }
        })
    }
  }

  companion object {
    fun showAgreement(context: Context, loginMobile: String, isRegister: Int) {
      val intent = Intent(context, WebviewAgreementActivity::class.java)
      val bundle = Bundle()
      // The page address goes under the key the web activity reads for its URL, alongside this
      // screen's own extras.
      bundle.putString(LanvavioActionHandler.PageToUrl, "https://static.example//agreement/index.html")
      bundle.putString("loginMobile", loginMobile)
      bundle.putInt("isRegister", isRegister)
      intent.putExtras(bundle)
      context.startActivity(intent)
    }
  }
}

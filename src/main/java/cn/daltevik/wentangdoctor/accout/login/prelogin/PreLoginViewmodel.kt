/*
 * Runs one-key login from start to finish. requestInitData posts the stored secret into
 * mOnePassSecret, the page observes it and calls onePassLogin, and the token from a successful
 * one-pass result goes to realLogin for the server login. A usable LoginBean reaches
 * dealWithLoginBean, which saves credentials, reconfigures HTTP, Flutter, IM, the database and
 * video, then clears the activity stack and opens the main screen. Failures and the switch option
 * fall back to LoginActivity through toLoginPage, which forwards the jumptarget read from the
 * launch extras.
 */
package cn.daltevik.wentangdoctor.accout.login.prelogin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.onepass.OnePassManager
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.accout.login.activity.LoginActivity
import cn.daltevik.wentangdoctor.business.exception.HttpResultErrorException
import cn.daltevik.wentangdoctor.business.repo.db.DBUtils
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.bean.login.LoginBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.LoginRepository
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.ZyAvUtils
import cn.daltevik.wentangdoctor.utils.IMUtil
import com.welletix.common.ActivityController
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysnetwork.utils.ActionUtil
import com.welletix.model.RedirectData
import com.welletix.network.HttpConfig
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import com.welvedex.http.ZyHttp
import io.reactivex.functions.Consumer
import org.json.JSONObject

class PreLoginViewmodel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {
    companion object {
        private const val TAG = "PreLoginViewmodel"
    }

    /**
     * Kept as a field so the page's destroy handler and the login callbacks can release it.
     */
    var oneKeyLogin: OnePassManager? = null

    val mOnePassSecret = InitCheckLiveData<String?>()

    val loginResponse = InitCheckLiveData<LoginBean?>()

    var jumptarget: RedirectData? = null


    override fun handleArguments(extras: Bundle?) {
        // When the key is absent jumptarget stays null, and toLoginPage then forwards null.
        extras?.getSerializable("jumptarget")?.let {
            jumptarget = it as RedirectData
        }
    }


    /**
     * 一键登录
     */
    fun onePassLogin(context: Activity, secret: String) {
        oneKeyLogin = OnePassManager.init().context(context).setAppSecret(secret)
            .setLoggerEnable(false)
            .setOnePassResultListener(object : OnePassManager.OnePassResultListener {
                override fun onResultFailed(message: String) {
                    Log.d(TAG, "One pass failed:$message")
                    // A non-empty message is parsed as JSON. If its code field is "700000", the
                    // screen only finishes, without opening the login page. Any other failure,
                    // including an empty message, releases the manager, opens the login page
                    // without a back button and then finishes.
                    if (message.isNotEmpty() && JSONObject(message).optString("code", "") == "700000") {
                        finish()
                        return
                    }
                    oneKeyLogin?.destory()
                    toLoginPage(context, showBackButton = false)
                    finish()
                }

                override fun onResultSuccess(msg: String) {
                    // The success payload is used as the access token for the server login.
                    realLogin(msg, context)
                }

            })
            .setOnSwitchClickListener {
                TrackerController.trackEvent("zyys-click-login-ChooseOther")
                // This path opens the login page with a back button and does not finish, so the
                // user can come back here.
                toLoginPage(context, true)
            }
            .setPrivacy1("《用户协议》", "https://static.example//agreement/index.html")
            .setPrivacy2("《隐私权协议》", H5Api.PRIVACY_AGREEMENT)

        // Starts the flow; results come back only through the listeners set above.
        oneKeyLogin?.oneKeyLogin(context)
    }

    fun realLogin(accessToken: String, context: Activity) {
        // The loading indicator shows from subscription until success or error. AutoDispose ties
        // the subscription to the view model's lifecycle provider.
        LoginRepository.onePassLogin(accessToken)
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                // A null response or null payload shows a generic retry toast and stops before any
                // state is written.
                if (it == null || it.get() == null) {
                    ZernToast.showToast(App.context, "未知错误,请重试")
                    return@Consumer
                }
                dealWithLoginBean(it!!.get()!!, context)
            },
                Consumer {
                    // A server error with an empty code shows no toast. The local-login-disabled
                    // code also redirects to the login page without a back button, while other
                    // codes only show their message. Errors that are not HTTP results use the
                    // toast overload without a context.
                    if (it is HttpResultErrorException) {
                        if (it.code.isNotEmpty()) {
                            when (it.code) {
                                "DT-PORTAL-VERIFY_CODE_ERROR" -> {
                                    ZernToast.showToast(App.context, it.message)
                                }
                                "DT-PORTAL-LOGIN_CHECK_CODE_ERROR " -> {
                                    ZernToast.showToast(App.context, it.message)
                                }
                                "DT-PORTAL-LOCAL_LOGIN_DISABLE" -> {
                                    ZernToast.showToast(App.context, it.message)
                                    toLoginPage(context, false)

                                }
                                else -> {
                                    ZernToast.showToast(App.context, it.message)
                                }
                            }
                        }
                    } else {
                        ZernToast.showToast(it.message)
                    }
                })
    }

    private fun dealWithLoginBean(it: LoginBean, context: Activity) {
        // Credentials are stored first, because the database switch below reads the uid back from
        // LoginInfoUtil.
        BaseCommonUtil.setUid(it.uid)
        BaseCommonUtil.setToken(it.token)
        LoginInfoUtil.setDoctorToken(it.token)
        LoginInfoUtil.setDoctorUid(it.uid)
        LoginInfoUtil.setLoginInfo(it.doctorInfo)
        if (it!!.doctorInfo != null) {
            SpUtil.putBoolean(
                App.context,
                "DoctorActiveStatus",
                it.doctorInfo!!.activateStatus
            )
        }
        // Unlike the active status, this flag is always written; it falls back to false when
        // doctorInfo or the flag is missing.
        SpUtil.putBoolean(
            App.context,
            "DoctorOutdoorDoctor",
            it.doctorInfo?.isOutsideDoctor ?: false
        )
        ZyHttp.CONFIG().globalHeaders(HttpConfig.getHeaderConfig(App.context))
            .globalParams(ActionUtil.getCommonBody(App.context))
        ZyFlutterChannel.updateLoginInfo(it.uid, it.token)
        IMUtil.start(App.context)
        DBUtils.switchDBId(LoginInfoUtil.getDoctorUid())
        ZyAvUtils.reviewVideoLogin(this.javaClass.simpleName)
        oneKeyLogin?.destory()
        // The stack is cleared before MainActivityNew starts, so the main screen opens with no
        // earlier screens behind it. isRegister is true only when register is exactly "1".
        ActivityController.instance.finishAllActivities()
        val intent = Intent(context, MainActivityNew::class.java)
        intent.putExtra("isRegister", it.register != null && "1" == it.register)
        context.startActivity(intent)
        TrackerController.pushEvent("zyys-click-index-SignIn")
    }

    /**
     * The caller is not finished here: onResultFailed finishes it explicitly afterwards, while the
     * switch path leaves this screen in place.
     */
    fun toLoginPage(context: Activity, showBackButton: Boolean) {
        val intent = Intent()
        intent.setClass(context, LoginActivity::class.java)
        intent.putExtra("jumptarget", jumptarget)
        intent.putExtra("ShowBackButton", showBackButton)
        context.startActivity(intent)
    }

    override fun requestInitData() {
        // postValue hands the value to the page's observer on the main thread, so this call can
        // run from any thread.
        mOnePassSecret.postValue(LoginInfoUtil.getOnePassSecret())

    }


}

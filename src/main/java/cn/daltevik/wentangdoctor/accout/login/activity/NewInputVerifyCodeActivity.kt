/*
 * Requests an SMS verification code for the phone number passed in the launching intent, counts
 * down before another code may be asked for, and logs in as soon as four characters are typed.
 * onCreate reads the extras, fills the page and sends the first code request; a successful send
 * starts the countdown and clears the field. VerifyCodeWatcher calls login(), which stores the
 * returned uid and token, rebuilds the global HTTP settings, starts IM and the database, then
 * finishes open activities and opens the main screen. Requests and the countdown are bound to
 * ON_DESTROY through autoDispose, and the subscribe field is shared by the tick callback and
 * onDestroy.
 */
package cn.daltevik.wentangdoctor.accout.login.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.accout.bean.VerificationCodeBean
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.business.exception.HttpResultErrorException
import cn.daltevik.wentangdoctor.business.repo.db.DBUtils
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.bean.login.LoginBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.LoginRepository
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.ZyAvUtils
import cn.daltevik.wentangdoctor.utils.IMUtil
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import cn.daltevik.wentangdoctor.utils.ktextension.typeRef

import com.google.gson.Gson
import com.welletix.common.ActivityController
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.NetworkUtil
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysnetwork.utils.ActionUtil
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.model.BaseErrorBean
import com.welletix.network.HttpConfig
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import com.welvedex.http.ZyHttp

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer


import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 *新版验证码登录填写页面
 */
class NewInputVerifyCodeActivity: BaseSetMainContentViewActivity() {

    /**
     * Countdown subscription, kept so the tick callback can stop its own interval once it reaches
     * zero.
     */
    private var subscribe: Disposable? = null
    private var phoneNum = ""
    /**
     * These captcha values are forwarded to the send-code request only when non-empty; show() puts
     * only "mobile", so they stay empty when started that way.
     */
    private var aliyunToken = ""
    private var sessionId = ""
    private var sig = ""
    private var scene = ""

    companion object {
        const val TAG = "NewInputVerifyCodeActivity"

        /**
         * Starts this screen with the mobile number as its only extra.
         */
        fun show(context: Context, mobile: String){
            val intent = Intent(context, NewInputVerifyCodeActivity::class.java)
            val bundle = Bundle()
            bundle.putString("mobile", mobile)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainContentView(R.layout.activity_new_input_verify_code)
        initIntentData()
        initPage()
        // The code request goes out on each onCreate; savedInstanceState is not checked.
        reqeustVerifyCode()
        
    }
    //倒计时
    private fun initCountDown() {
        tv_retry_verifycode.isEnabled = false
        tv_retry_verifycode.setTextColor(Color.parseColor("#B3D1FE"))
        tv_retry_verifycode.text = "60 s 后重新获取验证码"
        // interval first emits 0 after one second, so left runs 59 down to 0; the tick with it =
        // 60 gives left = -1, which ends the countdown about 61 seconds after it began.
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(Consumer {
                val left = 59 - it
                if (left < 0) {
                    // Disposing stops later ticks; the field is already assigned because the first
                    // tick comes a second after subscribe.
                    subscribe?.dispose()
                    tv_retry_verifycode.text = "重新获取验证码"
                    tv_retry_verifycode.isEnabled = true
                    tv_retry_verifycode.setTextColor(ContextCompat.getColor(this, R.color.zy_basic_brand_color_6_4991FD))
                } else {
                    tv_retry_verifycode.text = "$left 秒后重新获取验证码"
                }
            })
    }

    private fun initIntentData() {
        val data = intent.extras
        if (data != null) {
            // The "" default keeps each field non-null when its key is absent.
            phoneNum = data.getString("mobile","")
            aliyunToken = data.getString("aliyunToken","")
            sessionId = data.getString("sessionId","")
            sig = data.getString("sig","")
            scene = data.getString("scene","")
        }
    }

    private fun initPage() {
        // For "13812345678", inserting at 3 gives "138 12345678", and inserting at 8 (counting
        // that first space) gives "138 1234 5678"; numbers longer than 11 digits still get only
        // these two spaces.
        if (TextUtils.isDigitsOnly(phoneNum) && phoneNum.length >= 11) {
            val sbFormat = StringBuffer(phoneNum)
            sbFormat.insert(3, " ").insert(8, " ")
            tv_receive_phone_num.text = "验证码已发送至 " + sbFormat.toString()
        }else {
            tv_receive_phone_num.text = "验证码已发送至 " + phoneNum
        }

        tv_retry_verifycode.setOnClickListener {
            // A resend is requested only when handle() returns false.
            if (!MultiClickHandler.globalInstance.handle()) {
                reqeustVerifyCode()
            }
        }

        //验证码等于4位时，启动登录行为
        sptv_verify_code.addTextChangedListener(VerifyCodeWatcher(this) { login() })
    }

    private fun login() {
        // Offline, no request is made and the retry dialog is shown instead.
        if (NetworkUtil.isNetworkAvailable()) {
            // The code is trimmed here, while the watcher counts untrimmed characters.
            LoginRepository.verifyCodeLogin(phoneNum, sptv_verify_code.text.toString().trim())
                    .doOnSubscribe {
                        showLoadDialog()
                    }.doFinally {
                        // doFinally also runs on dispose, so the loading dialog is hidden after
                        // success, error or destruction.
                        hideLoadDialog()
                    }
                    .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                    .subscribe({ nullable ->
                        if (nullable != null && nullable.get() != null) {

                            // The wrapped value is cast to LoginBean; a missing value falls to the
                            // generic toast below.
                            val bean = nullable.get() as LoginBean //登录返回bean
                            BaseCommonUtil.setUid(bean.uid)
                            BaseCommonUtil.setToken(bean.token)
                            // uid and token go to both BaseCommonUtil and LoginInfoUtil before the
                            // header rebuild and switchDBId, which reads the uid back from
                            // LoginInfoUtil.
                            LoginInfoUtil.setDoctorToken(bean.token)
                            LoginInfoUtil.setDoctorUid(bean.uid)
                            LoginInfoUtil.setLoginInfo(bean.doctorInfo)
                            if (bean.doctorInfo != null) {
                                // Written only when doctorInfo is present; otherwise the earlier
                                // stored value remains.
                                SpUtil.putBoolean(App.context, "DoctorActiveStatus", bean.doctorInfo.activateStatus)
                            }
                            // A null doctorInfo stores false.
                            SpUtil.putBoolean(App.context, "DoctorOutdoorDoctor", bean.doctorInfo?.isOutsideDoctor ?: false) //是否是外部医生

                            //初始化请求头
                            ZyHttp.CONFIG().globalHeaders(HttpConfig.getHeaderConfig(App.context))
                                    .globalParams(ActionUtil.getCommonBody(App.context))
                            ZyFlutterChannel.updateLoginInfo(bean.uid, bean.token) //更新flutter登录信息

                            IMUtil.start(App.context)
                            DBUtils.switchDBId(LoginInfoUtil.getDoctorUid())
                            ZyAvUtils.reviewVideoLogin(this@NewInputVerifyCodeActivity.javaClass.simpleName) //回看登录

                            // Open activities are finished first, then the main screen is started
                            // from this activity.
                            ActivityController.instance.finishAllActivities()
                            // Only the exact string "1" counts as a new registration; null or any
                            // other value gives false.
                            val isRegister = bean.register != null && "1" == bean.register
                            val mainIntent = Intent(this@NewInputVerifyCodeActivity, MainActivityNew::class.java)
                            mainIntent.putExtra("isRegister", isRegister)
                            startActivity(mainIntent)
                            TrackerController.pushEvent("zyys-click-index-SignIn")

                        } else {
                            // A successful response with no bean only shows this toast and stays
                            // on the page.
                            ZernToast.showToast(App.context, "未知错误,请重试")
                        }
                    }, {
                        // With an empty code no toast is shown; all listed codes show the server
                        // message.
                        if (it is HttpResultErrorException) {
                            if (it.code.isNotEmpty()) {
                                when {
                                    it.code == "DT-PORTAL-VERIFY_CODE_ERROR" -> ZernToast.showToast(App.context, it.message)
                                    it.code == "DT-PORTAL-LOGIN_CHECK_CODE_ERROR " -> ZernToast.showToast(App.context, it.message)
                                    else -> ZernToast.showToast(App.context, it.message)
                                }
                            }
                        } else {
                            // Errors other than HttpResultErrorException show their message
                            // through the overload without a context.
                            ZernToast.showToast(it.message)
                        }
                    })
        } else {
            networkException()
        }
    }


    private fun networkException() {
        // Retry calls login() again, which checks the network anew and may open this dialog again.
        val networkDialog = ZyDialogHelper.createSimpleDialogBuilder()
                .content("网络请求失败，请检查网络连接后重新提交")
                .addButton("取消", TextStyle.TEXT_CANCEL) { _, zyDialog ->
                    zyDialog.dismiss()
                }
                .addButton("重新提交", TextStyle.TEXT_OK) { _, zyDialog ->
                    login()
                    zyDialog.dismiss()
                }
                .build(this)
        // Neither an outside touch nor back closes it, so a button must be chosen.
        networkDialog.setCanceledOnTouchOutside(false)
        networkDialog.setCancelable(false)
        // The dialog is queued in the activity's dialog manager at default priority instead of
        // being shown directly.
        networkDialog.showIn(ZyDialogHelper.getActivityDialogManager(this).getDialogQueue(this, QueuePriority.DEFAULT))
    }


    /**
     * 请求发送验证码
     */
    private fun reqeustVerifyCode() {
        val params = HashMap<String, String?>()
        params["mobile"] = phoneNum
        // os is always sent as "2" alongside the mobile number.
        params["os"] = "2"
        // Empty captcha fields are left out of the map, so those keys are absent from the JSON
        // instead of holding empty strings.
        if (!TextUtils.isEmpty(aliyunToken)) params["aliyunToken"] = aliyunToken
        if (!TextUtils.isEmpty(sig)) params["sig"] = sig
        if (!TextUtils.isEmpty(scene)) params["scene"] = scene
        if (!TextUtils.isEmpty(sessionId)) params["sessionId"] = sessionId
        // Gson turns the map into a JSON object used as the POST body.
        val paramsJson = Gson().toJson(params)

        ZyHttp.POST("api/doctorInfo/1.0/send_sms_code")
                .setJson(paramsJson)
                .toObservable()
                .httpResultToBean(typeRef<BaseResponse<VerificationCodeBean>>())
                .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(object : NetworkObserver<VerificationCodeBean>() {
                    override fun onFail(error: BaseErrorBean) {
                        sptv_verify_code.setText("")
                        // This code opens the human-verification web page and finishes this
                        // screen; any other failure only shows the server message.
                        if ("DT-SERVER-VERIFY_SMS_RETRY" == error.code) { //打开人机验证页面
                            ZernToast.showToast(App.context, "请重试发送验证码")
                            LanvavioWebActivity.show(this@NewInputVerifyCodeActivity, H5Api.ALI_REALPERSON_IDENTIFY)
                            finish()
                        }else {
                            ZernToast.showToast(App.context, error.message)
                        }

                    }

                    override fun onSuccessful(data: VerificationCodeBean?) {
                        // A success with null data starts no countdown and shows nothing.
                        if (data != null ) {
                            ZernToast.showToast(App.context, "验证码发送成功")
                            initCountDown()
                            // Clearing fires afterTextChanged with length 0, which does not log
                            // in.
                            sptv_verify_code.setText("")
                            BaseCommonUtil.showkeyBoard(sptv_verify_code)// 唤起键盘
                        }
                    }
                })
    }

    /**
     * True between onResume and onPause.
     */
    private var isFront = true
    override fun onDestroy() {
        super.onDestroy()
        // The countdown is also bound to ON_DESTROY through autoDispose, so this dispose may
        // repeat one already done.
        subscribe?.dispose()
    }

    override fun onPause() {
        super.onPause()
        isFront = false
    }

    override fun onResume() {
        super.onResume()
        isFront = true // 重新唤起当前页面
    }
}

// The views of activity_new_input_verify_code, looked up by their ids.
private val NewInputVerifyCodeActivity.tv_receive_phone_num get() = findViewById<TextView>(R.id.tv_receive_phone_num)
/**
 * Each access calls findViewById again; nothing is cached.
 */
private val NewInputVerifyCodeActivity.tv_retry_verifycode get() = findViewById<TextView>(R.id.tv_retry_verifycode)
private val NewInputVerifyCodeActivity.sptv_verify_code get() = findViewById<EditText>(R.id.sptv_verify_code)

/**
 * Runs onCode once the field holds exactly four characters, then hides the keyboard. Clearing the field with
 * setText("") also fires afterTextChanged, with length 0, and does nothing.
 */
internal class VerifyCodeWatcher(private val activity: android.app.Activity, private val onCode: () -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Login fires when the fourth character is typed; deleting one and typing again fires it
        // once more, while pasting five or more characters never fires it.
        if (s.toString().length == 4) {
            onCode()
            // The keyboard is hidden after login() has only started its request.
            BaseCommonUtil.hideKeyBoard(activity)
        }
    }
}

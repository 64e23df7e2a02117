package cn.daltevik.wentangdoctor.accout.login.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose

/**
 * Second step of changing the doctor's mobile number: DrChangeMobileActivity has already had an SMS code sent to
 * the new number ("phone"); the code typed here is sent with it to modify_mobile.
 */
class ChangeMobileNumByVerifyCodeActivity : BaseSetMainContentViewActivity() {

    private var phoneNum = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainContentView(R.layout.activity_new_input_verify_code)
        setTitle("短信验证码")
        phoneNum = intent.getStringExtra("phone") ?: ""
        tv_receive_phone_num.text = "验证码已发送至 $phoneNum"
        // A four-digit code submits the change, as on the login code page.
        sptv_verify_code.addTextChangedListener(VerifyCodeWatcher(this) { modifyMobile() })
    }

    private fun modifyMobile() {
        CommonActionRepository.modifyMobile(phoneNum, sptv_verify_code.text.toString().trim())
                .doOnSubscribe { showLoadDialog() }
                .doFinally { hideLoadDialog() }
                .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                .subscribe({ nullable ->
                    if (nullable.get()?.data == true) {
                        ZernToast.showToast(App.context, "手机号修改成功")
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        sptv_verify_code.setText("")
                        ZernToast.showToast(App.context, "手机号修改失败,请重试")
                    }
                }, {
                    sptv_verify_code.setText("")
                    ZernToast.showToast(App.context, it.message)
                })
    }
}

// The views of activity_new_input_verify_code (shared with the login code page), looked up by their ids.
private val ChangeMobileNumByVerifyCodeActivity.tv_receive_phone_num get() = findViewById<TextView>(R.id.tv_receive_phone_num)
private val ChangeMobileNumByVerifyCodeActivity.sptv_verify_code get() = findViewById<EditText>(R.id.sptv_verify_code)

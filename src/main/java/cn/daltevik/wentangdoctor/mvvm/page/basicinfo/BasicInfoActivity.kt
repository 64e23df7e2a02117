/*
 * Builds the launch intent for BasicInfoActivity and attaches an authentication type computed from
 * the stored login info. The push entry point also sets a refresh flag.
 * BasicInfoViewModel.handleArguments reads both extras.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class BasicInfoActivity: BaseMVVMActivity<BasicInfoPage, BasicInfoViewModel>() {

    companion object {
        const val KEY_TYPE = "key_type"
        const val KEY_IS_REGISTER = "key_is_register"
        const val KEY_IS_REFRESH_INFO = "key_is_refresh_info"

        fun startActivity(activity: Activity?) {
            // A null activity is ignored, so nothing starts.
            if (activity != null) {
                activity.startActivity(getIntent(activity))
            }
        }

        /**
         * 来自Push
         */
        fun startActivityForPush(context: Context?) {
            if (context != null) {
                val intent = getIntent(context)
                // With this flag the view model reloads personal info and recomputes the type,
                // instead of trusting the value computed here from login info that may be stale.
                intent.putExtra(KEY_IS_REFRESH_INFO, true)
                context.startActivity(intent)
            }
        }


        fun getIntent(context: Context): Intent {
            // The type is computed once, when the intent is built, and is not updated afterwards.
            val type = getType()
            val intent = Intent(context, BasicInfoActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            return intent
        }

        // 根据登录信息的状态和开方权限计算认证类型
        fun getType(): Int {
            // Without login info, status falls back to 2 and canPrescribe to 0, so the result is
            // type 0.
            val status = LoginInfoUtil.getLoginInfo()?.status ?: 2
            val canPrescribe = LoginInfoUtil.getLoginInfo()?.canPrescribe ?: 0
            var type = 0
            when (status) {
                // The condition is true for every value except 1 and 2. For example, canPrescribe
                // 1 gives 2, while 0 or 5 gives 1.
                0 -> type = if (canPrescribe == 0 || canPrescribe != 1 && canPrescribe != 2) {
                    1
                } else {
                    2
                }
                // Status 2 and any unlisted status keep type 0.
                2 -> {
                }
                // This is stricter than status 0: only canPrescribe 2 gives 2, and canPrescribe 1
                // gives 1.
                3 -> type = if (canPrescribe == 0 || canPrescribe != 2) {
                    1
                } else {
                    2
                }
                else -> {
                }
            }
            return type
        }
    }
}

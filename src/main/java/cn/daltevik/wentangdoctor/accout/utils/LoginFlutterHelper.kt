/*
 * Completes a doctor login by spreading the returned uid and token across the app's stores, HTTP
 * config, Flutter channel, IM and database, then restarting the UI at MainActivityNew. Steps run
 * in a fixed order. Credentials are saved first because the database switch reads the uid back
 * from LoginInfoUtil. Every open activity is finished before the new home screen is started, and
 * the home screen receives an isRegister boolean extra.
 */
package cn.daltevik.wentangdoctor.accout.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.business.repo.db.DBUtils
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.bean.login.LoginBean
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.ZyAvUtils
import cn.daltevik.wentangdoctor.utils.IMUtil
import com.welletix.common.ActivityController
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysnetwork.utils.ActionUtil
import com.welletix.network.HttpConfig
import com.welvedex.http.ZyHttp
import java.io.Serializable
import kotlin.Pair
import kotlin.collections.listOf

object LoginFlutterHelper {

    @JvmStatic
    fun loginSuccess(activity: Activity, loginBean: LoginBean) {
        //保存uid、token、登陆信息
        BaseCommonUtil.setUid(loginBean.uid)
        BaseCommonUtil.setToken(loginBean.token)
        LoginInfoUtil.setDoctorToken(loginBean.token)
        LoginInfoUtil.setDoctorUid(loginBean.uid)
        // doctorInfo must be non-null: the !! throws here, before any preference, header or IM
        // step below runs.
        LoginInfoUtil.setLoginInfo(loginBean.doctorInfo!!)
        if (loginBean.doctorInfo != null) SpUtil.putBoolean(App.context, "DoctorActiveStatus", loginBean.doctorInfo!!.activateStatus)
        // Both flags are written to shared preferences under fixed keys, so later reads see the
        // newest login's values.
        SpUtil.putBoolean(App.context, "DoctorOutdoorDoctor", loginBean.doctorInfo!!.isOutsideDoctor())

        // Replaces ZyHttp's global headers and params with values computed now, after the new uid
        // and token were saved above.
        ZyHttp.CONFIG().globalHeaders(HttpConfig.getHeaderConfig(App.context))
            .globalParams(ActionUtil.getCommonBody(App.context))

        ZyFlutterChannel.updateLoginInfo(loginBean.uid, loginBean.token)

        IMUtil.start(App.context)
        // Must come after the setDoctorUid call above, since the database id is read back from
        // LoginInfoUtil.
        DBUtils.switchDBId(LoginInfoUtil.getDoctorUid())

        ZyAvUtils.reviewVideoLogin(javaClass.simpleName)

        // Activities are closed before startActivity, so the new MainActivityNew ends up as the
        // only screen; the passed activity is still usable as the Intent's context.
        ActivityController.instance.finishAllActivities()

        // 打开首页，携带是否为注册的标记
        val params = listOf<Pair<String, Any?>?>(
            Pair("isRegister", loginBean.register != null && "1" == loginBean.register)
        )
        // isRegister is true only when register equals "1"; a null register or any other string
        // gives false.
        val intent = Intent(activity, MainActivityNew::class.java)
        // Each value picks its putExtra overload from its runtime type, and the first matching
        // branch wins. A null entry is skipped, and a value of a type matching no branch adds no
        // extra without any error.
        for (pair in params) {
            if (pair == null) continue
            val first = pair.first
            when (val second = pair.second) {
                is Int -> intent.putExtra(first, second)
                is Byte -> intent.putExtra(first, second)
                is Char -> intent.putExtra(first, second)
                is Short -> intent.putExtra(first, second)
                is Boolean -> intent.putExtra(first, second)
                is Long -> intent.putExtra(first, second)
                is Float -> intent.putExtra(first, second)
                is Double -> intent.putExtra(first, second)
                is String -> intent.putExtra(first, second)
                is CharSequence -> intent.putExtra(first, second)
                is Parcelable -> intent.putExtra(first, second)
                is Array<*> -> intent.putExtra(first, second as Serializable)
                is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                is Serializable -> intent.putExtra(first, second)
                is BooleanArray -> intent.putExtra(first, second)
                is ByteArray -> intent.putExtra(first, second)
                is ShortArray -> intent.putExtra(first, second)
                is CharArray -> intent.putExtra(first, second)
                is IntArray -> intent.putExtra(first, second)
                is LongArray -> intent.putExtra(first, second)
                is FloatArray -> intent.putExtra(first, second)
                is DoubleArray -> intent.putExtra(first, second)
                is Bundle -> intent.putExtra(first, second)
                is Intent -> intent.putExtra(first, second as Parcelable)
            }
        }
        activity.startActivity(intent)

    }
}

/*
 * ARouter service at a fixed path that lets other modules trigger app-level account actions. These
 * are a forced logout, a refresh of the Flutter account list, and pushing updated doctor info to
 * Flutter.
 */
package cn.daltevik.wentangdoctor.arouter

import android.content.Context
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.utils.login.LoginHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.idlefish.flutterboost.FlutterBoost
import com.welletix.arouter.service.IAppService
import java.util.HashMap

/**
 * App间通讯接口入口
 */
@Route(path = "/app/arouter/service/appservice")
class AppService : IAppService {
    /**
     * Needs no setup; init is empty.
     */
    override fun init(context: Context?) {

    }

    override fun forceLogout(dialogMessage: String) {
        // A forced logout while no doctor is logged in is ignored.
        if (LoginInfoUtil.doctorLoginStatus()){
            LoginHelper.getInstance().forceLogout(dialogMessage, "zyys-logout-network")
        }
    }

    override fun refreshAccount() {
        // The event carries an empty argument map.
        FlutterBoost.instance().sendEventToFlutter("refreshAccountList", HashMap<String, Any>())
    }

    override fun updateLoginInfo(doctorInfo: String) {
        ZyFlutterChannel.updateUserInfo(doctorInfo)
        
    }

}

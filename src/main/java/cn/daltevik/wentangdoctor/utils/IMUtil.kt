/*
 * Starts the IM connection with the logged-in doctor's uid, token and profile. It skips the start
 * when any of these is missing, or when the uid and token match the last successful start.
 */
package cn.daltevik.wentangdoctor.utils

import android.content.Context

import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.IMConfig
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.jkysbase.JkysLog

/**
 *  类名：IMUtil
 *  功能：
 *       获取UID和Token进行IM登录和连接. uid和token发生改变时登录
 */
object IMUtil {
    val TAG: String = IMUtil::class.java.simpleName
    var mUid: Long? = null
    var mToken: String? = null

    fun start(context: Context) {
        val uid = LoginInfoUtil.getDoctorUid()
        val token = LoginInfoUtil.getDoctorToken()
        val userInfo = LoginInfoUtil.getLoginInfo()

        // A uid of -1000 counts as missing here, just like a null token or null login info.
        if (uid == -1000L || token == null || userInfo == null) {
            // token 不写入日志，只记录是否存在
            JkysLog.e(TAG, "用户信息缺失: uid=$uid token=${token?.let { "***" }} userInfo=${if (userInfo == null) null else globalGson.toJson(userInfo)}")
            return
        }

        if (mUid != null && mUid == uid && mToken == token) {
            JkysLog.e(TAG, "用户信息无变化：uid=$uid token=***")
            return
        }

        // 加入日志埋点
        val userInfoJson = globalGson.toJson(userInfo)
        JkysLog.i("doctor_im:", "IMUtil start:uid=$uid token=*** userInfo=$userInfoJson")

        // 启动 IM 模块
        userInfo.run {
            val user = MyUser(uid, name, avatar, "", "", token)
            val config = IMConfig.Builder(context)
                    .setWSUrl(IM.IM_WS_URL)
                    .setUser(user)
                    .build()
            IM.start(config)
        }
        // These are recorded only after IM.start, so a call that returns early leaves the last
        // values in place. A repeat call with the same uid and token then returns early.
        mUid = uid
        mToken = token
    }
}

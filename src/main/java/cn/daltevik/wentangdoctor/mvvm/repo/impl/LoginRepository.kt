/*
 * Builds the HTTP requests for the doctor app's login, verification code, logout and push
 * registration calls. Each method starts a ZyHttp GET or POST and adds either form parameters
 * through addParam or a JSON body serialized from a map through setJson. Every chain ends in
 * formatHttpObservable, which returns an Observable of NullableData wrapping the named bean.
 * Device details come from DeviceUtil using App.context. Apart from the endpoint constants at the
 * bottom, the object holds no state, so calls can be made in any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import android.text.TextUtils
import cn.daltevik.onepass.bean.OnePassSecretModel
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.accout.bean.CommonTrueOrFalseResult
import cn.daltevik.wentangdoctor.accout.bean.VerificationCodeBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.formatHttpObservable
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.data.SimpleResponse
import cn.daltevik.wentangdoctor.mvvm.bean.RegisteStatusBean
import cn.daltevik.wentangdoctor.mvvm.bean.login.LoginBean
import cn.daltevik.wentangdoctor.mvvm.repo.ILoginRepository
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.DeviceUtil
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

/**
 * A singleton with no mutable fields, so callers share one instance.
 */
object LoginRepository : ILoginRepository {
    /**
     * Device fields are filled here from DeviceUtil rather than passed in, and inviteCode is
     * always sent as an empty string.
     */
    override fun verifyCodeLogin(mobile: String, verifyCode: String): Observable<NullableData<LoginBean>> =
        ZyHttp.POST(COMMON_LOGIN)
            .addParam("mobile", mobile)
            .addParam("verifyCode", verifyCode)
            .addParam("deviceUUID", DeviceUtil.getDeviceUUID(App.context))
            .addParam("deviceName", DeviceUtil.getDeviceName(App.context))
            .addParam("inviteCode", "")
            .addParam("os", DeviceUtil.OS)
            .addParam("osVer", DeviceUtil.getOsVer())
            .addParam("appVer", DeviceUtil.getAppVer(App.context))
            .formatHttpObservable<LoginBean>()

    /**
     * Unlike verifyCodeLogin, the caller supplies every device field, and all of them go out as
     * form parameters.
     */
    override fun login(
        mobile: String,
        verifyCode: String,
        deviceUUID: String,
        deviceName: String,
        os: String,
        osVer: String,
        appVer: String,
        clinetType: String,
        uuid: String,
        source: String,
        logtime: Long,
        sn: String
    ): Observable<NullableData<LoginBean>> = ZyHttp.POST(
        "api/user/1.0/dt_login"
    )
        .addParam("mobile", mobile)
        .addParam("verifyCode", verifyCode)
        .addParam("deviceUUID", deviceUUID)
        .addParam("deviceName", deviceName)
        .addParam("os", os)
        .addParam("osVer", osVer)
        .addParam("appVer", appVer)
        .addParam("clinetType", clinetType)
        .addParam("uuid", uuid)
        .addParam("source", source)
        .addParam("logtime", "$logtime")
        .addParam("sn", sn)
        .formatHttpObservable<LoginBean>()


    /**
     * The body is a JSON object with the single key osType.
     */
    override fun logout(osType: String): Observable<NullableData<CommonTrueOrFalseResult>> =
        ZyHttp.POST("api/doctorInfo/1.0/logout").setJson(
            hashMapOf(
                "osType" to osType
            ).toJson()
        ).formatHttpObservable<CommonTrueOrFalseResult>()

    override fun onePassLogin(accessToken: String): Observable<NullableData<LoginBean>> {

        // The map holds Any so that protocolAgreement stays the number 1 in the JSON while the
        // other values are strings.
        val params = HashMap<String, Any>()
        params["accessToken"] = accessToken
        params["protocolAgreement"] = 1
        val uuid = DeviceUtil.getDeviceUUID(App.context)
        val deviceName = DeviceUtil.getDeviceName(App.context)
        val os = DeviceUtil.OS
        val osVer = DeviceUtil.getOsVer()
        params["deviceUUID"] = uuid
        params["deviceName"] = deviceName
        params["os"] = os
        params["osVer"] = osVer
        params["appVer"] = DeviceUtil.getAppVer(App.context)
        // uuid carries the same value as deviceUUID.
        params["uuid"] = uuid


        // This is sent as a JSON body, while verifyCodeLogin sends form parameters.
        val httpReq = ZyHttp.POST(ONE_PASS_LOGIN).setJson(params.toJson())
        return httpReq.formatHttpObservable<LoginBean>()
    }

    /**
     * The package name and platform are fixed strings, so this never depends on the running
     * device.
     */
    override fun queryOnePassSecret(): Observable<NullableData<OnePassSecretModel>> {
        val httpReq = ZyHttp.POST(ONE_PASS_CONFIG_KEY)
            .addParam("packageName", "cn.daltevik.wentangdoctor")
            .addParam("sysEnum", "ANDROID")
        return httpReq.formatHttpObservable<OnePassSecretModel>()
    }

    /**
     * The optional captcha fields are only sent when they are not empty.
     */
    override fun reqeustVerifyCode(
        mobile: String,
        os: String,
        yunToken: String?,
        sig: String?,
        scene: String?,
        sessionId: String?
    ): Observable<NullableData<VerificationCodeBean>> {

        var paramsMap = HashMap<String, Any>()

        paramsMap["mobile"] = mobile
        // os is always written as the fixed string "2".
        paramsMap["os"] = "2"

        // TextUtils.isEmpty returns true for both null and "", so the !! below runs only on
        // non-null text. For example, sig = null or "" leaves the sig key out of the body.
        if (TextUtils.isEmpty(yunToken).not()) {
            paramsMap.put("aliyunToken", yunToken!!)
        }

        if (TextUtils.isEmpty(sig).not()) {
            paramsMap.put("sig", sig!!)
        }
        if (TextUtils.isEmpty(scene).not()) {
            paramsMap.put("scene", scene!!)
        }
        if (TextUtils.isEmpty(sessionId).not()) {
            paramsMap.put("sessionId", sessionId!!)
        }

        return ZyHttp.POST("api/doctorInfo/1.0/send_sms_code").setJson(paramsMap.toJson())
            .formatHttpObservable<VerificationCodeBean>()
    }

    override fun checkRegisteStatus(
        mobile: String,
        type: Int
    ): Observable<NullableData<RegisteStatusBean>> {
        // A GET request, so mobile and type travel as query parameters, with type converted to
        // text (for example 1 becomes "1").
        return ZyHttp.GET("api/doctorInfo/1.0/doctor_security_check")
            .addParam("mobile", mobile)
            .addParam("type", type.toString())
            .formatHttpObservable<RegisteStatusBean>()
    }

    override fun synchronizePushDeviceToken(clientId: String?): Observable<NullableData<SimpleResponse>> {
        val maps = HashMap<String, Any>()
        maps.put("chr", "con")
        maps.put("clientType", "2")
        maps.put("uid", BaseCommonUtil.getUid())
        // A null clientId is sent as "" so the key is always present.
        maps.put("clientId", clientId ?: "")
        maps.put("brand", "")
        val clientInfo = HashMap<String, String>()
        clientInfo.put("appVersion", "7.23.1")
        // The nested map is serialized as a nested JSON object holding a fixed appVersion.
        maps.put("clientInfo", clientInfo)
        val params = maps.toJson()

        val httpReq = ZyHttp.POST("api/sysconf/1.0/dt_sysconf_push").setJson(params)
        return httpReq.formatHttpObservable<SimpleResponse>()
    }


    /**
     * Only verifyCodeLogin, onePassLogin and queryOnePassSecret use these constants. The other
     * endpoint paths are written inline in their methods.
     */
    const val ONE_PASS_LOGIN = "api/doctorInfo/1.0/local_login"
    const val ONE_PASS_CONFIG_KEY = "api/login/1.0/getOnePassConfig"
    const val COMMON_LOGIN = "api/doctorInfo/1.0/doctor_login"


}

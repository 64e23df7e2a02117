/*
 * Exposes doctor authorization, CA account and identity check endpoints as RxJava Observables,
 * each built from one ZyHttp GET or POST. Every method follows the same chain: build the request,
 * optionally attach a JSON body serialized by globalGson, turn it into an Observable of the raw
 * response text, parse that into a BaseHttpResult of the expected type, and usually pass it
 * through httpResultVerify before unwrapping its result. The methods share no state, so they can
 * be called in any order and subscribed independently.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.NameCertificationBean
import cn.daltevik.wentangdoctor.mvvm.bean.NameCertificationSmsBean
import cn.daltevik.wentangdoctor.mvvm.bean.SilentCaAuthBean
import cn.daltevik.wentangdoctor.mvvm.bean.TwoNameCertificationBean
import cn.daltevik.wentangdoctor.mvvm.repo.ICertificateInfoRepository
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

/**
 * 认证的工具类
 */
class CertificateInfoRepository : ICertificateInfoRepository {
    /**
     * Takes no body, so only the endpoint path decides what the server does. Callers get the
     * parsed SilentCaAuthBean inside NullableData.
     */
    override fun applySilentCaAuth(): Observable<NullableData<SilentCaAuthBean>> {
        // The anonymous ParameterizedTypeReference subclass keeps the full generic type
        // BaseHttpResult<SilentCaAuthBean> at runtime, which a plain class literal would erase.
        // Gson needs that type to build the nested result bean. The final map wraps it.result in
        // NullableData because RxJava 2 rejects null emissions, so a response with no result would
        // otherwise end the stream with an error.
        return ZyHttp
                .POST("api/doctor_auth/1.0/apply_silent_ca_auth")
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<SilentCaAuthBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<SilentCaAuthBean>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     *  Description 获取当前网院授权信息
     */
    override fun authInfo(): Observable<NullableData<AuthInfoBean>> {
        // A GET with no parameters. The response is parsed the same way as the other calls into an
        // AuthInfoBean.
        return ZyHttp
                .GET("api/doctorInfo/1.0/doctor_approve_info")
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<AuthInfoBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<AuthInfoBean>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     *  Description 提交网院授权
     */
    override fun commitAuth(bean: AuthInfoBean): Observable<NullableData<Any>> {
        // The whole AuthInfoBean is serialized as the JSON body. The reply is parsed as Any, so
        // callers only learn whether the call passed verification.
        return ZyHttp
                .POST("api/doctorInfo/1.0/doctor_approve_apply")
                .setJson(globalGson.toJson(bean))
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<Any>>(it, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     *  Description 创建ca证书
     */
    override fun createCaAccount(signUrl: String): Observable<NullableData<Any>> {
        // The single signUrl is sent as a one-key JSON object, for example {"signUrl":"..."}.
        return ZyHttp
                .POST("api/doctor_auth/1.0/create_ca_account")
                .setJson(globalGson.toJson(mapOf("signUrl" to signUrl)))
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<Any>>(it, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     *  Description 认证校验的短信验证，结果经过校验后返回
     */
    override fun newVerifyNameCertificationSms(flowId: String, smsCode: String): Observable<NullableData<NameCertificationSmsBean>> {
        // This call sends flowId and smsCode to the same SMS endpoint as
        // verifyNameCertificationSms below. Unlike that method, it runs httpResultVerify and wraps
        // the result in NullableData.
        return ZyHttp
                .POST("api/identity_auth/1.0/three_factors_sms_auth")
                .setJson(globalGson.toJson(mapOf("flowId" to flowId, "smsCode" to smsCode)))
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<NameCertificationSmsBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<NameCertificationSmsBean>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     *  Description 暂存认证信息
     */
    override fun tempSaveAuthInfo(bean: AuthInfoBean): Observable<NullableData<Any>> {
        // This call sends the same AuthInfoBean body as commitAuth but to a different path. The
        // result is typed Any.
        return ZyHttp
                .POST("api/doctor_auth/1.0/hold_doctor_auth_info")
                .setJson(globalGson.toJson(bean))
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<Any>>(it, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     *  Description 认证校验
     *  三个基本参数 电话号 姓名 身份证号
     */
    override fun verifyNameCertification(phone: String, name: String, idCardNo: String): Observable<NullableData<NameCertificationBean>> {
        // This is the three-argument overload. It posts phone, name and idCardNo together and is
        // parsed into a NameCertificationBean.
        return ZyHttp
                .POST("api/identity_auth/1.0/three_factors_auth")
                .setJson(globalGson.toJson(mapOf("phone" to phone, "name" to name, "idCardNo" to idCardNo)))
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<NameCertificationBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<NameCertificationBean>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     *  Description 认证校验的短信验证
     */
    override fun verifyNameCertificationSms(flowId: String, smsCode: String): Observable<BaseHttpResult<NameCertificationSmsBean>> {
        // This call has no httpResultVerify step and no NullableData wrapping. The caller receives
        // the BaseHttpResult as parsed and must inspect it to decide success or failure.
        return ZyHttp
                .POST("api/identity_auth/1.0/three_factors_sms_auth")
                .setJson(globalGson.toJson(mapOf("flowId" to flowId, "smsCode" to smsCode)))
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<NameCertificationSmsBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<NameCertificationSmsBean>>() {}.type) }
    }

    /**
     *  Description
     *  姓名和身份证校验
     */
    override fun verifyNameCertification(name: String, idCardNo: String): Observable<NullableData<TwoNameCertificationBean>> {
        // This is the two-argument overload, chosen by arity. It posts only name and idCardNo to a
        // separate endpoint and returns a TwoNameCertificationBean.
        return ZyHttp
                .POST("api/identity_auth/1.0/two_factors_auth")
                .setJson(globalGson.toJson(mapOf("name" to name, "idCardNo" to idCardNo)))
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<TwoNameCertificationBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<TwoNameCertificationBean>>() {}.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

}

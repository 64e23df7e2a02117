/*
 * Wraps a set of doctor-app HTTP endpoints as RxJava observables, one method per endpoint, on a
 * singleton repository. Each method follows the same pipeline: it builds a GET or POST request
 * with ZyHttp, turns it into an Observable of the raw response string, and parses that string with
 * the shared globalGson into a BaseHttpResult of the expected type. The parsed envelope then
 * passes through httpResultVerify, and its result is wrapped in NullableData for the caller. The
 * object holds no mutable state, so the methods can be called in any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.accout.bean.CommonTrueOrFalseResult
import cn.daltevik.wentangdoctor.accout.bean.PrivacyProtocolBean
import cn.daltevik.wentangdoctor.accout.bean.SplashAdvertisementBean
import cn.daltevik.wentangdoctor.business.bean.AppRemoteConfig
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.data.DoctorActiveStatusBean
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean
import cn.daltevik.wentangdoctor.home.mainpage.bean.ArticleListResult
import cn.daltevik.wentangdoctor.mine.bean.AdvisoryPriceResult
import cn.daltevik.wentangdoctor.mine.bean.PrescriptionStatus
import cn.daltevik.wentangdoctor.mvvm.repo.ICommonActionRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

object CommonActionRepository: ICommonActionRepository {
    /**
     * Path of a mock global-config endpoint, kept beside the live path below.
     */
    const val MOCK_GLOBAL_CONFIG = "api/project/mock/56/doctorInfo/1.0/global_config"
    const val GLOBAL_CONFIG = "api/doctorInfo/1.0/global_config"

    const val MINE_SET_CONSULTATION_STATUS = "api/sysconf/2.0/dt_sysconf_revist"
    const val MINE_QUERY_CONSULTATION_STATUS = "api/sysconf/2.0/dt_sysconf_get_revist"
    const val QUERY_PROTOCOL_VERSION = "api/doctor_common/1.0/query_protocol_version"

    //查询免打扰状态
    const val MINE_QUERY_NOT_DISTURBING = "api/share-im-center/1.0/queryNotDisturbing"

    //修改免打扰
    const val MINE_UPDATE_NOT_DISTURBING = "api/share-im-center/1.0/updateNotDisturbing"

    /**
     * Fetches the app's remote configuration from the live global-config path with a plain GET and
     * no parameters.
     */
    override fun queryRemoteConfig(): Observable<NullableData<AppRemoteConfig>> {
        return ZyHttp.GET(GLOBAL_CONFIG)
                .toObservable()
                .map<BaseHttpResult<AppRemoteConfig>> {
                    // The anonymous ParameterizedTypeReference subclass supplies the full generic
                    // type BaseHttpResult<AppRemoteConfig> to Gson, which a plain class literal
                    // cannot carry. The same pattern appears in every method below.
                    globalGson.fromJson<BaseHttpResult<AppRemoteConfig>>(it, object: ParameterizedTypeReference<BaseHttpResult<AppRemoteConfig>>(){}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Sends a POST with no body, so the server decides what the new activation status is; the
     * reply is parsed as a SimpleResponseBean.
     */
    override fun changeDoctorActiveStatus(): Observable<NullableData<SimpleResponseBean>> {
        return ZyHttp.POST("api/doctorInfo/1.0/save_activate_status")
                .toObservable()
                .map<BaseHttpResult<SimpleResponseBean>> {
                    globalGson.fromJson<BaseHttpResult<SimpleResponseBean>>(it, object: ParameterizedTypeReference<BaseHttpResult<SimpleResponseBean>>(){}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Reads the doctor's activation info with a GET; the result type matches the one the
     * active-status screens consume.
     */
    override fun getDoctorActiveStatus(): Observable<NullableData<DoctorActiveStatusBean>> {
        return ZyHttp.GET("api/doctorInfo/1.0/get_activate_info")
                .toObservable()
                .map<BaseHttpResult<DoctorActiveStatusBean>> {
                    globalGson.fromJson<BaseHttpResult<DoctorActiveStatusBean>>(it, object: ParameterizedTypeReference<BaseHttpResult<DoctorActiveStatusBean>>(){}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Posts the new mobile number and its verification code as a JSON object built from a map with
     * the keys "mobile" and "verifyCode".
     */
    override fun modifyMobile(mobile: String, verifyCode: String): Observable<NullableData<CommonTrueOrFalseResult>> {
        return ZyHttp.POST("api/doctorInfo/1.0/modify_mobile")
                .setJson(hashMapOf(
                        "mobile" to mobile,
                        "verifyCode" to verifyCode
                ).toJson())
                .toObservable()
                .map<BaseHttpResult<CommonTrueOrFalseResult>> {
                    globalGson.fromJson<BaseHttpResult<CommonTrueOrFalseResult>>(it, object: ParameterizedTypeReference<BaseHttpResult<CommonTrueOrFalseResult>>(){}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Sends all three switches in one JSON body; for (true, false, true) the body carries
     * consult=true, revisit=false and quickConsult=true, though a HashMap does not fix key order.
     */
    override fun changeConsultationStatus(consult: Boolean, revisit: Boolean, quickConsult: Boolean): Observable<NullableData<PrescriptionStatus>> {

        return ZyHttp.POST(MINE_SET_CONSULTATION_STATUS)
                .setJson(hashMapOf("consult" to consult, "revisit" to revisit, "quickConsult" to quickConsult).toJson())
                .toObservable()
                .map<BaseHttpResult<PrescriptionStatus>> {
                    globalGson.fromJson<BaseHttpResult<PrescriptionStatus>>(it, object: ParameterizedTypeReference<BaseHttpResult<PrescriptionStatus>>(){}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Reads the current consultation switches with a GET, returning the same PrescriptionStatus
     * type that changeConsultationStatus returns.
     */
    override fun queryConsultationStatus(): Observable<NullableData<PrescriptionStatus>> {
        return ZyHttp.GET(MINE_QUERY_CONSULTATION_STATUS)
                .toObservable()
                .map<BaseHttpResult<PrescriptionStatus>> {
                    globalGson.fromJson<BaseHttpResult<PrescriptionStatus>>(it, object: ParameterizedTypeReference<BaseHttpResult<PrescriptionStatus>>(){}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Queries the privacy protocol version so the caller can compare it and decide whether an
     * update must be shown.
     */
    override fun checkPrivacyUpdate(): Observable<NullableData<PrivacyProtocolBean>> {
        return ZyHttp.GET(QUERY_PROTOCOL_VERSION).toObservable()
                .map<BaseHttpResult<PrivacyProtocolBean>> {
                    globalGson.fromJson<BaseHttpResult<PrivacyProtocolBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<PrivacyProtocolBean>>() {}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Uses a timeout of 3 for connect, read and write alike, so a slow splash-ad request fails
     * quickly instead of holding up startup.
     */
    override fun getSplashAdvertisement(): Observable<NullableData<SplashAdvertisementBean>> {
        return ZyHttp.GET("api/index/1.0/dt_app_open_screen")
                .connectTimeOut(3)
                .readTimeOut(3)
                .writeTimeOut(3)
                .toObservable()
                .map<BaseHttpResult<SplashAdvertisementBean>> {
                    globalGson.fromJson<BaseHttpResult<SplashAdvertisementBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<SplashAdvertisementBean>>() {}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Reports that the app was opened; the result type is Any because only the envelope, not its
     * payload, is of interest here.
     */
    override fun synchronizeDoctorOpenAppStatus(): Observable<NullableData<Any>> {
        return ZyHttp.POST("api/doctorInfo/1.0/open_app")
                .toObservable()
                .map<BaseHttpResult<Any>> {
                    globalGson.fromJson<BaseHttpResult<Any>>(it, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Sends count unchanged as a query parameter, so the caller must pass it already formatted as
     * a string, for example "5".
     */
    override fun getMedicalAdvice(count: String): Observable<NullableData<ArticleListResult>> {
        return ZyHttp.GET("api/index/1.0/dt_article_list")
                .addParam("count", count)
                .toObservable()
                .map<BaseHttpResult<ArticleListResult>> {
                    globalGson.fromJson<BaseHttpResult<ArticleListResult>>(
                        it,
                        object : ParameterizedTypeReference<BaseHttpResult<ArticleListResult>>() {}.type
                    )
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Asks for the advisory price, optionally scoped to one patient.
     */
    override fun getAdvisoryPrice(patientId: Long?): Observable<NullableData<AdvisoryPriceResult>> {
        return ZyHttp.GET("api/doctor_advisory/1.0/query_advisory_price")
                .apply {
                    // When patientId is null the parameter is left out entirely rather than sent
                    // empty; a value of 42 is sent as "42".
                    if (patientId != null) {
                        addParam("patientId", patientId.toString())
                    }
                }
                .toObservable()
                .map<BaseHttpResult<AdvisoryPriceResult>> {
                    globalGson.fromJson<BaseHttpResult<AdvisoryPriceResult>>(it, object : ParameterizedTypeReference<BaseHttpResult<AdvisoryPriceResult>>() {}.type)
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }
}

/*
 * Declares login calls (requesting verification codes, logging in by code, one-pass token or
 * credentials, checking registration, logging out and syncing a push token), each returning an
 * RxJava Observable of NullableData.
 */
package cn.daltevik.wentangdoctor.mvvm.repo

import cn.daltevik.onepass.bean.OnePassSecretModel
import cn.daltevik.wentangdoctor.accout.bean.CommonTrueOrFalseResult
import cn.daltevik.wentangdoctor.accout.bean.VerificationCodeBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.common.data.SimpleResponse
import cn.daltevik.wentangdoctor.mvvm.bean.RegisteStatusBean
import cn.daltevik.wentangdoctor.mvvm.bean.login.LoginBean

import io.reactivex.Observable

interface ILoginRepository {

	// 申请验证码
	fun reqeustVerifyCode(
		mobile: String,
		codeType: String = "2",
		captchaId: String? = null,
		captchaCode: String? = null,
		sessionId: String? = null,
		extra: String? = null
	): Observable<NullableData<VerificationCodeBean>>

	// 验证码登录
	fun verifyCodeLogin(phone: String, verifyCode: String): Observable<NullableData<LoginBean>>

	/**
	 * Takes only the token, unlike login, which also needs device, version and signature fields.
	 */
	fun onePassLogin(token: String): Observable<NullableData<LoginBean>>

	fun queryOnePassSecret(): Observable<NullableData<OnePassSecretModel>>

	fun checkRegisteStatus(
		phone: String,
		type: Int,
	): Observable<NullableData<RegisteStatusBean>>

	/**
	 * A caller keeping loginType's default must name every later argument. Like codeType and
	 * platform, this default also applies to overrides, which cannot declare their own.
	 */
	fun login(
		phone: String,
		password: String,
		verifyCode: String,
		deviceId: String,
		loginType: String = "2",
		appVersion: String,
		osVersion: String,
		deviceModel: String,
		channel: String,
		pushToken: String,
		timestamp: Long,
		sign: String,
	): Observable<NullableData<LoginBean>>

	fun logout(platform: String = "ANDROID"): Observable<NullableData<CommonTrueOrFalseResult>>

	fun synchronizePushDeviceToken(clientId: String?): Observable<NullableData<SimpleResponse>>

}

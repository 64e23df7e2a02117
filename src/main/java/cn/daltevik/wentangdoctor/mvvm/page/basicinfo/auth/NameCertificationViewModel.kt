/*
 * Runs a doctor's real-name certification and reports each step to the view through LiveData.
 * verifyNameCertification either reopens a recent SMS step from the shared cache or fetches the
 * doctor config, which picks the three-element or the two-element check. A failed three-element
 * check stores the returned flow id, opens the SMS popup with a countdown and caches the flow id
 * with a timestamp. verifySms then sends that flow id with the user's code, so it must run only
 * after a flow id has been posted.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

import androidx.collection.LruCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.DoctorConfigInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.NameCertificationBean
import cn.daltevik.wentangdoctor.mvvm.bean.NameCertificationSmsBean
import cn.daltevik.wentangdoctor.mvvm.bean.TwoNameCertificationBean
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth.result.NameCertificationResultActivity
import cn.daltevik.wentangdoctor.mvvm.repo.ICertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel

import kotlin.ranges.coerceAtLeast

class NameCertificationViewModel(application: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(application, stateHandle) {

    companion object {
        private const val KEY_FLOW_ID = "KEY_FLOW_ID"
        /**
         * Lives in the companion, so it is shared by every instance in the process and survives
         * the ViewModel being recreated. It holds at most 10 entries, dropping the least recently
         * used. Keys match by data-class equality of phone, name and ID number.
         */
        private val cache = LruCache<ThreeElementsInfo, VerifyCodeInfo>(10)
    }

    private val repository: ICertificateInfoRepository = CertificateInfoRepository()

    override fun handleArguments(bundle: Bundle?) {}

    override fun requestInitData() {}

    val startVerifyPhoneLiveData = MutableLiveData<String>() // 开始发送验证码
    val countDownLiveData = MutableLiveData<Long>() // 发送验证码的倒计时
    val verifySmsWarningLiveData = MutableLiveData<String>() // 验证码短信校验错误
    val dismissVerifyPopupLiveData = MutableLiveData<Boolean>() // 结束验证短信弹窗


    /**
     * Reads the flow id through the base class's saved-state LiveData under KEY_FLOW_ID, with null
     * as the default. It is set by both three-element paths and read by verifySms.
     */
    private fun getFlowId() = getSavedLiveData<String?>(KEY_FLOW_ID, null)

    /**
     * Title: threeElementsAuthVerify <br>
     * Description: 三要素实名认证, 如果认证成功 直接跳转至认证成功页面 <br>
     * 如果认证失败 则调起输入短信验证码的dialog
     */
    fun threeElementsAuthVerify(
        phone: String,
        name: String,
        idCardNo: String,
        threeElementsInfo: ThreeElementsInfo
    ) {
        repository
            .verifyNameCertification(phone, name, idCardNo)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({ data ->
                setShowLoading(false)
                // An empty result does nothing, and so does any identityStatus other than 1 whose
                // flow id has not been posted. Status 1 opens the success page and closes this
                // one.
                if (!data.isEmpty()) {
                    if ((data.get() as NameCertificationBean).identityStatus == 1) { // 1：实名认证成功
                        startActivityForResult(
                            NameCertificationResultActivity.intent(
                                getApplication(),
                                true
                            ), 0
                        )
                        finish()
                    } else {
                        // Any status other than 1 moves to SMS verification. The flow id is saved
                        // for verifySms, the popup opens for this phone, and a full 60-second
                        // countdown starts.
                        getFlowId().postValue((data.get() as NameCertificationBean).flowId)
                        startVerifyPhoneLiveData.postValue(phone)
                        countDownLiveData.postValue(60)
                        // Caches the flow id with the uptimeMillis send time, a monotonic clock,
                        // so a repeat within a minute reopens the popup instead of resending the
                        // code.
                        cache.put(
                            threeElementsInfo,
                            VerifyCodeInfo(
                                (data.get() as NameCertificationBean).flowId,
                                SystemClock.uptimeMillis()
                            )
                        )
                    }
                }
            }, {
                it.printStackTrace()
                it.message?.let {
                    showToast(it)
                }
            })
    }

    /**
     * Title: twoElementsAuthVerify <br>
     * Description: 二要素实名认证 实名成功直接跳转结果页，失败则提示
     */
    fun twoElementsAuthVerify(
        name: String,
        idCardNo: String
    ) {
        repository
            .verifyNameCertification(name, idCardNo)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({ data ->
                if (data != null && data.get() != null) {
                    val authResult = data.get() as TwoNameCertificationBean
                    // The two-factor check ends here. Failure only shows the server's error
                    // message, or a default one, and no SMS step or cache entry is involved.
                    if (authResult.twoFactorsAuthResult) { // 实名成功
                        startActivityForResult(
                            NameCertificationResultActivity.intent(
                                getApplication(),
                                true
                            ), 0
                        )
                        finish()
                    } else { // 实名失败
                        ZernToast.showToast(authResult.errorMsg ?: "验证出错,请重试")
                    }
                }
            }, {
                it.printStackTrace()
                it.message?.let {
                    showToast(it)
                }
            })
    }

    /**
     * Title: verifyNameCertification <br>
     * Description: 实名认证..分为两步 第一步：医生配置信息接口 判断是采用2要素  还是三要素验证<br>
     *  如果是三要素验证，则走两步动作，先启动验证，后启动弹窗，如果是二要素，则一步完成
     */
    fun verifyNameCertification(phone: String, name: String, idCardNo: String) {
        // 看是否有缓存  3元素名称,手机号,证件号.判断是否有缓存，一分钟之内不重新发送验证码
        val threeElement = ThreeElementsInfo(phone, name, idCardNo)
        val cacheInfo = cache[threeElement]
        // The cache is used only when fewer than 60,000 ms have passed. For example, a code sent
        // at 10,000 ms and a retry at 35,400 ms gives an elapsed time of 25,400 ms. Integer
        // division makes that 25 s, so the countdown resumes at 35. The lower bound keeps the
        // countdown at 1 or more.
        if (cacheInfo != null && SystemClock.uptimeMillis() - cacheInfo.sendTime < 60_000) {
            // 直接拉取弹窗
            startVerifyPhoneLiveData.postValue(phone)
            countDownLiveData.postValue(
                (60 - (SystemClock.uptimeMillis() - cacheInfo.sendTime) / 1000).coerceAtLeast(
                    1
                )
            )
            // Restores the cached flow id, because the saved one may belong to a different phone,
            // name and ID combination.
            getFlowId().postValue(cacheInfo.flowId)
            // Returning here skips the config request and the verification request, so no new code
            // is sent.
            return
        }
        // The config's enableIdThreeAuth flag decides which check runs. A null result does
        // nothing.
        PersonalInfoRepository.getDoctorConfigInfo()
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({ data ->
                if (data != null && data.get() != null) {
                    if ((data.get() as DoctorConfigInfoBean).enableIdThreeAuth) { // true：启用三要素认证 false：启动二要素
                        // 启动三要素认证
                        threeElementsAuthVerify(phone, name, idCardNo, threeElement)
                    } else { // 二要素
                        twoElementsAuthVerify(name, idCardNo)
                    }
                }
            }, {
                it.printStackTrace()
                it.message?.let {
                    showToast(it)
                }
            })
    }

    /**
     * Title: verifySms <br>
     * Description: 验证短信信息 <br>
     * flowId  实名认证返回的流水号   smsCode 短信验证码
     */
    fun verifySms(
        smsCode: String
    ) {
        // The non-null assertion throws when no flow id has been set yet. Callers must reach the
        // SMS step through the three-element path first.
        repository
            .verifyNameCertificationSms(getFlowId().value!!, smsCode)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doFinally {
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // On a successful response, the result page opens with the returned success flag
                // either way, and the popup is dismissed. Only a confirmed identity also returns
                // RESULT_OK to the caller and closes this page.
                if (it.isSuccess && it.result != null) {
                    val data = it.result as NameCertificationSmsBean
                    val success = data.identitySuccess
                    startActivityForResult(
                        NameCertificationResultActivity.intent(
                            getApplication(),
                            success
                        ), 0
                    )
                    dismissVerifyPopupLiveData.postValue(true) // 结束实名认证
                    if (success) {
                        setPageResult(Activity.RESULT_OK, null)
                        finish()
                    }
                } else {
                    // Only this error code keeps the popup open and shows a wrong-code warning, so
                    // the user can retry with the same flow id. Any other failure closes the popup
                    // and opens the failure page.
                    if (it.error?.code == "DT-PORTAL-THREE_AUTH_MSG_ERROR") {
                        verifySmsWarningLiveData.postValue("验证码错误，请重新输入")
                    } else {
                        dismissVerifyPopupLiveData.postValue(true) // 结束实名认证
                        startActivityForResult(
                            NameCertificationResultActivity.intent(
                                getApplication(),
                                false
                            ), 0
                        )
                    }
                }
            }, {
                it.printStackTrace()
                showToast(it.message ?: "Throwable = ${it.javaClass.simpleName}")
            })
    }

    /**
     * Used as the cache key, so all three fields must match for the SMS step to be reused.
     */
    data class ThreeElementsInfo(
        val phone: String,
        val name: String,
        val idCardNo: String
    )

    /**
     * sendTime is an uptimeMillis value and is compared only against later uptimeMillis readings.
     */
    data class VerifyCodeInfo(
        val flowId: String,
        val sendTime: Long
    )
}

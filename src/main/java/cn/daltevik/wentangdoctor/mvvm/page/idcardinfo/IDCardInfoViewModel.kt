/*
 * Backs an ID card information page: it keeps the launch parameters and the doctor config in
 * LiveData read through getSavedLiveData, and drives saving the card through a chained Rx flow.
 * save() optionally compresses and uploads a local photo, then temporarily saves the auth info,
 * then for idCardType 1000 runs an identity check before returning the card to the caller with
 * RESULT_OK. Separately, verifyNameCertification requests an SMS code, remembers the phone, name
 * and ID number it was sent for together with the returned flowId, and starts a countdown. For
 * three-element auth, verifyNameCertification has to succeed before save, because verifySms checks
 * the card against those remembered values.
 */
package cn.daltevik.wentangdoctor.mvvm.page.idcardinfo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.DoctorConfigInfoBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.exception.authPhotoCompress
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.ext.saveCardInfo
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.CardInfoBean
import cn.daltevik.wentangdoctor.mvvm.bean.IDCardInfoParamBean
import cn.daltevik.wentangdoctor.mvvm.bean.NameCertificationBean
import cn.daltevik.wentangdoctor.mvvm.bean.ThreeElementsInfoBean
import cn.daltevik.wentangdoctor.mvvm.repo.ICertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.UploadFileRepository

import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.File
import java.util.concurrent.TimeUnit

class IDCardInfoViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {

    /**
     * Created on first use and held through the interface type, so every call in this class goes
     * to one CertificateInfoRepository.
     */
    private val mCertificateInfoRepository: ICertificateInfoRepository by lazy {
        CertificateInfoRepository()
    }

    companion object {
        const val KEY_DATA = "key_data"
        const val KEY_CONFIG_INFO = "key_config_info"
        private const val KEY_FLOW_ID = "KEY_FLOW_ID"
        /**
         * Length of the countdown in ticks, and the number of ticks startCountDown takes.
         */
        const val VERIFY_CODE_INTERVAL = 60L //验证码下发间隔时间（秒）
    }


    /**
     * Set only by startCountDown, from 59 down to 0.
     */
    val updateVerifyCode = InitCheckLiveData<Long>() //验证码下发剩余时间
    /**
     * Posted true only when a code request fails, either because the ID number is already in use
     * or because of an error, so the get-code control can be used again.
     */
    val getVerifyCodeEnable = InitCheckLiveData<Boolean>() //获取验证码可点击


    /**
     * Posted only when the certification result reports the ID number as already in use.
     */
    val idCardErrorLiveData = InitCheckLiveData<String>() //身份证号错误

    /**
     * Holds the phone, name and ID number from the last successful code request, and verifySms
     * compares the card against them.
     */
    private val mThreeElementsInfoBean by lazy {//身份证信息
        ThreeElementsInfoBean()
    }

    /**
     * 身份认证
     */
    private fun authID(bean: CardInfoBean) {
        // If configInfo has not arrived yet, isNeedThreeAuth returns false and the non-SMS name
        // certification path is taken.
        if (isNeedThreeAuth()) {//三要素认证
            verifySms(bean)
        } else {//非三要素，
            verifyNameCertificationSms(bean)
        }
    }

    /**
     * Looked up again on each access under KEY_FLOW_ID, with null as the default.
     */
    private val flowId: MutableLiveData<String?>
        get() = getSavedLiveData(KEY_FLOW_ID, null)

    /***
     * 60秒倒计时
     */
    private fun startCountDown() {
        // interval with an initial delay of 0 emits 0 at once and then one value per second, and
        // take(60) stops after 0..59. So tick 0 posts 60-0-1=59 and tick 59 posts 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(VERIFY_CODE_INTERVAL)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe {
                updateVerifyCode.postValue(VERIFY_CODE_INTERVAL - it - 1)
            }
    }

    private fun saveSucc(bean: CardInfoBean) {
        setShowLoading(false)
        // idCardType 1000 gives result type 2, and any other type gives 3.
        val type =
            if (paramsBean.idCardType == 1000) 2
            else 3
        val intent = Intent().apply {
            putExtra("result_key_type", type)
            putExtra("result_key_data", bean)
        }
        // The result is set before finish() so the caller receives the type and card data.
        setPageResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * On success, type 1000 goes on to the identity check with loading still shown, because
     * authID's request shows it again. Any other type finishes at once through saveSucc, which
     * hides loading.
     */
    private fun tempSaveAuthInfo(bean: CardInfoBean) {
        val authInfo = AuthInfoBean()
        authInfo.saveCardInfo(paramsBean.idCardType, bean)
        mCertificateInfoRepository.tempSaveAuthInfo(authInfo)
            .doOnSubscribe {
                setShowLoading(true)
            }
            .doOnError {
                // Hides loading on failure, and the error consumer then toasts the error message.
                setShowLoading(false)
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer { it ->
                if (paramsBean.idCardType == 1000) {
                    authID(bean)
                } else {
                    saveSucc(bean)
                }
            }, Consumer<Throwable> {
                it.printStackTrace()
                ZernToast.showToast(BaseApplication.INSTANCE, it.message)
            })
    }

    private fun uploadPhoto(bean: CardInfoBean) {
        Observable.fromCallable {
            val file = File(bean.imagePath)
            // The compressed file is wrapped in a list because that list is what uploadFile
            // receives and what the cleanup loops walk.
            arrayListOf(authPhotoCompress(BaseApplication.INSTANCE, file))
        }.doOnSubscribe {
            setShowLoading(true)
        }.doOnError {
            setShowLoading(false)
        }.subscribeOn(RxSchedulers.io)
            .flatMap { files ->
                UploadFileRepository.uploadFile(
                    files,
                    "zhiyun_doctor",
                    "id_card"
                ).doOnNext {
                    // The compressed files are deleted whether the upload emits a response or
                    // fails.
                    files.forEach { file ->
                        file.delete()
                    }
                }.doOnError {
                    files.forEach { file ->
                        file.delete()
                    }
                }
            }.map { response ->
                val url = response.get()?.data?.url
                // A missing or empty url becomes an error, and the subscriber then shows the
                // save-photo error toast.
                if (url.isNullOrEmpty()) {
                    throw RuntimeException(BaseApplication.INSTANCE.getString(R.string.idcard_info_save_photo_err))
                }
                // 截取域名之后的路径
                url.substring(url.indexOf(".com/") + 4)
            }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer<String> {
                // Marking the image as not local makes a later save() skip the upload and go
                // straight to tempSaveAuthInfo.
                paramsBean.isLocalImagePath = false
                paramsBean.imagePath = it
                bean.imagePath = it
                tempSaveAuthInfo(bean)
            }, Consumer<Throwable> {
                setShowLoading(false)
                it.printStackTrace()
                ZernToast.showToast(
                    BaseApplication.INSTANCE,
                    BaseApplication.INSTANCE.getString(R.string.idcard_info_save_photo_err)
                )
            })
    }

    //不需要三要素，实名认证
    private fun verifyNameCertificationSms(bean: CardInfoBean) {
        // A null name or ID number is sent as an empty string.
        mCertificateInfoRepository.verifyNameCertification(
            bean.name ?: "",
            bean.idNo ?: ""
        ).doOnSubscribe {
            setShowLoading(true)
        }.doOnError {
            setShowLoading(false)
        }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                saveSucc(bean)
            }, Consumer<Throwable> {
                it.printStackTrace()
                showToast(it.message)
            })
    }

    //需要三要素，验证验证码
    private fun verifySms(bean: CardInfoBean) {

        // Any change to the name, ID number or phone since the code was requested fails before the
        // network call, and the message is shown as a toast.
        Observable.fromCallable {
            if (mThreeElementsInfoBean.name != bean.name) {
                throw RuntimeException("姓名已修改，请重新获取验证码")
            }
            if (mThreeElementsInfoBean.idCardNo != bean.idNo) {
                throw RuntimeException("身份证已修改，请重新获取验证码")
            }
            if (mThreeElementsInfoBean.phone != bean.phone) {
                throw RuntimeException("手机号已修改，请重新获取验证码")
            }
            // If no flowId has been saved, an empty string is sent.
            flowId.value ?: ""
        }.flatMap {
            mCertificateInfoRepository.newVerifyNameCertificationSms(
                it,
                bean.verifyCode ?: ""
            )
        }.doOnSubscribe {
            setShowLoading(true)
        }.doOnError {
            setShowLoading(false)
        }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer {
                saveSucc(bean)
            }, Consumer<Throwable> {
                it.printStackTrace()
                showToast(it.message)
            })
    }


    //页面信息
    val params: MutableLiveData<IDCardInfoParamBean?>
        get() {
            return getSavedLiveData(KEY_DATA, null)
        }
    /**
     * Returns the stored params object, or a new default bean when params holds null.
     */
    val paramsBean: IDCardInfoParamBean
        get() {
            return params.value ?: IDCardInfoParamBean()
        }

    //配置信息
    val configInfo: MutableLiveData<DoctorConfigInfoBean?>
        get() {
            return getSavedLiveData(KEY_CONFIG_INFO, null)
        }


    /**
     * 获取启动信息
     */
    override fun handleArguments(bundle: Bundle?) {
        // A missing bundle or missing KEY_DATA entry falls back to a default bean, which is then
        // stored in params.
        val paramsBean = if (bundle == null) {
            IDCardInfoParamBean()
        } else {
            bundle.getParcelable(KEY_DATA) ?: IDCardInfoParamBean()
        }
        params.value = paramsBean
    }

    /**
     * Does nothing here, because config is loaded only through requestConfigInfo.
     */
    override fun requestInitData() {

    }

    fun isNeedThreeAuth(): Boolean {
        // A null config or a null flag counts as not needing three-element auth.
        return configInfo.value?.enableIdThreeAuth == true
    }

    fun requestConfigInfo() {
        PersonalInfoRepository.getDoctorConfigInfo().doOnSubscribe {
            setShowLoading(true)
        }.doFinally {
            setShowLoading(false)
        }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            // An empty response leaves the previous configInfo unchanged.
            if (!it.isEmpty()) {
                configInfo.postValue(it.get())
            }
        }, Consumer<Throwable> {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, it.message)
        })
    }

    /**
     * 保存身份证信息
     */
    fun save(bean: CardInfoBean) {
        // A local image path means the photo has not been uploaded yet, so it is uploaded first.
        if (paramsBean.isLocalImagePath) {//修改过数据，上传图片
            uploadPhoto(bean)
        } else {//未修改过数据，直接保存
            tempSaveAuthInfo(bean)
        }
    }

    /**
     * Requests an SMS code for the given three elements and records them for the later check in
     * verifySms.
     */
    fun verifyNameCertification(phone: String, name: String, idCardNo: String) {
        mCertificateInfoRepository.verifyNameCertification(phone, name, idCardNo)
            .doOnSubscribe {
                setShowLoading(true)
            }.doFinally {
                setShowLoading(false)
            }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe(Consumer<NullableData<NameCertificationBean?>?> {
                setShowLoading(false)
                if (!it.isEmpty()) {
                    val verifyInfoBean = it.get()
                    // A status of 1 is handled as the ID number already being in use, and no code
                    // flow is started.
                    if (verifyInfoBean!!.identityStatus == 1) {
                        getVerifyCodeEnable.postValue(true)
                        showToast("身份证号码已被使用")
                        idCardErrorLiveData.postValue("身份证号码已被使用")
                    } else {
                        // Only on this path are the values and flowId remembered and the 60-second
                        // countdown started.
                        mThreeElementsInfoBean.phone = phone
                        mThreeElementsInfoBean.name = name
                        mThreeElementsInfoBean.idCardNo = idCardNo
                        flowId.postValue(verifyInfoBean.flowId)
                        startCountDown()
                    }
                }
            }, Consumer<Throwable> {
                it.printStackTrace()
                showToast(it.message)
                getVerifyCodeEnable.postValue(true)
            })
    }

}

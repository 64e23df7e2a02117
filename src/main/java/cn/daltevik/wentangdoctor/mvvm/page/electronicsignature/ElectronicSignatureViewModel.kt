/*
 * Drives an electronic-signature page: it works out which signature and CA-certificate state the
 * doctor is in, and turns a drawn bitmap into an uploaded, saved signature. When CA certification
 * is needed, it also opens a CA account and fetches a silent-authorization protocol URL.
 * requestDatas combines the CA-enabled config with the doctor's auth info and posts one of six
 * state strings to signAndCAState. creatCaAccount then reads that state to choose its path. The
 * mutable signUrl field is shared state: it starts from stored login info, is replaced by the
 * auth-info response and by a successful upload, and is read by the later steps.
 */
package cn.daltevik.wentangdoctor.mvvm.page.electronicsignature

import java.io.File
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.exception.HttpResultErrorException
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.repo.network.IPersonalInfoRepository
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.repo.ICertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.IElectronicSignatureRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.ElectronicSignatureRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.UploadFileRepository

import com.welletix.BaseApplication
import com.welletix.jkysbase.BitmapUtil
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

class ElectronicSignatureViewModel(app: Application, handle: SavedStateHandle) : BaseViewModel(app, handle) {

    /**
     * Holds keys for saved-state LiveData, a server error code matched in creatCaAccount, and six
     * state strings. As requestDatas assigns them, NOCA/NEEDCA follows whether CA auth is enabled,
     * SIGNED/NOSIGN whether a signature counts as present, PASS/NOPASS the caAuth flag, and
     * CAAUTHED_NOAGREE an authed CA whose caAgreement is not 1.
     */
    companion object {
        const val REQUEST_REAL_NAME = 1001
        const val KEY_PHOTO_URL = "key_photo_url"
        const val KEY_SIGN_CA: String = "key_sign_ca"
        const val KEY_SLIENT_AUTH_UTL: String = "key_auth_url"
        const val KEY_PREVIEW_URL = "key_preview_url"
        const val DT_PORTAL_AUTH_CA_THRID_CREATE_FAIL_CODE = "DT-PORTAL-AUTH_CA_THRID_CREATE_FAIL"
        const val STATE_NOSIGN_NEEDCA_NOPASS = "STATE_NOSIGN_NEEDCA_NOPASS"
        const val STATE_SIGNED_CAAUTHED_NOAGREE = "STATE_SIGNED_CAAUTHED_NOAGREE"
        const val STATE_SIGNED_NEEDCA_NOPASS = "STATE_SIGNED_NEEDCA_NOPASS"
        const val STATE_SIGNED_NEEDCA_PASS = "STATE_SIGNED_NEEDCA_PASS"
        const val STATE_NOSIGN_NOCA = "STATE_NOSIGN_NOCA"
        const val STATE_SIGNED_NOCA = "STATE_SIGNED_NOCA"

    }

    /**
     * PersonalInfoRepository is referenced as a single object, while the other two repositories
     * are created for each ViewModel instance.
     */
    private val electronicSignatureRepository: IElectronicSignatureRepository = ElectronicSignatureRepository()
    private val personalInfoRepository: IPersonalInfoRepository = PersonalInfoRepository
    private val certificateInfoRepository: ICertificateInfoRepository = CertificateInfoRepository()


    /**
     * Adds the current signUrl under "key_sign_url", the same extra key the upload paths put into
     * their page result. Nothing is added when signUrl is null.
     */
    fun fillSignIntent(intent: Intent) {
        signUrl?.run {
            intent.putExtra("key_sign_url", this)
        }
    }

    /**
     * Starts from the stored login info. requestDoctorCaInfo overwrites it with the server's value
     * and uploadImageThenAuth with the freshly uploaded path. The state logic, creatCaAccount and
     * preViewSignUrl all read it.
     */
    private var signUrl: String? = LoginInfoUtil.getLoginInfo()?.signUrl


    //加载进度条
    val isShowLoading = InitCheckLiveData(false)

    // 电子签名画板不能为空
    val drawingBoardNotEmpty = InitCheckLiveData(false)

    // 是否需要验证信息
    val isNeedVerifyPrompt = InitCheckLiveData(false)

    // 签章是否实名认证
    val isIdentityAuth = InitCheckLiveData(false)

    // 是否申请过电子签章
    val isSignDigitalCertificate = InitCheckLiveData<Int?>(0)

    //签约协议链接
    val silentAuth = getSavedLiveData<String?>(KEY_SLIENT_AUTH_UTL, null)

    override fun onPageResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onPageResult(requestCode, resultCode, intent)
    }

    /**
     * Holds the path of the signature image to show. requestDatas fills it from signUrl, and the
     * CA-creation error code clears it to null.
     */
    fun photoUrl() = getSavedLiveData<String?>(KEY_PHOTO_URL, null)

    /**
     * Receives the path to preview, posted only through preView.
     */
    fun goPreView() = getSavedLiveData<String?>(KEY_PREVIEW_URL, null)


    //STATE_NOSIGN_NEEDCA_NOPASS,STATE_SIGNED_CAAUTHED_NOAGREE , STATE_SIGNED_NEEDCA_NOPASS,STATE_SIGNED_NEEDCA_PASS, STATE_SIGNED_NOCA ,STATE_NOSIGN_NOCA
    fun signAndCAState() = getSavedLiveData<String>(KEY_SIGN_CA, "")

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun requestInitData() {

    }
    /**
     * Emits true only when the config response holds a value whose enableCAAuth is exactly true.
     * An empty response, a null flag or any error gives false, so a failed config call is treated
     * as CA not enabled.
     */
    private fun requestCaisEnabled(): Observable<Boolean> {
        return personalInfoRepository.doctorConfigInfo.map {
            it.run {
                if (isEmpty()) {
                    false
                } else {
                    it.get()?.enableCAAuth == true
                }

            }
        }.onErrorReturnItem(false)

    }


    /**
     * Worked cases: status 0 or 3 with a non-empty signUrl gives false, which maps to
     * STATE_SIGNED_NOCA. Status 1 gives true whatever signUrl is, and an empty signUrl gives true
     * for any status; both map to STATE_NOSIGN_NOCA.
     */
    private fun isCanEditSignWhenNoNeedCA(authInfoBean: AuthInfoBean, signUrl: String?): Boolean {
        return (authInfoBean.status != 0 && authInfoBean.status != 3) || signUrl.isNullOrEmpty()

    }

    /**
     * Besides emitting the auth info, this posts the certificate and identity flags and replaces
     * signUrl as side effects. Because zip waits for this stream, signUrl is updated before the
     * subscriber in requestDatas reads it. An empty response or an error yields a default
     * AuthInfoBean, and on error the identity flag falls back to the login info value.
     */
    private fun requestDoctorCaInfo(): Observable<AuthInfoBean> {
        return certificateInfoRepository.authInfo().map {
            if (it.isEmpty()) {
                isSignDigitalCertificate.postValue(0)
                AuthInfoBean()
            } else {
                signUrl = it.get()!!.signUrl
                isSignDigitalCertificate.postValue(it.get()!!.signDigitalCertificate)
                // identityAuth must be exactly 1; null or any other number posts false.
                isIdentityAuth.postValue(it.get()!!.identityAuth != null && it.get()!!.identityAuth == 1)
                it.get()!!
            }
        }.onErrorReturn {
            isSignDigitalCertificate.postValue(0)
            //信息无法获取，采用之前的实名判断标准
            isIdentityAuth.postValue(LoginInfoUtil.getLoginInfo()?.isIdentityAuthResult)
            AuthInfoBean()
        }

    }

    /**
     * Pairs the two zipped results. The defaults are used when the zip fails, and CaEnable false
     * sends that case down the no-CA branch.
     */
    data class CaInfoResult(
            val CaEnable: Boolean = false,
            val authInfoBean: AuthInfoBean = AuthInfoBean()
    )

    /**
     * Runs both requests together, then picks a state. The when branches are checked in order: CA
     * disabled first, then caAuth not 1 (split by whether signUrl is empty), then caAgreement not
     * 1. Only caAuth 1 with caAgreement 1 reaches STATE_SIGNED_NEEDCA_PASS. Example: CA enabled,
     * caAuth 1 and caAgreement 0 posts STATE_SIGNED_CAAUTHED_NOAGREE whatever signUrl holds.
     */
    fun requestDatas() {
        setShowLoading(true)
        Observable.zip(
                requestCaisEnabled(),//请求权限
                requestDoctorCaInfo(),//请求医生Ca信息
                BiFunction<Boolean, AuthInfoBean, CaInfoResult> { CaEnable, authInfoBean -> CaInfoResult(CaEnable, authInfoBean) })
                .onErrorReturnItem(CaInfoResult())
                .subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.io)
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe {
                    setShowLoading(false)
                    when {
                        !it.CaEnable -> {
                            //不支持CA
                            if (!isCanEditSignWhenNoNeedCA(it.authInfoBean, signUrl)) {
                                signAndCAState().postValue(STATE_SIGNED_NOCA)
                            } else {
                                signAndCAState().postValue(STATE_NOSIGN_NOCA)
                            }
                        }
                        it.authInfoBean.caAuth != 1 -> {
                            //支持ca但是未认证
                            if (TextUtils.isEmpty(signUrl)) {
                                signAndCAState().postValue(STATE_NOSIGN_NEEDCA_NOPASS)
                            } else {
                                signAndCAState().postValue(STATE_SIGNED_NEEDCA_NOPASS)
                            }
                        }
                        it.authInfoBean.caAgreement != 1 -> {
                            //支持ca且认证，但是协议未签署
                            signAndCAState().postValue(STATE_SIGNED_CAAUTHED_NOAGREE)
                        }
                        else -> {
                            //需要认证，通过，已签署协议
                            signAndCAState().postValue(STATE_SIGNED_NEEDCA_PASS)

                        }
                    }
                    // Posts signUrl to photoUrl on a separate timer stream 200 ms after the state
                    // post.
                    Observable.just(1).delay(200, TimeUnit.MILLISECONDS).subscribe { photoUrl().postValue(signUrl) }
                }

    }

    /**
     * If the state says the CA is authed but the agreement is unsigned, only the silent auth is
     * applied. Otherwise a CA account is created from signUrl, then silent auth is requested. On
     * either path a non-empty response posts the protocol URL to silentAuth. If signUrl is null on
     * the second path, nothing runs and loading is never shown.
     */
    fun creatCaAccount() {
        val ca = signAndCAState().value
        if (ca == STATE_SIGNED_CAAUTHED_NOAGREE) {
            isShowLoading.postValue(true)
            certificateInfoRepository.applySilentCaAuth().subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.io)
                    .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe({
                        it.run {
                            if (!isEmpty()) {
                                silentAuth.postValue(it.get()!!.silentProtocolUrl)
                            }
                        }
                        isShowLoading.postValue(false)
                    }, {
                        showToast(it.message)
                        isShowLoading.postValue(false)
                        // Only this error code resets the page: the shown signature is cleared and
                        // the state drops back to STATE_NOSIGN_NEEDCA_NOPASS. Other errors only
                        // show their message.
                        if (it is HttpResultErrorException && it.code == DT_PORTAL_AUTH_CA_THRID_CREATE_FAIL_CODE) {
                            photoUrl().postValue(null)
                            signAndCAState().postValue(STATE_NOSIGN_NEEDCA_NOPASS)
                        }
                    })
        } else {
            signUrl?.run {
                isShowLoading.postValue(true)
                certificateInfoRepository.createCaAccount(this).subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.io)
                        .concatMap {
                            certificateInfoRepository.applySilentCaAuth()
                        }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe({ beanNuallableData ->
                            beanNuallableData.run {
                                if (!isEmpty()) {
                                    silentAuth.postValue(this.get()!!.silentProtocolUrl)
                                }
                            }
                            isShowLoading.postValue(false)
                        }, {
                            showToast(it.message)
                            isShowLoading.postValue(false)
                            // Same reset rule as in the authed-but-unsigned branch above.
                            if (it is HttpResultErrorException && it.code == DT_PORTAL_AUTH_CA_THRID_CREATE_FAIL_CODE) {
                                photoUrl().postValue(null)
                                signAndCAState().postValue(STATE_NOSIGN_NEEDCA_NOPASS)
                            }
                        })
            }
        }


    }

    /**
     * Previews the current signUrl, and does nothing when it is null or empty.
     */
    fun preViewSignUrl() {
        if (!TextUtils.isEmpty(signUrl)) {
            preView(signUrl!!)
        }
    }

    /**
     * Saves the bitmap as signature.png, uploads it, keeps the path part of the URL and saves it
     * as the signature. It then stores the path in login info and signUrl, sets an OK page result,
     * and calls creatCaAccount on the UI thread; on success, hiding the loading indicator is left
     * to creatCaAccount. Login info, signUrl and the page result change only when stored login
     * info exists.
     */
    fun uploadImageThenAuth(mBitmap: Bitmap, context: Context) {
        isShowLoading.postValue(true)
        Observable.fromCallable {
            BitmapUtil.saveBitmapPng(mBitmap, context.filesDir.path.toString(), "/signature.png")
        }.subscribeOn(RxSchedulers.io).flatMap {
            UploadFileRepository.uploadFile(listOf(File(it)), "zhiyun_doctor", "sign_file")
        }.map {
            var url: String? = it.get()?.data?.url
            if (url == null || url.isEmpty()) {
                // A missing or empty URL aborts the chain with the upload-failed string, which
                // reaches the error callback.
                throw RuntimeException(BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
            }
            // Keeps the text from the slash after ".com" onward; the offset is 4, not 5, so the
            // leading slash stays. For a URL ending in ".com/sign/a.png" the result is
            // "/sign/a.png".
            url.substring(url.indexOf(".com/") + 4)
        }.flatMap { url ->
            electronicSignatureRepository.saveSign(url).map { url }
        }.map {
            LoginInfoUtil.getLoginInfo()?.let { info ->
                info.signUrl = it
                LoginInfoUtil.setLoginInfo(info)
                signUrl = info.signUrl
                Intent().let { intent ->
                    intent.putExtra("key_sign_url", it)
                    setPageResult(Activity.RESULT_OK, intent)
                }
            }
            it
        }.observeOn(RxSchedulers.ui).`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe({
            // creatCaAccount reads the signUrl set in the previous step.
            creatCaAccount()
        }, {
            isShowLoading.postValue(false)
            showToast(it.message)
        })
    }

    /**
     * Uploads a separate file, signature_pre.png, and only previews the resulting path. Unlike the
     * other upload methods, it does not call saveSign, change login info or signUrl, or set a page
     * result.
     */
    fun uploadSignAndPreView(bitmap: Bitmap, context: Context) {
        isShowLoading.postValue(true)
        Observable.fromCallable {
            BitmapUtil.saveBitmapPng(bitmap, context.filesDir.path.toString(), "/signature_pre.png")
        }.subscribeOn(RxSchedulers.io).flatMap {
            UploadFileRepository.uploadFile(listOf(File(it)), "zhiyun_doctor", "sign_file")
        }.map {
            var url: String? = it.get()?.data?.url
            if (url == null || url.isEmpty()) {
                throw RuntimeException(BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
            }
            url.substring(url.indexOf(".com/") + 4)
        }.observeOn(RxSchedulers.io).`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe({
            isShowLoading.postValue(false)
            preView(it)

        }, {
            isShowLoading.postValue(false)
            showToast(it.message)
        })
    }

    /**
     * Handles the no-CA case with the same save, upload and saveSign steps as uploadImageThenAuth.
     * It then updates login info, sets an OK result with "key_sign_url", closes the page and shows
     * a success toast. The signUrl field is not updated here and no CA account is created.
     */
    fun uploadSignWhenNotNeedCA(mBitmap: Bitmap, context: Context) {
        isShowLoading.postValue(true)
        Observable.fromCallable {
            BitmapUtil.saveBitmapPng(mBitmap, context.filesDir.path.toString(), "/signature.png")
        }.subscribeOn(RxSchedulers.io).flatMap {
            UploadFileRepository.uploadFile(listOf(File(it)), "zhiyun_doctor", "sign_file")
        }.map {
            var url: String? = it.get()?.data?.url
            if (url == null || url.isEmpty()) {
                throw RuntimeException(BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
            }
            url.substring(url.indexOf(".com/") + 4)
        }.flatMap { url ->
            electronicSignatureRepository.saveSign(url).map { url }
        }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe({
            LoginInfoUtil.getLoginInfo()?.let { info ->
                info.signUrl = it
                LoginInfoUtil.setLoginInfo(info)
            }
            isShowLoading.postValue(false)
            Intent().let { intent ->
                intent.putExtra("key_sign_url", it)
                setPageResult(Activity.RESULT_OK, intent)
                onBackPressed()
                ZernToast.showToast(BaseApplication.INSTANCE, "签名设置成功")
            }
        }, {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, it.message)
            isShowLoading.postValue(false)
        })
    }

    /**
     * Shared by both preview paths: the stored signUrl and a freshly uploaded preview image.
     */
    private fun preView(url: String) {
        goPreView().postValue(url)
    }
}

/*
 * Loads the doctor's certification record and config, keeps them in saved-state LiveData, and
 * drives CA account creation, CA agreement signing, photo capture or picking, compression, upload
 * and final submission. requestInitData registers this object on EventBus and starts both fetches.
 * Photo results come back through onPageResult, go through uploadPhoto, and end in
 * updatePhotoSucc, which writes the uploaded path into the auth bean and the matching adapter.
 * Before leaving for another page the code sets needRequest, so that requestCertInfoIfNeed
 * refetches exactly once on return. A SignCAProtolEvent also triggers a refetch on the main
 * thread.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.certificateinfo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.DoctorConfigInfoBean
import cn.daltevik.wentangdoctor.business.exception.authPhotoCompress
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.utils.ImagePathUtils
import cn.daltevik.wentangdoctor.business.utils.IntentUtils
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.common.event.SignCAProtolEvent
import cn.daltevik.wentangdoctor.ext.addHeadPhoto
import cn.daltevik.wentangdoctor.ext.addIdCardFacePhoto
import cn.daltevik.wentangdoctor.ext.addIdCardNationalPhoto
import cn.daltevik.wentangdoctor.ext.isCAAgreement
import cn.daltevik.wentangdoctor.ext.isCAAuth
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.SelectPhotoAdapter
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureActivity
import cn.daltevik.wentangdoctor.mvvm.page.previewphoto.PreviewPhotoActivity
import cn.daltevik.wentangdoctor.mvvm.repo.ICertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.UploadFileRepository

import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.Observable

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CertificateInfoViewModel constructor(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {
    companion object {
        /**
         * Key that getSavedLiveData stores the auth bean under in the SavedStateHandle; it is
         * private because callers go through authInfo().
         */
        private const val KEY_AUTH_INFO = "key_auth_info"
        const val KEY_CONFIG_INFO = "key_config_info"
        const val REQUEST_REAL_NAME = 10005
        const val REQUEST_CODE_OCR = 1001
        const val REQUEST_CODE_ID_CARD_INFO = 1002
        //H5专有的RequestCode
        const val REQUEST_CODE_WEB_VIEW = 1003
        const val REQUEST_CODE_ELECTRONIC_SIGNATURE = 1004
        //相机类型偏移量
        const val TAKE_PHOTO_TYPE_OFFSET = 1000
        //图片最大数量
        const val PHOTO_MAX_COUNT = 5
        /**
         * Gives the work-card adapter room for a single photo.
         */
        const val WORK_PHOTO_MAX_COUNT = 1
    }
    val mCertificateInfoManager by lazy { CertificateInfoManager() }
    val multiClickHandler = MultiClickHandler(1000)
    /**
     * The repository is created lazily and typed as the interface, so every CA and auth call in
     * this class goes through ICertificateInfoRepository.
     */
    private val certificateInfoRepository by lazy { CertificateInfoRepository() as ICertificateInfoRepository }
    //照片适配器
    val rvZhiYeAdapter: SelectPhotoAdapter by lazy { SelectPhotoAdapter(PHOTO_MAX_COUNT) }
    /**
     * updatePhotoSucc appends to rvZhiYeAdapter, rvZiGeAdapter and rvZhiChengAdapter for types
     * 5003, 5004 and 5005; type 5006 sets workCardUrl only and leaves rvWorkAdapter alone.
     */
    val rvZiGeAdapter: SelectPhotoAdapter by lazy { SelectPhotoAdapter(PHOTO_MAX_COUNT) }
    val rvZhiChengAdapter: SelectPhotoAdapter by lazy { SelectPhotoAdapter(PHOTO_MAX_COUNT) }
    val rvWorkAdapter: SelectPhotoAdapter by lazy { SelectPhotoAdapter(WORK_PHOTO_MAX_COUNT) }
    val isShowLoading = InitCheckLiveData<Boolean>()
    val isInit = InitCheckLiveData(true)
    val isShowBackLastPage = InitCheckLiveData<Boolean>()
    val startWebViewActivity = InitCheckLiveData<String>()
    val save = InitCheckLiveData<Boolean>()
    /**
     * Holds the file path returned for the pending camera capture. onPageResult reads it for the
     * 6000-range codes.
     */
    private var mPhotoPath: String? = null
    /**
     * One-shot flag set before opening real-name, web or signature pages; requestCertInfoIfNeed
     * consumes it.
     */
    private var needRequest: Boolean = false
    /**
     * Backed by saved state with a null default, so the bean is absent until requestCertInfo posts
     * one.
     */
    fun authInfo(): MutableLiveData<AuthInfoBean?> = getSavedLiveData(KEY_AUTH_INFO, null)
    val configInfo: MutableLiveData<DoctorConfigInfoBean?>
        get() = getSavedLiveData(KEY_CONFIG_INFO, null)
    override fun requestInitData() {
        // greenrobot EventBus throws if the same subscriber registers twice, so repeated init
        // calls must check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        requestCertInfo()
        requestConfigInfo()
    }

    override fun handleArguments(bundle: Bundle?) {
        // A null bundle or a missing key both mean no back button.
        val canBack = bundle?.getBoolean("key_is_can_back") ?: false
        isShowBackLastPage.postValue(canBack)
    }

    /**
     * Falls back to a fresh empty bean that is not stored anywhere; changes to it only stick if
     * posted back, as updatePhotoSucc does.
     */
    val authInfo get() = authInfo().value ?: AuthInfoBean()

    /**
     * This runs in two steps: with no CA account, create one from signUrl (empty if null) and then
     * chain caAgreement; with an account but no signed agreement, go straight to caAgreement; with
     * both done, do nothing.
     */
    fun caAuth() {
        if (!authInfo.isCAAuth) {
            certificateInfoRepository.createCaAccount(authInfo.signUrl ?: "")
                .doOnSubscribe { setShowLoading(true) }
                .doOnError { setShowLoading(false) }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    caAgreement()
                }, { e ->
                    e.printStackTrace()
                    showToast(e.message)
                })
        } else if (!authInfo.isCAAgreement) {
            caAgreement()
        }
    }

    fun startRealName(activity: Activity) {
        needRequest = true
        PageRouter.openRealNameCertification(activity)
    }


    fun enableCAAuth(): Boolean {
        // Returns false until requestConfigInfo has posted a non-empty config.
        return configInfo.value?.enableCAAuth ?: false
    }

    /**
     * 签署CA认证
     */
    private fun caAgreement() {
        certificateInfoRepository.applySilentCaAuth()
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .map {
                // A missing result or a blank silentProtocolUrl becomes an exception, so the user
                // sees its message as a toast and no page opens.
                if (!it.isEmpty() && !it.get()!!.silentProtocolUrl.isNullOrEmpty()) {
                    it.get()!!.silentProtocolUrl
                } else {
                    throw RuntimeException("获取协议失败")
                }
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // The protocol URL is posted rather than opened here, so an observer of
                // startWebViewActivity decides how to open it.
                startWebViewActivity.postValue(it)
            }, { e ->
                e.printStackTrace()
                showToast(e.message)
            })
    }


    // 获取配置信息
    private fun requestConfigInfo() {
        PersonalInfoRepository.getDoctorConfigInfo()
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // An empty response leaves configInfo at its previous value.
                if (!it.isEmpty()) {
                    configInfo.postValue(it.get())
                }
            }, { e ->
                e.printStackTrace()
                ZernToast.showToast(BaseApplication.INSTANCE, e.message)
            })
    }

    //刷新证件信息
    fun requestCertInfo() {
        certificateInfoRepository.authInfo()
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                var result: AuthInfoBean? = null
                // Posts only when both the wrapper and its content are non-null. The also stores
                // the content in result for the code below.
                if (it != null && (it.get()).also { result = it } != null) {
                    // Non-empty photo lists already held locally replace the server's lists, so
                    // uploads made this session survive a refresh. Example: local practicePhoto
                    // [a, b] and server [a] give [a, b]. ID-card, head and work-card fields are
                    // not merged and take the server values.
                    val oldValue = authInfo().value
                    val jobTitles = oldValue?.jobTitlePhoto
                    if (!jobTitles.isNullOrEmpty()) {
                        result!!.jobTitlePhoto = jobTitles
                    }
                    val practicePhotos = oldValue?.practicePhoto
                    if (!practicePhotos.isNullOrEmpty()) {
                        result!!.practicePhoto = practicePhotos
                    }
                    val professionPhotos = oldValue?.professionPhoto
                    if (!professionPhotos.isNullOrEmpty()) {
                        result!!.professionPhoto = oldValue?.professionPhoto
                    }
                    authInfo().postValue(result)
                }
            }, { e ->
                e.printStackTrace()
                ZernToast.showToast(BaseApplication.INSTANCE, e.message)
            })
    }

    //证件信息请求
    fun requestCertInfoIfNeed() {
        // Clearing the flag before the request means one return from another page triggers exactly
        // one refetch.
        if (needRequest) {
            needRequest = false
            requestCertInfo()
        }
    }

    fun tempSaveAuthInfo(authInfo: AuthInfoBean) {
        certificateInfoRepository.tempSaveAuthInfo(authInfo)
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // The page finishes only on success; on failure it stays open with the user's
                // data.
                showToast("保存成功")
                finish()
            }, { e ->
                e.printStackTrace()
                ZernToast.showToast(BaseApplication.INSTANCE, e.message)
            })
    }

    fun previewPhoto(context: Context?, url: String) {
        if (context != null) {
            // The context must be an Activity, or the cast throws.
            PreviewPhotoActivity.startActivity(context as Activity, url, false)
        }
    }

    fun startWebViewActivity(activity: Activity, url: String) {
        // Set before launching, so returning from the web page lets requestCertInfoIfNeed pick up
        // any CA state it changed.
        needRequest = true
        val intent = Intent(activity, LanvavioWebActivity::class.java)
        intent.putExtra(LanvavioActionHandler.PageToUrl, url)
        startActivityForResult(intent, REQUEST_CODE_WEB_VIEW)
    }

    //走协议提交
    fun commit(authInfo: AuthInfoBean) {
        certificateInfoRepository.commitAuth(authInfo)
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                ZernToast.showToast(BaseApplication.INSTANCE, "提交成功")
                // The result is set before finish so the calling page receives RESULT_OK.
                setPageResult(Activity.RESULT_OK, Intent())
                finish()
            }, { e ->
                e.printStackTrace()
                ZernToast.showToast(BaseApplication.INSTANCE, e.message)
            })
    }

    fun startElectronicSignature(activity: Activity?) {
        // With a null activity the flag is still set but nothing is launched.
        needRequest = true
        activity?.let {
            val intent = Intent(it, ElectronicSignatureActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_ELECTRONIC_SIGNATURE)
        }
    }

    /**
     * 拍照
     */
    fun startTakePhoto(activity: Activity, photoType: Int) {
        // Cleared first so that a failed takePhoto cannot leave an earlier capture's path to be
        // uploaded.
        mPhotoPath = null
        mPhotoPath =
            IntentUtils.takePhoto(activity, this, photoType + TAKE_PHOTO_TYPE_OFFSET)
    }

    /**
     * 根据Type从相册添加图片
     */
    fun startPhotoAlbum(type: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
        )
        // The photo type itself is the request code, so album picks land in the 5000-range branch
        // of onPageResult.
        startActivityForResult(intent, type)
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                5000, 5001, 5003, 5004, 5005, 5006 -> {
                    if (data != null) {
                        // The picked content URI is resolved to a file path; if it cannot be
                        // resolved, nothing happens.
                        val realImgPath = ImagePathUtils.getRealPathFromUri(
                            getApplication(), data.data
                        )
                        if (realImgPath != null) {
                            val type = if (requestCode == 5002) "static_file" else "license_file"
                            uploadPhoto(requestCode, realImgPath, type)
                        }
                    }
                }
                //走的重新上传图片回调
                6000, 6001, 6003, 6004, 6005, 6006 -> {
                    mPhotoPath?.let {
                        val scene = if (requestCode == 6002) "static_file" else "license_file"
                        // Example: code 6004 uploads as photo type 5004. The captured source file
                        // is deleted once it has been compressed.
                        uploadPhoto(requestCode - TAKE_PHOTO_TYPE_OFFSET, it, scene, true)
                    }
                }
            }
        }
    }

    /**
     * 上传图片
     * photoType => 图片类型
     * realImgPath => 原图路径
     * deleteSourcePhoto => 删除原图，默认不删除
     */
    private fun uploadPhoto(
        photoType: Int,
        realImgPath: String,
        scene: String,
        deleteSourcePhoto: Boolean = false
    ) {
        // Compression runs on the io scheduler inside fromCallable, so the flatMap upload starts
        // only after the compressed file exists.
        Observable.fromCallable {
            //需要耗时处理的操作逻辑
            val file = File(realImgPath)
            val dstPath = authPhotoCompress(BaseApplication.INSTANCE, file)
            val list = arrayListOf<File>()
            if (deleteSourcePhoto) {
                file.delete()
            }
            list.add(dstPath)
            list
        }.subscribeOn(RxSchedulers.io)
            .flatMap { list ->
                UploadFileRepository.uploadFile(list, "zhiyun_doctor", scene)
                    .doOnNext {
                        // The compressed copies are deleted whether the upload emits or fails, so
                        // nothing is left behind on either path.
                        for (file in list)
                            file.delete()
                    }
                    .doOnError { for (file in list) file.delete() }
            }
            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                // equals on a nullable code is false when code is null, which falls through to the
                // generic error toast.
                if (it.get()?.code.equals("NO_ERROR")) {
                    val url = it.get()?.data?.url
                    if (url != null && url.isNotEmpty()) {
                        // The host part is cut away so that the path keeps its leading slash.
                        // Example: if ".com/" starts at index 10, the substring begins at 14, the
                        // slash, and yields "/a/b.jpg".
                        val path = url.substring(url.indexOf(".com/") + 4)
                        updatePhotoSucc(photoType, path)
                    } else {
                        // Shows the server's message when there is one, otherwise the generic
                        // upload-error string.
                        val tip = it.get()?.message.let { message ->
                            if (message.isNullOrEmpty())
                                BaseApplication.INSTANCE.getString(R.string.upload_photo_err)
                            else message
                        }
                        ZernToast.showToast(BaseApplication.INSTANCE, tip)
                    }
                } else {
                    ZernToast.showToast(
                        BaseApplication.INSTANCE,
                        BaseApplication.INSTANCE.getString(R.string.upload_photo_err)
                    )
                }
            }, { e ->
                e.printStackTrace()
                ZernToast.showToast(
                    BaseApplication.INSTANCE,
                    BaseApplication.INSTANCE.getString(R.string.upload_photo_err)
                )
            })
    }

    /**
     * 更新图片成功
     * photoType => 图片类型
     * photoUrl => 图片URL地址
     */
    private fun updatePhotoSucc(photoType: Int, photoUrl: String) {
        // Works on the current bean or a fresh one, mutates it in place, then posts it so
        // observers are notified.
        val auth = authInfo
        when (photoType) {
            5000 -> {
                auth.addIdCardFacePhoto(photoUrl)
            }
            5001 -> {
                auth.addIdCardNationalPhoto(photoUrl)
            }
            5002 -> {
                auth.addHeadPhoto(photoUrl)
            }
            5003 -> {
                // For the list types, a sixth upload once five are held is dropped silently. The
                // adapter and the bean are appended together so they stay in step.
                val ary = auth.practicePhoto?.toMutableList() ?: mutableListOf<String>()
                if (ary.size < PHOTO_MAX_COUNT) {
                    rvZhiYeAdapter.addNewPhoto(photoUrl)
                    ary.add(photoUrl)
                    auth.practicePhoto = ary
                }
            }
            5004 -> {
                val ary = auth.professionPhoto?.toMutableList() ?: mutableListOf<String>()
                if (ary.size < PHOTO_MAX_COUNT) {
                    rvZiGeAdapter.addNewPhoto(photoUrl)
                    ary.add(photoUrl)
                    auth.professionPhoto = ary
                }
            }
            5005 -> {
                val ary = auth.jobTitlePhoto?.toMutableList() ?: mutableListOf<String>()
                if(ary.size < PHOTO_MAX_COUNT){
                    rvZhiChengAdapter.addNewPhoto(photoUrl)
                    ary.add(photoUrl)
                    auth.jobTitlePhoto = ary
                }
            }
            // The work card holds a single URL, so a new upload replaces the old one.
            5006 -> auth.workCardUrl = photoUrl
        }
        authInfo().postValue(auth)
    }

    override fun onCleared() {
        //注销
        EventBus.getDefault().unregister((this))
        super.onCleared()
    }

    /**
     * POSTING delivers on the poster's thread, and priority 1000 puts this ahead of lower-priority
     * subscribers.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignCAProtolEvent) {
        // The refetch is moved to the main looper whatever thread posted the event.
        val asyncThreadHandler = Handler(Looper.getMainLooper())
        asyncThreadHandler.post(Runnable {
            requestCertInfo()
        })
    }

}

/*
 * Backs a profile-completion page: it loads the doctor's short info, job titles, education options
 * and config, lets the user choose or shoot an avatar, and saves name plus avatar either finally
 * or as a draft. requestInitData starts four independent requests whose results land in LiveData
 * fields; personal info, educations and job titles sit in LiveData obtained through
 * getSavedLiveData, while the avatar path is kept in headUrl. Photo results return through
 * onPageResult, which routes by request code, compresses and uploads the image and writes the
 * trimmed URL into headUrl. commit and tempSave then copy headUrl and the given name into the
 * personal-info bean before sending it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.JobTitleBean
import cn.daltevik.wentangdoctor.business.bean.SaveInfoParamBean
import cn.daltevik.wentangdoctor.business.exception.authPhotoCompress
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.utils.ImagePathUtils
import cn.daltevik.wentangdoctor.business.utils.IntentUtils
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.ext.isCanEditZhiYunAuth
import cn.daltevik.wentangdoctor.ext.toSaveInfoParamBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.UploadFileRepository

import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.io.File

class ImproveInfoViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {
    /**
     * Set by startTakePhoto to the file the camera writes to, and read only by the camera branch
     * of onPageResult, so a camera launch must go through startTakePhoto for its result to be
     * uploaded.
     */
    var mPhotoPath: String? = null

    val toast = InitCheckLiveData("")
    val isInit = InitCheckLiveData(true)
    /**
     * Exposed through onNextPage; commit posts true here only when its stepIndex equals
     * TYPE_SUCC_NEXT.
     */
    private val nextPage = MutableLiveData(false)
    /**
     * Holds the avatar path that commit and tempSave copy into the bean; filled by a successful
     * upload or by a non-empty avatar from requestPersonalInfo.
     */
    val headUrl = MutableLiveData("")
    val disableEdit = InitCheckLiveData<Boolean>()
    val isShowLoading = InitCheckLiveData<Boolean>()
    val save = InitCheckLiveData<Boolean>()

    /**
     * Each access calls getSavedLiveData with the same key and a null default;
     * requestGlobalCommonConstant posts the education list into it.
     */
    val educations: MutableLiveData<List<String>?>
        get() {
            return getSavedLiveData(KEY_EDUCATIONS, null)
        }

    val jobTitleList: MutableLiveData<List<JobTitleBean>?>
        get() {
            return getSavedLiveData(KEY_JOB_TITLE_LIST, null)
        }

    fun personalInfo(): MutableLiveData<SaveInfoParamBean?> {
        return getSavedLiveData(KEY_PERSONAL_INFO, null)
    }

    /**
     * Falls back to a new SaveInfoParamBean when nothing has been loaded, and that new instance is
     * not stored, so changes made to it persist only if they are posted back, as the sign-result
     * branch does.
     */
    val personalInfo: SaveInfoParamBean
        get() = personalInfo().value ?: SaveInfoParamBean()

    fun onNextPage(): MutableLiveData<Boolean> {
        return nextPage
    }

    override fun handleArguments(arguments: Bundle?) {
    }

    /**
     * 上传图片
     */
    private fun uploadPhoto(requestCode: Int, path: String, type: String, isDelFile: Boolean = false) {
        // Compression and the optional deletion of the source file run on the io scheduler; the
        // result is a single-element list passed to the upload.
        Observable.fromCallable {
            val file = File(path)
            val photo = authPhotoCompress(BaseApplication.INSTANCE, file)
            if (isDelFile) {
                file.delete()
            }
            val mediaFileList: ArrayList<File> = ArrayList()
            mediaFileList.add(photo)
            return@fromCallable mediaFileList
        }.subscribeOn(RxSchedulers.io).flatMap { files ->
            UploadFileRepository.uploadFile(files, "zhiyun_doctor", type)
                    .doOnNext {
                        // The compressed copies are deleted on both the success and the error
                        // path, so no temporary file is left after the upload finishes.
                        files.forEach {
                            it.delete()
                        }
                    }.doOnError {
                        files.forEach {
                            it.delete()
                        }
                    }
        }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            // Only a NO_ERROR code with a non-empty URL counts as success; a NO_ERROR reply
            // without a URL shows the server message, or the default upload error text when that
            // message is empty.
            if (it.get()?.code.equals("NO_ERROR")) {
                if (it.get()?.data?.url?.isNotEmpty() == true) {
                    val url = it.get()?.data?.url?.substring(it.get()?.data?.url?.indexOf(".com/")!! + 4)
                    updatePhotoSucc(requestCode, url!!)
                } else {
                    val message = it.get()?.message
                    ZernToast.showToast(BaseApplication.INSTANCE, if (message.isNullOrEmpty())
                        BaseApplication.INSTANCE.getString(R.string.upload_photo_err) else message)
                }
            } else {
                ZernToast.showToast(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
            }
        }, Consumer {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
        })
    }

    /**
     * Only request code 5002 (the avatar) updates headUrl; any other code is accepted and ignored.
     */
    private fun updatePhotoSucc(requestCode: Int, url: String) {
        when (requestCode) {
            5002 -> {
                headUrl.postValue(url)
            }
            else -> {
            }
        }
    }

    /**
     * Shows loading, fills the bean with the given name and the current headUrl, then saves it; on
     * success it stores any returned login info and either posts nextPage for TYPE_SUCC_NEXT or
     * goes back for any other stepIndex. The loading indicator is cleared on both success and
     * error.
     */
    fun commit(stepIndex: Int, name: String) {
        isShowLoading.postValue(true)
        val saveInfoParamBean = personalInfo
        saveInfoParamBean.avatar = headUrl.value
        saveInfoParamBean.name = name
        PersonalInfoRepository.saveShortInfo(saveInfoParamBean).`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            if (!it.isEmpty()) {
                LoginInfoUtil.setLoginInfo(it.get()!!)
            }
            if (stepIndex == TYPE_SUCC_NEXT) {
                onNextPage().postValue(true)
            } else {
                onBackPressed()
            }
            isShowLoading.postValue(false)
        }, Consumer {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, it.message)
            isShowLoading.postValue(false)
        })
    }

    /**
     * Results are handled only for RESULT_OK; cancelled pickers or camera launches fall through
     * without any effect.
     */
    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    ELECTRONIC_SIGN_RESULT -> {
                        // A non-empty sign URL is written into the bean and posted, so a later
                        // commit includes it.
                        val signUrl = data?.getStringExtra("key_sign_url")
                        if (!signUrl.isNullOrEmpty()) {
                            val saveInfoParamBean = personalInfo
                            saveInfoParamBean.signUrl = signUrl
                            personalInfo().postValue(saveInfoParamBean)
                        }
                    }
                    5002 -> {
                        if (data != null) {
                            // A content Uri that cannot be resolved to a file path is dropped
                            // without a message.
                            val path =
                                    ImagePathUtils.getRealPathFromUri(getApplication(), data.data)
                            if (path != null) {
                                // In this branch requestCode is always 5002, so the upload type is
                                // "static_file".
                                uploadPhoto(requestCode, path, if (requestCode == 5002) "static_file" else "license_file")
                            }
                        }
                    }
                    6002 -> {
                        if (mPhotoPath != null) {
                            // The offset is removed before uploading, so a camera launch made as
                            // 6002 is reported to updatePhotoSucc as 5002 and updates headUrl.
                            // isDelFile is true, so the camera file is deleted once it has been
                            // compressed.
                            uploadPhoto(requestCode - REQUEST_OFFSET, mPhotoPath!!, if (requestCode == 6002) "static_file" else "license_file", true)
                        }
                    }
                }
            }
        }
    }

    /**
     * A successful result is only printed to standard output; a failure shows the error message as
     * a toast.
     */
    private fun requestDoctorConfigInfo() {
        PersonalInfoRepository.getDoctorConfigInfo().`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            println(it.get().toString())
        }, Consumer {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, it.message)
        })
    }

    /**
     * Posts the education list when the response has content, and otherwise shows a data-error
     * toast.
     */
    fun requestGlobalCommonConstant() {
        PersonalInfoRepository.getGlobalCommonConstant().`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            if (!it.isEmpty()) {
                educations.postValue(it.get()!!.educations)
            } else {
                ZernToast.showToast("学历数据错误")
            }
        }, Consumer {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, it.message)
        })
    }

    /**
     * The four requests run independently with no ordering between them, so their results can
     * arrive in any order.
     */
    public override fun requestInitData() {
        requestPersonalInfo()
        requestJobTitleList()
        requestDoctorConfigInfo()
        requestGlobalCommonConstant()
    }

    fun requestJobTitleList() {
        PersonalInfoRepository.getJobTitleList().`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            if (!it.isEmpty()) {
                jobTitleList.postValue(it.get()!!)
            } else {
                ZernToast.showToast(BaseApplication.INSTANCE, "职称数据错误")
            }
        }, Consumer {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, it.message)
        })
    }

    /**
     * Converts the loaded info into the editable bean and refreshes the stored login info.
     * disableEdit is posted true when isCanEditZhiYunAuth is false and is never reset to false
     * here. headUrl is left unchanged when the server avatar is empty.
     */
    fun requestPersonalInfo() {
        isShowLoading.postValue(true)
        PersonalInfoRepository.getShortInfo().`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            if (!it.isEmpty()) {
                personalInfo().postValue(it.get()!!.toSaveInfoParamBean())
                LoginInfoUtil.setLoginInfo(it.get()!!)
                if (!(it.get()!!.isCanEditZhiYunAuth) == true) {
                    disableEdit.postValue(true)
                }
                if (!it.get()!!.avatar.isNullOrEmpty()) {
                    headUrl.postValue(it.get()!!.avatar)
                }
            }
            isShowLoading.postValue(false)
        }, Consumer {
            it.printStackTrace()
            ZernToast.showToast(BaseApplication.INSTANCE, it.message)
            isShowLoading.postValue(false)
        })
    }

    /**
     * The picked image comes back through onPageResult under the same requestCode, so 5002 is
     * needed for it to update the avatar.
     */
    fun startPhotoAlbum(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, requestCode)
    }

    /**
     * Any previous path is cleared before launching, and the path returned by
     * IntentUtils.takePhoto is what the camera branch later uploads.
     */
    fun startTakePhoto(activity: Activity, requestCode: Int) {
        mPhotoPath = null
        // the offset separates camera results from album results in onPageResult
        mPhotoPath = IntentUtils.takePhoto(activity, this, requestCode + REQUEST_OFFSET)
    }

    /**
     * Prepares the bean the same way as commit but saves it as a draft and always goes back on
     * success. Loading is toggled through setShowLoading when the request is subscribed and when
     * it finishes, rather than through isShowLoading.
     */
    fun tempSave(name: String) {
        val saveInfoParamBean = personalInfo
        saveInfoParamBean.name = name
        saveInfoParamBean.avatar = headUrl.value
        PersonalInfoRepository.tempSaveShortInfo(saveInfoParamBean).doOnSubscribe { setShowLoading(true) }.doFinally { setShowLoading(false) }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe(Consumer {
            if (!it.isEmpty()) {
                LoginInfoUtil.setLoginInfo(it.get()!!)
            }
            onBackPressed()
        }, Consumer {
            it.printStackTrace()
            showToast(it.message)
        })
    }

    companion object {

        /**
         * Values for commit's stepIndex; only TYPE_SUCC_NEXT is compared, and any other value
         * leads back.
         */
        const val TYPE_SUCC_NEXT = 1
        const val TYPE_SUCC_BACK = 2
        /**
         * Added to a camera request code at launch and subtracted in onPageResult. Its value
         * equals ELECTRONIC_SIGN_RESULT.
         */
        private const val REQUEST_OFFSET: Int = 1000
        const val ELECTRONIC_SIGN_RESULT = 1000
        /**
         * Keys under which getSavedLiveData keeps the personal info, education list and job title
         * list.
         */
        private const val KEY_PERSONAL_INFO = "key_personal_info"
        private const val KEY_EDUCATIONS = "key_educations"
        private const val KEY_JOB_TITLE_LIST = "key_job_title_list"
    }
}

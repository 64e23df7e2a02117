/*
 * Backs a photo preview screen. It copies the image address and a save-button flag from the launch
 * arguments into live data. On request it downloads the image through Glide, copies the downloaded
 * file under a new .jpg name and adds the copy to the gallery. savePhoto reads urlData.value, so
 * the address posted by handleArguments must have arrived first; otherwise savePhoto shows a toast
 * and stops.
 */
package cn.daltevik.wentangdoctor.mvvm.page.previewphoto

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.business.utils.ImageSaveHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.welletix.jkysbase.FileUtil
import com.welletix.jkysbase.ZernToast
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

class PreviewPhotoViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {

    companion object {
        private val TAG = PreviewPhotoViewModel::class.java.simpleName
    }

    val urlData = InitCheckLiveData<String>()

    val showSaveButton = InitCheckLiveData<Boolean?>()

    override fun handleArguments(bundle: Bundle?) {
        urlData.postValue(bundle?.getString("key_param") ?: "")
        // A missing key falls back to true, so the button shows by default; a null bundle posts
        // null instead.
        showSaveButton.postValue(bundle?.getBoolean("key_show_save", true))
    }

    override fun requestInitData() {
    }

    //保存图片到相册
    fun savePhoto() {
        var url = urlData.value
        if (url.isNullOrEmpty()) {
            ZernToast.showToast("图片不存在")
            return
        }
        // 相对路径需拼接图片服务器前缀
        if (!url.startsWith("http")) {
            // A relative path such as "/a/b.jpg" gets the image host prefixed; anything starting
            // with "http", including "https", is used unchanged.
            url = "https://static-image.example$url"
        }
        // Glide's downloadOnly(...).get() blocks until the download finishes, which is why the
        // work is subscribed on the IO scheduler; an exception from it goes to the error callback
        // below.
        Observable.create<File> { emitter ->
            emitter.onNext(
                Glide.with(getApplication<Application>()).load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
            )
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (!it.exists()) {
                    ZernToast.showToast("保存失败")
                    return@subscribe
                }
                // The copy sits in the same directory as the downloaded file and takes its name
                // from the current time in milliseconds, so the downloaded file itself is left
                // untouched.
                val file =
                    File(it.parentFile, System.currentTimeMillis().toString() + ".jpg")
                //复制文件
                val copy = FileUtil.copyFile(it.absolutePath, file.absolutePath)
                if (!copy) {
                    ZernToast.showToast("保存失败")
                    return@subscribe
                }
                ImageSaveHelper.insertImageToGallery(App.context, file)
                ZernToast.showToast("保存成功")
            }, {
                // Any download or copy exception lands here and shows the same failure toast as
                // the in-line checks.
                it.printStackTrace()
                ZernToast.showToast("保存失败")
            })
    }

}

/*
 * Share item that saves the dialog's QR bitmap as a JPEG and adds it to the gallery. A click asks
 * for storage permissions and performs the save on the io scheduler. It maps every outcome (saved,
 * failed, recycled, permission denied) to a message string. It then shows that string on the ui
 * scheduler and calls the supplied listener. The subscription is bound to the given lifecycle and
 * is disposed on ON_DESTROY.
 */
package cn.daltevik.wentangdoctor.patient.share.model

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Lifecycle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.utils.ImageSaveHelper
import cn.daltevik.wentangdoctor.patient.bean.ShareItemModel
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.welletix.utils.asFragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.disposables.Disposable
import java.io.File

class SaveLocalShareItemModel(private val lifecycle: Lifecycle,
                              private val bitmap: Bitmap,
                              val prefixEventId: String,
                              private var onClickListener: View.OnClickListener?) : ShareItemModel(R.drawable.zy_invite_patient_qr_save_local, "下载保存") {

    /**
     * Non-null while a save is in flight; both subscribe callbacks clear it.
     */
    private var disposable: Disposable? = null

    override fun onClick(v: View) {
        // Ignores repeat clicks until the current request finishes.
        if (disposable != null) return

        if (bitmap.isRecycled) {
            ZernToast.showToast(v.context, "保存失败::bitmap is recycled")
            return
        }

        // Throws if the view's context cannot be resolved to a FragmentActivity, which
        // RxPermissions requires.
        val fragmentActivity = v.context.asFragmentActivity()!!
        disposable = RxPermissions(fragmentActivity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(RxSchedulers.io)
                .map {
                    // it is true only when both storage permissions are granted.
                    if (it) {
                        // Checked again here because the dialog may recycle the bitmap between the
                        // click and this background step.
                        if (bitmap.isRecycled) return@map "用户取消保存(bitmap is recycled)"

                        var file: File? = null
                        var e: Exception? = null
                        // Exceptions are captured rather than rethrown, so they become a failure
                        // message instead of reaching the error callback.
                        try {
                            file = ImageSaveHelper.saveImageToSDCard(v.context, bitmap, "zyDoctor_SharePic_${System.currentTimeMillis()}.jpg")
                        } catch (e1: Exception) {
                            e = e1
                        }

                        // Only a file that exists on disk is added to the gallery; a null result
                        // without an exception produces "unknown error".
                        if (file != null && file.exists()) {
                            ImageSaveHelper.insertImageToGallery(v.context, file)
                            return@map "保存成功"
                        }

                        "保存失败:${e?.message ?: "unknown error"}"
                    } else {
                        fragmentActivity.getString(R.string.permissions_not_granted_storage)
                    }
                }
                .observeOn(RxSchedulers.ui)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe({
                    disposable = null
                    TrackerController.pushEvent("$prefixEventId-save")
                    ZernToast.showToast(v.context, it)
                    // The listener runs after every outcome, including permission denial, so the
                    // caller can react however the save ended.
                    onClickListener?.onClick(v)
                }, {
                    disposable = null
                    ZernToast.showToast(v.context, "保存失败:${it.message ?: "unknown error"}")
                    onClickListener?.onClick(v)
                })
    }
}

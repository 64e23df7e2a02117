/*
 * Runs ID-card recognition once the user confirms a photo in the inherited camera screen. On
 * confirm it shows a loading dialog and writes the displayed bitmap to outputFile on the io
 * scheduler. It then asks the repository whether the attempt limit is reached. If recognition may
 * run, a coroutine resizes a temporary copy, uploads it, records the attempt through the
 * repository, and passes the parsed fields to Flutter before finishing. Every failure ends in
 * showIdCardErrorDialog, which dismisses the loading dialog and offers a retake. The contentType
 * value ("front" or "back") decides which limit flag, record type, result fields and error text
 * are used.
 */
package cn.daltevik.wentangdoctor.mvvm.page.ocr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.bean.OcrRecognitionInfoBean
import cn.daltevik.wentangdoctor.mvvm.repo.IOcrRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.OcrRepository
import com.peldebex.mobile.ocr.ui.OCRManager
import com.peldebex.mobile.ocr.ui.camera.CameraActivity
import com.peldebex.mobile.ocr.ui.entity.Errors
import com.peldebex.mobile.ocr.ui.entity.OcrResult
import com.peldebex.mobile.ocr.ui.entity.Results
import com.peldebex.mobile.ocr.ui.ext.processApiResponseOCR
import com.peldebex.mobile.ocr.ui.loadingdialog.LoadingDialogFragment
import com.peldebex.mobile.ocr.ui.net.HttpManager
import com.peldebex.mobile.ocr.ui.util.ImageUtil
import com.welletix.jkysbase.BaseCommonUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrCameraActivity : CameraActivity() {

    companion object {
        const val KEY_IMAGE_PATH = "key_image_path"
        /**
         * Only requestCode 5000 selects the front side; any other value selects the back. For
         * example, 5001 gives type "back" and the output path filesDir/pic_back.jpg. The activity
         * is always started with request code 1001, so requestCode only picks the side.
         */
        fun startOCR(activity: Activity, requestCode: Int) {
            val type = when (requestCode) {
                5000 -> "front"
                else -> "back"
            }
            val imagePath= File(activity.filesDir, "pic_$type.jpg").absolutePath
            val intent = Intent(activity, OcrCameraActivity::class.java)
            intent.putExtra("outputFilePath", imagePath)
            intent.putExtra("contentType", type)
            intent.putExtra("userId", BaseCommonUtil.getUid().toString())
            activity.startActivityForResult(intent, 1001)
        }
    }
    /**
     * Loading dialog shared by getOcrNumber, finishRecognition and showIdCardErrorDialog; the
     * success and error paths dismiss it with dismissAllowingStateLoss.
     */
    private var dialog: LoadingDialogFragment? = null
    /**
     * 用户拍照或选择图片确认后回调
     */
    override fun doConfirmResult() {
        getOcrNumber()
    }

    private val repository: IOcrRepository by lazy { OcrRepository() }
    /**
     * The scope ends at ON_DESTROY, so the Rx subscriptions in getOcrNumber and ocrRecognitionSucc
     * are disposed then and their callbacks do not run on a destroyed activity.
     */
    private val scopeProvider: AndroidLifecycleScopeProvider by lazy{AndroidLifecycleScopeProvider.from(this,Lifecycle.Event.ON_DESTROY)}
    /**
     *  保存图片后查询识别次数限制，未受限时进行识别
     */
    private fun getOcrNumber() {
        dialog = LoadingDialogFragment.newInstance()
        dialog?.message = "识别中"
        // Any fragment already tagged loading_dialog is removed in the same transaction, so
        // repeated confirms do not stack two loading dialogs.
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("loading_dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        dialog?.show(ft, "loading_dialog")
        // The file write runs inside fromCallable on the io scheduler. A null outputFile or a
        // drawable that is not a BitmapDrawable throws here, and that error reaches the error
        // callback below.
        Observable.fromCallable{
            val out = FileOutputStream(outputFile!!)
            val bitmap = (displayImageView?.drawable as BitmapDrawable).bitmap
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
        }.subscribeOn(RxSchedulers.io).flatMap {
            repository.getOcrRecognitionInfo()
        }.observeOn(RxSchedulers.ui).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe({
            if (!it.isEmpty()) {
                // A null bean or a null flag counts as limited. For example, front with
                // faceNumberLimit null gives result true, so the limit message is shown instead of
                // running recognition.
                val result= if (contentType == "front") {
                    (it.get() as OcrRecognitionInfoBean?)?.faceNumberLimit ?: true
                }else{
                    (it.get() as OcrRecognitionInfoBean?)?.nationNumberLimit ?: true
                }
                if(result){
                    showIdCardErrorDialog("识别次数受限")
                }else{
                    ocrRecognition()
                }
            } else {
               // An empty response shows the default side-specific failure text.
               showIdCardErrorDialog()
            }
        }, {
            it.printStackTrace()
            OCRManager.config.toastEngine?.toast(it.message)
            showIdCardErrorDialog()
        })
    }

    /**
     * OCR识别
     */
    private fun ocrRecognition() {
        lifecycleScope.launch {
            // The millisecond-based name gives each attempt its own resized copy, separate from
            // outputFile, which finishRecognition later sends as picUrl.
            val cacheFile = File(cacheDir, "${System.currentTimeMillis()}.jpg")
            try {
                withContext(Dispatchers.IO) {
                    // Runs on Dispatchers.IO and reads outputFile into cacheFile, with 1280, 1280
                    // and 50 passed unchanged to ImageUtil.resize.
                    ImageUtil.resize(outputFile?.absolutePath, cacheFile.absolutePath, 1280, 1280, 50)
                }
                // processApiResponseOCR turns the upload into Results.Success or Results.Failure;
                // a null contentType is sent as "front".
                val result: Results<OcrResult> = processApiResponseOCR {
                    HttpManager.ocrIDCardImage(
                            "/api/share-infrastructure-center/1.0/idcard",
                            cacheFile.absolutePath, userId, photoOwnerUid, contentType ?: "front"
                    )
                }

                // The temporary copy is deleted as soon as the upload returns, before branching;
                // the catch block deletes it as well.
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
                when (result) {
                    is Results.Success<OcrResult> -> {
                        ocrRecognitionSucc(result.data)
                    }

                    is Results.Failure -> {
                        val msg = if (result.error is Errors.NetworkError) (result.error as Errors.NetworkError).desc else result.error.message
                        showIdCardErrorDialog()
                    }
                }
            } catch (e: Exception) {
                // CancellationException is rethrown so that lifecycleScope cancellation on destroy
                // ends the coroutine instead of showing a toast and dialog.
                if (e is CancellationException) throw e
                e.printStackTrace()
                OCRManager.config.toastEngine?.toast("识别异常，请检查图片后重试")
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
                showIdCardErrorDialog()
            }
        }
    }

    /**
     * OCR结果处理
     */
    private fun ocrRecognitionSucc(result: OcrResult) {
        // Only "front" maps to 0; "back" or a null contentType maps to 1.
        val type = if (contentType == "front") {
            0
        } else {
            1
        }
        // The attempt is saved before result.code is checked, so it is recorded whether or not
        // recognition succeeded. Only code NO_ERROR together with imageStatus normal continues to
        // finishRecognition.
        repository.saveOcrNum(type)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({
                    if (result.code == "NO_ERROR") {
                        if (result.data.imageStatus == "normal") {
                            //返回数据给Flutter
                            finishRecognition(result)
                        } else {
                            showIdCardErrorDialog()
                        }
                    } else {
                        //识别结果不成功
                        showIdCardErrorDialog()
                    }
                }, {
                    it.printStackTrace()
                    showIdCardErrorDialog()
                })
    }
    /**
     * 得到识别结果
     */
    private fun finishRecognition(result: OcrResult? = null) {
        dialog?.dismissAllowingStateLoss()
        if (result == null) {
            showIdCardErrorDialog()
        } else {
            // Both the side must match and that side's data block must be non-null. For example,
            // contentType back with backData null falls through to the error dialog. picUrl is the
            // full saved image, not the resized copy, and finish() follows the Flutter call.
            if (contentType == "front" && result.data.frontData != null) {
                val map = kotlin.collections.HashMap<String, Any?>()
                map["address"] = result.data.frontData?.address
                map["idNo"] = result.data.frontData?.idNo
                map["name"] = result.data.frontData?.name
                map["nation"] = result.data.frontData?.nation
                map["sex"] = result.data.frontData?.sex
                map["picUrl"] = outputFile?.absolutePath
                map["birthday"] = result.data.frontData?.birthday
                ZyFlutterChannel.callOCRResultFront(map)
                finish()
            } else if (contentType == "back" && result.data.backData != null) {
                val map = kotlin.collections.HashMap<String, Any?>()
                map["expirationDate"] = result.data.backData?.expirationDate
                map["issueDate"] = result.data.backData?.issueDate
                map["issuingAuthority"] = result.data.backData?.issuingAuthority
                map["picUrl"] = outputFile?.absolutePath
                ZyFlutterChannel.callOCRResultBack(map)
                finish()
            } else {
                showIdCardErrorDialog()
            }
        }
    }


    /**
     * 重新拍照
     */
    private fun reSetCamera() {
        // A retake is triggered by clicking cancel_button, reusing whatever click handler that
        // button has.
        findViewById<View>(R.id.cancel_button)?.performClick()
    }
    /**
     * 显示身份证识别失败提示
     */
    private fun showIdCardErrorDialog(massage: String = "") {
        // An empty massage selects the default side-specific text; isLeft then left-aligns its
        // numbered lines, while a custom message keeps the default alignment.
        var isLeft = false
        var content = massage
        if (content.isEmpty()) {
            isLeft = true
            content = if (contentType == "front") {
                "身份证人像页识别失败，请确认\n1、身份证是否对准框体\n2、身份证照片是否真实无遮挡"
            } else {
                "身份证国徽页识别失败，请确认\n1、身份证是否对准框体\n2、身份证照片是否真实无遮挡"
            }
        }
        dialog?.dismissAllowingStateLoss()
        val dialogBuilder = ZyDialogHelper.createSimpleDialogBuilder()
                .content(content)
                .title("温馨提示")
                .addButton("再次上传", TextStyle.TEXT_OK) { which, dialog ->
                    reSetCamera()
                    dialog.dismiss()
                }

        // This local dialog shadows the loading-dialog field, which stays the
        // LoadingDialogFragment dismissed just above.
        val dialog = dialogBuilder.build(this)
        if (isLeft)
            // tv_content comes from the dialog layout in another module's R class, so the lookup
            // depends on that layout keeping the id.
            dialog.view.findViewById<TextView>(com.welletix.doctor.im.sdk.R.id.tv_content).gravity = Gravity.LEFT
        dialog.show()
    }
}

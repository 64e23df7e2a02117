/*
 * Runs a face check for one prescription: it shows a camera preview, captures a photo, uploads a
 * reduced copy to a face recognition endpoint and returns the outcome to the caller.
 * startFaceVerification passes the output file path and the prescription id as extras, and
 * initParams reads them back. The take button's text acts as the state machine: tapping the
 * capture label takes a picture, takePictureCallback shows it and pauses the preview, then
 * doConfirmResult saves, resizes, uploads and reports. A passing result sets RESULT_OK and
 * finishes; any other outcome shows the tips panel and switches the button to the retry label.
 */
package com.peldebex.mobile.ocr.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.peldebex.mobile.ocr.ui.OCRManager
import com.peldebex.mobile.ocr.ui.R
import com.peldebex.mobile.ocr.ui.crop.CropView
import com.peldebex.mobile.ocr.ui.crop.FrameOverlayView
import com.peldebex.mobile.ocr.ui.entity.Errors
import com.peldebex.mobile.ocr.ui.entity.FaceVerifyResult
import com.peldebex.mobile.ocr.ui.entity.Results
import com.peldebex.mobile.ocr.ui.ext.processApiResponseOCR
import com.peldebex.mobile.ocr.ui.loadingdialog.LoadingDialogFragment
import com.peldebex.avchat.manager.permission.requestPermissionsCoroutine
import com.peldebex.mobile.ocr.ui.net.HttpManager
import com.peldebex.mobile.ocr.ui.util.ImageUtil
import com.peldebex.mobile.ocr.ui.util.MultiClickUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so that subclasses can override faceVerifySuccess to react to the outcome.
 */
open class FaceCameraActivity : AppCompatActivity() {
    /**
     * Set only when the output path extra is present. The camera writes to it on capture, and
     * doConfirmResult then overwrites it with the displayed bitmap at JPEG quality 100.
     */
    var outputFile: File? = null
    private var overlayView: FrameOverlayView? = null
    private var cropView: CropView? = null
    var takePicImageView: ImageView? = null

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread here, so posted work runs on the UI thread.
     */
    private val handler = Handler()
    private var takePhotoBtn: TextView? = null
    private var closeIv: ImageView? = null

    private var faceTipsContainer: LinearLayout? = null
    private var faceTipsText: TextView? = null
    private var faceTipsClose: ImageView? = null

    private var cameraView: FaceCameraView? = null
    /**
     * Holds -1 when the caller did not supply the extra. It is sent with every upload.
     */
    private var prescriptionId: Long? = null

    private var takePictureContainer: FrameLayout? = null
    /**
     * A single instance is shared by the close and take buttons, so a true result from handle()
     * suppresses the click on either one.
     */
    private val multiClickUtil: MultiClickUtil by lazy { MultiClickUtil() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWhiteStatusBar(this)
        setContentView(R.layout.face_activity_camera)
        takePictureContainer = findViewById(R.id.take_picture_container)
        cameraView = findViewById(R.id.camera_view)
        // Registered before onResume starts the preview, so a missing camera permission can
        // trigger permissionCallback.
        cameraView?.cameraControl?.setPermissionCallback(permissionCallback)

        takePhotoBtn = findViewById(R.id.face_take_button_text)
        closeIv = findViewById(R.id.close_iv)

        // 错误提示面板
        faceTipsContainer = findViewById(R.id.face_tips_container)
        faceTipsText = findViewById(R.id.face_tips_text)
        faceTipsClose = findViewById(R.id.face_tips_close)
        faceTipsClose?.setOnClickListener {
            hideFaceTips()
        }

        takePhotoBtn?.setOnClickListener(takeButtonOnClickListener)
        closeIv?.setOnClickListener {
            // Going through onBackPressed means closing also reports faceVerifySuccess(false).
            if (!multiClickUtil.handle())  onBackPressed()
        }
        takePicImageView = findViewById(R.id.display_image_view)
        cropView = findViewById(R.id.crop_view)
        overlayView = findViewById(R.id.overlay_view)
        // onConfigurationChanged repeats this whenever the configuration changes.
        setOrientation(resources.configuration)
        initParams()
    }

    private fun doClear() {
        // Called from onDestroy so that the autofocus timer does not outlive the activity.
        CameraThreadPool.cancelAutoFocusTimer()
    }


    /**
     * Resolves a content URI to a file path through the DATA column. A null cursor falls back to
     * uri.path. A missing column or any exception gives null, which onActivityResult treats as a
     * failed pick.
     */
    private fun getRealPathFromURI(uri: Uri): String? {
        try {
            val cursor = contentResolver.query(uri, null, null, null, null) ?: return uri.path
            cursor.use {
                cursor.moveToFirst()
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                return if (idx != -1) cursor.getString(idx) else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * The camera is stopped in onPause and restarted in onResume, so it runs only while the
     * activity is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        cameraView?.stop()
    }

    override fun onResume() {
        super.onResume()
        cameraView?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        doClear()
    }

    /**
     * Reports a failed check before the default back handling finishes the activity without a
     * result.
     */
    override fun onBackPressed() {
        faceVerifySuccess(false)
        super.onBackPressed()
    }

    /**
     * The label decides the action. The retry label hides the captured image, resumes the preview
     * and restores the capture label. The capture label disables the button and takes a picture.
     * While the verifying label is shown, a tap does nothing.
     */
    private val takeButtonOnClickListener = View.OnClickListener { v ->
        if (!multiClickUtil.handle()) {
            hideFaceTips()
            if (takePhotoBtn?.text == "再试一次") {
                takePhotoBtn?.text = "拍摄"
                takePicImageView?.visibility = View.GONE
                cameraView?.cameraControl?.resume()
            } else if (takePhotoBtn?.text == "拍摄") {
                // Disabling the button blocks a second capture while one is still being verified.
                setTakePhotoBtnText("验证中..", false)
                cameraView?.takePicture(outputFile, takePictureCallback)
            }
        }
    }

    private fun hideFaceTips() {
        faceTipsContainer?.visibility = View.GONE
        faceTipsText?.text = ""
    }

    private fun showFaceTips(tips:String?) {
        faceTipsContainer?.visibility = View.VISIBLE
        // A null message, such as an error with no text, falls back to the default failure
        // message.
        faceTipsText?.text = tips ?: "识别失败"
    }

    private fun setTakePhotoBtnText(txt: String, isEnabled: Boolean) {
        // Posting to the button runs the update on the UI thread whatever thread calls this, and
        // changes the enabled state and the text together.
        takePhotoBtn?.post {
            takePhotoBtn?.isEnabled = isEnabled
            takePhotoBtn?.text = txt
        }
    }

    /**
     * The work is posted so it runs on the main thread. setImageBitmap must come before
     * doConfirmResult because that method reads the bitmap back from this view's drawable. Pausing
     * the preview keeps the captured frame on screen during verification.
     */
    private val takePictureCallback: CameraView.OnTakePictureCallback = object : CameraView.OnTakePictureCallback {
        override fun onPictureTaken(bitmap: Bitmap?) {
            handler.post{
                takePicImageView?.setImageBitmap(bitmap)
                cameraView?.cameraControl?.pause()
                doConfirmResult()
            }
        }

    }


    /**
     * Builds the denied-permission label in a fixed order, camera first and then album, joined by
     * the separator. For example, with both denied the label reads 相机、相册权限未开启. A null or empty
     * list launches a job that does nothing.
     */
    private fun requestPermission(deniedPermissions: List<String>?): Job {
        return lifecycleScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (!deniedPermissions.isNullOrEmpty()) {
                val stringBuilder = StringBuilder()
                if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append("、")
                    }
                    stringBuilder.append("相机")
                }
                if (deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append("、")
                    }
                    stringBuilder.append("相册")
                }
                stringBuilder.append("权限未开启")
                val permissionDeniedTip = stringBuilder.toString()
                val message = "您的${permissionDeniedTip}，请去系统设置中开启相应权限"
                requestPermissionsCoroutine(
                    this@FaceCameraActivity,
                    permissionDeniedTip,
                    message,
                    deniedPermissions as ArrayList<String>
                )
            }
        }
    }

    /**
     * INVISIBLE rather than GONE hides the capture controls but keeps their layout space while the
     * crop view is shown.
     */
    private fun showCrop() {
        cameraView?.cameraControl?.pause()
        takePictureContainer?.visibility = View.INVISIBLE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // A grant lets the camera control retry opening the camera. A denial, or an empty
            // result from a cancelled request, shows a toast instead.
            PERMISSIONS_REQUEST_CAMERA -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraView?.cameraControl?.refreshPermission()
            } else {
                Toast.makeText(
                    applicationContext, R.string.camera_permission_required,
                    Toast.LENGTH_LONG
                ).show()
            }

            PERMISSIONS_EXTERNAL_STORAGE -> {
                println(grantResults[0])
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(
                            Uri.fromParts(
                                "package",
                                packageName, null
                            )
                        )

                }
            }
        }
    }

    /**
     * Every path that does not reach the crop view resumes the preview, so the camera is never
     * left paused after an image pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imageUri = intent?.data ?: run {
                        // 未返回图片数据时恢复相机预览
                        cameraView?.cameraControl?.resume()
                        return
                    }
                    // Goes through getRealPathFromURI, so a null path covers a failed query, a
                    // missing DATA column or an exception.
                    val originPath = this.getRealPathFromURI(imageUri)
                    if (originPath == null) {
                        OCRManager.config.toastEngine?.toast("图片获取失败，请检查后重试")
                        cameraView?.cameraControl?.resume()
                        return
                    }
                    cropView?.setFilePath(originPath)
                    showCrop()

                } else {
                    // 未选择图片时恢复相机预览
                    cameraView?.cameraControl?.resume()
                }
            }
        }
    }

    /**
     * Maps the configuration and the display rotation to a camera orientation. Portrait maps to
     * PORTRAIT. Landscape at ROTATION_0 or ROTATION_90 maps to HORIZONTAL, and at ROTATION_180 or
     * ROTATION_270 maps to INVERT. The call after the when applies the result.
     */
    private fun setOrientation(newConfig: Configuration) {
        val rotation = windowManager.defaultDisplay.rotation
        var orientation = FaceCameraView.ORIENTATION_PORTRAIT
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> orientation = FaceCameraView.ORIENTATION_PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> orientation =
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    FaceCameraView.ORIENTATION_HORIZONTAL
                } else {
                    FaceCameraView.ORIENTATION_INVERT
                }
            else -> cameraView?.setOrientation(FaceCameraView.ORIENTATION_PORTRAIT)
        }
        cameraView?.setOrientation(orientation)
    }

    /**
     * A missing path extra leaves outputFile null, and a missing id gives -1.
     */
    private fun initParams() {
        val intent = intent

        val outputFilePath = intent.getStringExtra(KEY_OUTPUT_FILE_PATH)
        if (outputFilePath != null) {
            outputFile = File(outputFilePath)
        }

        this.prescriptionId = intent.getLongExtra("prescriptionId", -1)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOrientation(newConfig)
    }

    companion object {
        const val KEY_FACE_RESULT = "faceResult"
        const val KEY_OUTPUT_FILE_PATH = "outputFilePath"

        private const val PERMISSIONS_REQUEST_CAMERA = 800
        private const val PERMISSIONS_EXTERNAL_STORAGE = 801
        private const val REQUEST_CODE_PICK_IMAGE = 100
        /**
         * The fixed file name in filesDir means each run overwrites the previous capture. The
         * caller gets the result in onActivityResult under its own requestCode, with
         * KEY_FACE_RESULT set when the check passes.
         */
        fun startFaceVerification(activity: Activity, prescriptionId: Long, requestCode: Int) {
            val absolutePath = File(activity.filesDir, "pic_face.jpg").absolutePath
            val intent = Intent(activity, FaceCameraActivity::class.java)
            intent.putExtra(KEY_OUTPUT_FILE_PATH, absolutePath)
            intent.putExtra("prescriptionId", prescriptionId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Requests the camera permission under PERMISSIONS_REQUEST_CAMERA, which
     * onRequestPermissionsResult handles, and returns false to the camera control.
     */
    private val permissionCallback: PermissionCallback = object : PermissionCallback {
        override fun onRequestPermission(): Boolean {
            ActivityCompat.requestPermissions(
                this@FaceCameraActivity, arrayOf(Manifest.permission.CAMERA),
                PERMISSIONS_REQUEST_CAMERA
            )
            return false
        }
    }

    /**
     * From API 21 the bar is white. From API 23 the light-status-bar flag makes the icons dark;
     * this assignment replaces any other system UI flags. Below API 23 the bar is set to black, so
     * the white bar never appears with white icons.
     */
    fun setWhiteStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.statusBarColor = Color.WHITE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            activity.window.statusBarColor = Color.BLACK
        }
    }

    /**
     * The IO step saves the displayed bitmap, then resizes it into a timestamped temporary file in
     * cacheDir with the arguments 1280, 1280 and 50. The temporary copy is uploaded, and the
     * loading dialog is shown only for the duration of the request. Any exception along the way,
     * including a null outputFile or a drawable that is not a BitmapDrawable, ends in the catch
     * block.
     */
    fun doConfirmResult() {
        lifecycleScope.launch {
            val activity: FragmentActivity = this@FaceCameraActivity
            val tempFile = File(cacheDir, "${System.currentTimeMillis()}.jpg")
            var loadingDialog: LoadingDialogFragment? = null
            try {
                withContext(Dispatchers.IO) {
                    FileOutputStream(outputFile).use { fos ->
                        val bitmapDrawable = takePicImageView?.drawable as BitmapDrawable
                        bitmapDrawable.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                    ImageUtil.resize(outputFile?.absolutePath, tempFile.absolutePath, 1280, 1280, 50)
                }
                // 展示dialog: 人脸验证中
                loadingDialog = LoadingDialogFragment.newInstance()
                loadingDialog.message = "验证中"
                // An old dialog with the same tag is removed in the same transaction, so only one
                // loading dialog is ever shown.
                val transaction = activity.supportFragmentManager.beginTransaction()

                // 检查并移除旧的 Fragment 实例
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag("loading_dialog")
                if (fragment != null) {
                    transaction.remove(fragment)
                }
                // 添加当前 Fragment 到返回栈
                transaction.addToBackStack(null)
                // 显示新的 Fragment
                loadingDialog.show(transaction, "loading_dialog")

                setTakePhotoBtnText("验证中..", false)
                // 发起网络请求
                val serviceHost = OCRManager.getServiceHost(this@FaceCameraActivity)
                // The request's outcome arrives as a Results value that the when below matches as
                // Success or Failure.
                val apiResponse = processApiResponseOCR {
                    val hostUrl = "$serviceHost/api/drugstore/1.0/doctor_face_rec"
                    HttpManager.faceVerifyImage(hostUrl, tempFile.absolutePath, prescriptionId)
                }
                // 关闭 Dialog
                loadingDialog.dismissAllowingStateLoss()
                // 删除缓存临时文件
                if (tempFile.exists()) tempFile.delete()

                // Only result == true passes. A false or null result falls to the retry branch.
                when (apiResponse) {
                    is Results.Success -> {
                        val faceResult = apiResponse.data as FaceVerifyResult
                        if (faceResult.result == true) {  //通过
                            hideFaceTips()
                            // The hook is called before setResult and finish, while the activity
                            // is still alive.
                            faceVerifySuccess(true)
                            val intent = Intent()
                            intent.putExtra(KEY_FACE_RESULT, faceResult.result)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        } else {  // 不通过
                            setTakePhotoBtnText("再试一次", true)
                            showFaceTips("识别失败")
                        }
                    }

                    is Results.Failure -> {
                        setTakePhotoBtnText("再试一次", true)
                        // Network errors supply their desc text, and all other errors supply
                        // message. A null from either falls back to the default text in
                        // showFaceTips.
                        val errMsg =  if (apiResponse.error is Errors.NetworkError) {
                            (apiResponse.error as Errors.NetworkError).desc
                        } else {
                            apiResponse.error.message
                        }

                        showFaceTips(errMsg)
                    }
                }
            } catch (exp: Exception) {
                // Cancellation is rethrown so that cancelling lifecycleScope when the activity is
                // destroyed is not reported as a failed check.
                if (exp is CancellationException) throw exp
                exp.printStackTrace()
                // The dialog is still null if the failure happened during the IO step, before it
                // was created.
                loadingDialog?.dismissAllowingStateLoss()
                setTakePhotoBtnText("再试一次", true)
                OCRManager.config.toastEngine?.toast("识别异常，请检查图片后重试")
                showFaceTips("识别异常，请检查图片后重试")
                // The temporary file is removed on both the normal and the failure path.
                if (tempFile.exists()) tempFile.delete()
            }
        }
    }

    /**
     * An empty hook for subclasses. It is called with true when the check passes and with false
     * when the user goes back.
     */
    open fun faceVerifySuccess(success: Boolean) {

    }
}

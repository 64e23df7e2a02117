/*
 * Runs a camera screen that takes or picks an image, lets the user crop or confirm it, then
 * uploads it for ID-card recognition and returns the result to the caller. Three OCRCameraLayout
 * containers (take-picture, crop and confirm) are shown one at a time by showTakePicture, showCrop
 * and showResultConfirm, which also pause or resume the camera control and refresh the flash icon.
 * Images pass through outputFile: the camera writes to it, and doConfirmResult rewrites it from
 * displayImageView's bitmap and then saves a shrunk copy in the cache directory for upload. Launch
 * extras give the output path, user ids and content type, and initParams turns the content type
 * into a mask type once onCreate has bound the views. A successful result with normal image status
 * goes back through setResult and finishes the activity; any other outcome shows a toast and keeps
 * the screen open.
 */
package com.peldebex.mobile.ocr.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.peldebex.mobile.ocr.ui.OCRManager
import com.peldebex.mobile.ocr.ui.R
import com.peldebex.mobile.ocr.ui.crop.CropView
import com.peldebex.mobile.ocr.ui.crop.FrameOverlayView
import com.peldebex.mobile.ocr.ui.entity.Errors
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so that subclasses can override statusMsg and doConfirmResult.
 */
open class CameraActivity : AppCompatActivity() {
    companion object {
        /**
         * 身份证正面
         */
        const val CONTENT_TYPE_ID_CARD_FRONT = "front"

        /**
         * 身份证反面
         */
        const val CONTENT_TYPE_ID_CARD_BACK = "back"

        /**
         * 通用
         */
        const val CONTENT_TYPE_GENERAL = "general"

        /**
         * 要输出识别结果，需要使用 `startActivityForResult` 的 `requestCode`
         * 识别结果在 `setResult` 的 `intent` 的 `extras` 中的 `KEY_OCR_RESULT` 中，可以用 `intent.getParcelableExtra<OcrResult>(KEY_OCR_RESULT)` 获取
         */
        const val KEY_OCR_RESULT = "ocrResult"

        /**
         * 当前用户 id
         */
        const val KEY_CURRENT_UID = "userId"

        /**
         * 照片所有者的 uid
         */
        const val KEY_PHOTO_OWNER_UID = "photoOwnerUid"

        /**
         * 拍照输出文件路径
         */
        const val KEY_OUTPUT_FILE_PATH = "outputFilePath"

        /**
         * Expects one of the three CONTENT_TYPE values; initParams turns a missing value into
         * general, and the value is echoed back in the result intent.
         */
        const val KEY_CONTENT_TYPE = "contentType"

        /**
         * Request code of the ACTION_PICK gallery intent, matched in onActivityResult.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 100

        /**
         * 相机权限
         */
        private const val PERMISSIONS_REQUEST_CAMERA = 800

        // 存储权限
        private const val PERMISSIONS_EXTERNAL_STORAGE = 801
    }

    /**
     * All view fields are bound in onCreate and always used with safe calls, so a call made before
     * binding does nothing.
     */
    private var cameraView: CameraView? = null
    private var lightButton: ImageView? = null
    private var closeIv: ImageView? = null
    private var takePictureContainer: OCRCameraLayout? = null
    private var confirmResultContainer: OCRCameraLayout? = null
    /**
     * Holds the bitmap that doConfirmResult encodes and uploads, filled either by the camera
     * callback or by a crop.
     */
    var displayImageView: ImageView? = null
    private var cropView: CropView? = null
    private var cropContainer: OCRCameraLayout? = null
    private var overlayView: FrameOverlayView? = null
    private var cropMaskView: MaskView? = null
    private var takePhotoBtn: ImageView? = null

    /**
     * Set only from KEY_OUTPUT_FILE_PATH; the camera writes into it, and doConfirmResult
     * overwrites it before resizing. It stays null if the extra is absent.
     */
    var outputFile: File? = null
    var photoOwnerUid: String? = null
    var userId: String? = null
    var contentType: String? = null

    /**
     * Built during construction on the main thread, so posted blocks run on the main looper.
     */
    private val handler = Handler()
    /**
     * Every click listener calls handle() first and drops the click when it returns true, so this
     * one instance throttles all buttons together.
     */
    private val multiClickUtil: MultiClickUtil by lazy { MultiClickUtil() }

    /**
     * Handed to the camera control in onCreate. Returning false leaves the camera waiting;
     * onRequestPermissionsResult calls refreshPermission once the request code comes back granted.
     */
    private val permissionCallback = object : PermissionCallback {
        override fun onRequestPermission(): Boolean {
            ActivityCompat.requestPermissions(
                this@CameraActivity,
                arrayOf(Manifest.permission.CAMERA),
                PERMISSIONS_REQUEST_CAMERA
            )
            // 等待请求权限结果
            return false
        }
    }

    private val albumButtonOnClickListener: View.OnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        // Without read-storage permission the picker is not opened: the permission is requested
        // and the user has to tap again. Below API 16 the picker opens anyway.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                requestPermission(arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE))
                return@OnClickListener
            }
        }
        // Any image type; the chosen Uri is handled in onActivityResult.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    // 闪光灯模式：0 关闭，1 开启
    private val lightButtonOnClickListener: View.OnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        // Mode moves to 1 only from 0; any other value, or a missing control, leads to 0 (or
        // nothing), then the icon is refreshed.
        val cameraControl = cameraView?.getCameraControl()
        if (cameraControl != null && cameraControl.getFlashMode() == 0
        ) {
            cameraControl.setFlashMode(1)
        } else {
            cameraControl?.setFlashMode(0)
        }
        updateFlashMode()
    }

    // 遮罩类型：0 通用，1 身份证正面，2 身份证反面，11 宽幅
    private val takePictureCallback: CameraView.OnTakePictureCallback = object : CameraView.OnTakePictureCallback {
        // The callback may arrive off the main thread, so the UI switch is posted through handler.
        // Mask types 0 and 11 reload the saved file into the crop view; any other type (the
        // ID-card masks) shows the given bitmap straight on the confirm screen and skips cropping.
        override fun onPictureTaken(realTimeBitmap: Bitmap?) {
            handler.post {
                takePhotoBtn?.isEnabled = false
                takePictureContainer?.setVisibility(View.INVISIBLE)
                if (cropMaskView?.getMaskType() == 0) {
                    cropView?.setFilePath(outputFile?.absolutePath)
                    showCrop()
                } else if (cropMaskView?.getMaskType() == 11) {
                    cropView?.setFilePath(outputFile?.absolutePath)
                    cropMaskView?.setVisibility(View.INVISIBLE)
                    overlayView?.setVisibility(View.VISIBLE)
                    overlayView?.setTypeWide()
                    showCrop()
                } else {
                    displayImageView?.setImageBitmap(realTimeBitmap)
                    showResultConfirm()
                }
                // Re-enabling is queued on the button so that it runs after the current screen
                // switch, which blocks a second capture during the change.
                takePhotoBtn?.post(Runnable { takePhotoBtn?.setEnabled(true) })
            }
        }
    }

    private val takeButtonOnClickListener: View.OnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        // The camera writes into outputFile and reports back through takePictureCallback.
        cameraView?.takePicture(outputFile, takePictureCallback)
    }

    private val cropCancelButtonListener: View.OnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        // Clears the crop image before going back to the live camera.
        cropView?.setFilePath(null)
        showTakePicture()
    }

    private val cropConfirmButtonListener: View.OnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        try {
            // Mask types 1, 2 and 11 crop to the MaskView frame; type 0 uses the FrameOverlayView
            // frame. For example, content type general gives mask 0 and therefore the overlay
            // rectangle.
            val maskRect =
                if (cropMaskView?.getMaskType() == 11 || cropMaskView?.getMaskType() == 1 || cropMaskView?.getMaskType() == 2) {
                    cropMaskView?.getFrameRect()
                } else {
                    overlayView?.getFrameRect()
                }
            val croppedBitmap: Bitmap? = cropView?.crop(maskRect)
            displayImageView?.setImageBitmap(croppedBitmap)
            // Uploads straight away, so a cropped image never passes through the confirm screen.
            cropAndConfirm()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val confirmButtonOnClickListener: View.OnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        doConfirmResult()
    }

    private val confirmCancelButtonOnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        // Drops the preview bitmap and returns to the live camera.
        displayImageView?.setImageBitmap(null)
        showTakePicture()
    }

    private val rotateButtonOnClickListener = View.OnClickListener {
        if (multiClickUtil.handle()) {
            return@OnClickListener
        }
        // Each tap turns the crop image by a further 90 degrees.
        cropView?.rotate(90)
    }

    private fun cropAndConfirm() {
        cameraView?.cameraControl?.pause()
        updateFlashMode()
        doConfirmResult()
    }

    /**
     * Stops the shared auto-focus timer; called from onDestroy.
     */
    private fun doClear() {
        CameraThreadPool.cancelAutoFocusTimer()
    }

    /**
     * Resolves a picked Uri to a file path. With no cursor it falls back to the Uri's own path;
     * otherwise it reads the DATA column of the first row. A missing column or any exception gives
     * null, which onActivityResult reports with a toast.
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        try {
            val cursor = contentResolver.query(contentUri, null, null, null, null)
            if (cursor == null) {
                return contentUri.path
            } else cursor.use {
                cursor.moveToFirst()
                val index: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (index != -1) {
                    return cursor.getString(index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Must run after the views are bound because it hides overlayView or cropMaskView. Front maps
     * to mask 1 and back to mask 2, both using the fixed MaskView frame; every other value,
     * including an unknown string such as "passport", maps to 0 and the free overlay, while
     * contentType keeps the raw string that is later uploaded.
     */
    private fun initParams() {
        intent.getStringExtra(KEY_OUTPUT_FILE_PATH)?.apply {
            outputFile = File(this)
        }
        contentType = intent.getStringExtra(KEY_CONTENT_TYPE)
        photoOwnerUid = intent.getStringExtra(KEY_PHOTO_OWNER_UID)
        userId = intent.getStringExtra(KEY_CURRENT_UID)
        if (contentType == null) {
            contentType = CONTENT_TYPE_GENERAL
        }

        val maskType: Int
        when (contentType) {
            CONTENT_TYPE_ID_CARD_FRONT -> {
                maskType = 1
                overlayView?.visibility = View.INVISIBLE
            }

            CONTENT_TYPE_ID_CARD_BACK -> {
                maskType = 2
                overlayView?.visibility = View.INVISIBLE
            }

            else -> {
                maskType = 0
                cropMaskView?.visibility = View.INVISIBLE
            }
        }
        cameraView?.setMaskType(maskType)
        cropMaskView?.setMaskType(maskType)
    }

    /**
     * Builds the denial label from the list. For example, [READ_EXTERNAL_STORAGE] gives "相册权限未开启",
     * and CAMERA with storage gives "相机、相册权限未开启"; the separator is added only when text is already
     * present. An empty list does nothing.
     */
    private fun requestPermission(deniedPermissions: List<String>) = lifecycleScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
        if (deniedPermissions.isNotEmpty()) {
            val msgBuilder = StringBuilder()
            if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                if (msgBuilder.isNotEmpty()) {
                    msgBuilder.append("、")
                }
                msgBuilder.append("相机")
            }
            if (deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (msgBuilder.isNotEmpty()) {
                    msgBuilder.append("、")
                }
                msgBuilder.append("相册")
            }
            msgBuilder.append("权限未开启")
            val msg = "您的${msgBuilder}，请去系统设置中开启相应权限"
            // 请求权限
            requestPermissionsCoroutine(
                this@CameraActivity, msgBuilder.toString(),
                msg,
                deniedPermissions as ArrayList<String>
            )
        }
    }

    /**
     * Landscape with display rotation 0 or 90 gives the horizontal camera angle, and 180 or 270
     * gives the inverted one. Portrait and undefined orientations give portrait. All three
     * containers receive the same layout type.
     */
    private fun setOrientation(newConfig: Configuration) {
        val rotation: Int = windowManager.defaultDisplay.getRotation()
        val requestType: Int
        val angle: Int
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                requestType = OCRCameraLayout.ORIENTATION_HORIZONTAL
                angle = if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    CameraView.ORIENTATION_HORIZONTAL
                } else {
                    CameraView.ORIENTATION_INVERT
                }
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                requestType = OCRCameraLayout.ORIENTATION_PORTRAIT
                angle = CameraView.ORIENTATION_PORTRAIT
            }

            else -> {
                cameraView?.setOrientation(CameraView.ORIENTATION_PORTRAIT)
                requestType = OCRCameraLayout.ORIENTATION_PORTRAIT
                angle = CameraView.ORIENTATION_PORTRAIT
            }
        }
        takePictureContainer?.setOrientation(requestType)
        cameraView?.setOrientation(angle)
        cropContainer?.setOrientation(requestType)
        confirmResultContainer?.setOrientation(requestType)
    }

    /**
     * showCrop, showResultConfirm and showTakePicture each leave exactly one container visible.
     * The first two pause the camera and the last resumes it, and each refreshes the flash icon
     * afterwards.
     */
    internal fun showCrop() {
        cameraView?.cameraControl?.pause()
        updateFlashMode()
        takePictureContainer?.setVisibility(View.INVISIBLE)
        confirmResultContainer?.setVisibility(View.INVISIBLE)
        cropContainer?.setVisibility(View.VISIBLE)
    }

    internal fun showResultConfirm() {
        cameraView?.cameraControl?.pause()
        updateFlashMode()
        takePictureContainer?.setVisibility(View.INVISIBLE)
        confirmResultContainer?.setVisibility(View.VISIBLE)
        cropContainer?.setVisibility(View.INVISIBLE)
    }

    private fun showTakePicture() {
        cameraView?.cameraControl?.resume()
        updateFlashMode()
        takePictureContainer?.setVisibility(View.VISIBLE)
        confirmResultContainer?.setVisibility(View.INVISIBLE)
        cropContainer?.setVisibility(View.INVISIBLE)
    }

    /**
     * The icon shows on only when flashMode is exactly 1; a missing control shows off.
     */
    private fun updateFlashMode() {
        if (cameraView?.cameraControl?.flashMode == 1) {
            lightButton?.setImageResource(R.drawable.ocr_light_on)
        } else {
            lightButton?.setImageResource(R.drawable.ocr_light_off)
        }
    }

    /**
     * Maps the server's imageStatus codes to user messages; null or unknown codes fall back to the
     * generic text.
     */
    open fun statusMsg(status: String?): String {
        return when (status) {
            "blurred" -> "身份证模糊"
            "other_type_card" -> "其他类型证照"
            "over_exposure" -> "身份证关键字段反光或过曝"
            "over_dark" -> "身份证欠曝（亮度过低）"
            "reversed_side" -> "身份证正反面颠倒"
            "non_idcard" -> "上传的图片中不包含身份证"
            else -> "未知状态"
        }
    }

    /**
     * 上传图片识别
     */
    open fun doConfirmResult() {
        // Runs on the activity's lifecycle scope, so leaving the activity cancels the upload.
        lifecycleScope.launch {
            // Named by timestamp in the cache directory, and deleted on both the result path and
            // the exception path.
            val tempFile = File(cacheDir, "${System.currentTimeMillis()}.jpg")
            var loadingFragment: LoadingDialogFragment? = null
            try {
                withContext(Dispatchers.IO) {
                    // Writes the displayed bitmap as JPEG quality 100 into outputFile on the IO
                    // dispatcher, then ImageUtil.resize writes a copy bounded to 1280 by 1280 into
                    // tempFile. A drawable that is missing or not a BitmapDrawable throws here and
                    // ends in the generic error toast.
                    FileOutputStream(outputFile).use { fos ->
                        val displayDrawable = displayImageView?.drawable
                        (displayDrawable as BitmapDrawable).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                    // 缩放图片至 1280 * 1280 以内
                    ImageUtil.resize(outputFile?.absolutePath, tempFile.absolutePath, 1280, 1280, 50)
                }
                loadingFragment = LoadingDialogFragment.newInstance().apply {
                    message = "识别中"
                }
                // Any earlier dialog with the same tag is removed in the same transaction before
                // the new one is shown.
                supportFragmentManager.beginTransaction().also {
                    supportFragmentManager
                        .findFragmentByTag("loading_dialog")?.apply {
                            it.remove(this)
                        }
                    it.addToBackStack(null)
                    loadingFragment.show(it, "loading_dialog")
                }
                val serviceHost = OCRManager.getServiceHost(this@CameraActivity)
                // processApiResponseOCR turns the call into Results.Success or Results.Failure; a
                // null contentType is sent as front.
                val result = processApiResponseOCR {
                    val url = "${serviceHost}/api/share-infrastructure-center/1.0/idcard"
                    HttpManager.ocrIDCardImage(url, tempFile.absolutePath, userId, photoOwnerUid, contentType ?: CONTENT_TYPE_ID_CARD_FRONT)
                }
                loadingFragment.dismissAllowingStateLoss()
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                if (result is Results.Success) {
                    val resultData = result.data
                    // Both checks must pass, the code NO_ERROR and the status normal; otherwise a
                    // toast explains and the screen stays open for a retry.
                    if (resultData.code != "NO_ERROR") {
                        OCRManager.config.toastEngine?.toast(resultData.message)
                        return@launch
                    }
                    if (resultData.data.imageStatus != "normal") {
                        OCRManager.config.toastEngine?.toast(statusMsg(resultData.data.imageStatus))
                        return@launch
                    }
                    // Returns the whole response object under KEY_OCR_RESULT together with the
                    // content type.
                    val returnIntent = Intent().apply {
                        putExtra(KEY_CONTENT_TYPE, contentType)
                        putExtra(KEY_OCR_RESULT, result.data)
                    }
                    // 结果返回
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                } else if (result is Results.Failure) {
                    val error: Throwable? = result.error
                    val msg: String? = if (error is Errors.NetworkError) {
                        error.desc
                    } else {
                        error?.message
                    }
                    OCRManager.config.toastEngine?.toast(msg)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled scope stops instead of showing the
                // error toast.
                if (e is CancellationException) throw e
                e.printStackTrace()
                loadingFragment?.dismissAllowingStateLoss()
                OCRManager.config.toastEngine?.toast("识别异常，请检查图片后重试")
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }
        }
    }

    /**
     * A picked image with a resolvable path opens the crop screen. A missing Uri, an unresolved
     * path or a cancelled pick resumes the camera and stays on capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                val imageUri = data?.data
                if (imageUri == null) {
                    cameraView?.cameraControl?.resume()
                    return
                }

                val imagePath: String? = getRealPathFromURI(imageUri)
                if (imagePath == null) {
                    OCRManager.config.toastEngine?.toast("图片获取失败，请检查后重试")
                    cameraView?.cameraControl?.resume()
                    return
                }
                cropView?.setFilePath(imagePath)
                showCrop()
            } else {
                cameraView?.cameraControl?.resume()
            }
        }
    }

    /**
     * Reapplies setOrientation to the camera and containers for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOrientation(newConfig)
    }

    /**
     * Order matters: views and listeners are bound first, then setOrientation, then initParams,
     * which needs the overlay and mask views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ocr_activity_camera)
        takePictureContainer =
            findViewById<OCRCameraLayout>(R.id.take_picture_container)
        confirmResultContainer =
            findViewById<OCRCameraLayout>(R.id.confirm_result_container)
        cameraView = findViewById<CameraView>(R.id.camera_view)
        // Registered here, before onResume starts the camera.
        cameraView?.cameraControl?.setPermissionCallback(permissionCallback)
        lightButton = findViewById<ImageView>(R.id.light_button)
        lightButton?.setOnClickListener(lightButtonOnClickListener)
        takePhotoBtn = findViewById<ImageView>(R.id.take_photo_button)
        closeIv = findViewById<ImageView>(R.id.close_iv)
        findViewById<View>(R.id.album_button).setOnClickListener(albumButtonOnClickListener)
        takePhotoBtn?.setOnClickListener(takeButtonOnClickListener)
        closeIv?.setOnClickListener {
            if (multiClickUtil.handle()) return@setOnClickListener
            onBackPressed()
        }
        // 识别结果确认相关
        displayImageView = findViewById<ImageView>(R.id.display_image_view)
        // The confirm and cancel ids exist in both containers, so each lookup is scoped to its own
        // container.
        confirmResultContainer?.findViewById<View>(R.id.confirm_button)
            ?.setOnClickListener(confirmButtonOnClickListener)
        confirmResultContainer?.findViewById<View>(R.id.cancel_button)
            ?.setOnClickListener(confirmCancelButtonOnClickListener)
        findViewById<View>(R.id.rotate_button).apply {
            setOnClickListener(rotateButtonOnClickListener)
        }
        // 裁切相关
        cropView = findViewById<CropView>(R.id.crop_view)
        cropContainer = findViewById<OCRCameraLayout>(R.id.crop_container)
        overlayView = findViewById<FrameOverlayView>(R.id.overlay_view)
        cropContainer?.findViewById<View>(R.id.confirm_button)
            ?.setOnClickListener(cropConfirmButtonListener)
        cropMaskView = cropContainer?.findViewById<MaskView>(R.id.crop_mask_view)
        cropContainer?.findViewById<View>(R.id.cancel_button)
            ?.setOnClickListener(cropCancelButtonListener)
        val configuration: Configuration = resources.configuration
        setOrientation(configuration)

        // 读取启动参数
        initParams()
    }

    override fun onDestroy() {
        super.onDestroy()
        doClear()
    }

    /**
     * Paired with onResume so the camera runs only while the activity is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        cameraView?.stop()
    }

    /**
     * A camera grant refreshes the camera control; a denial shows a long toast. For the storage
     * code, the first result is printed, and on denial an app-details settings intent for this
     * package is built.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                cameraView?.cameraControl?.refreshPermission()
            } else {
                Toast.makeText(
                    applicationContext,
                    R.string.camera_permission_required,
                    Toast.LENGTH_LONG
                ).show()
            }

            PERMISSIONS_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty()) {
                    val permissionCode = grantResults[0]
                    println(permissionCode)
                }
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", this.packageName, null)
                    intent.data = uri
                }
            }
        }
    }

    /**
     * Starts the camera each time the activity comes to the front, matching the stop in onPause.
     */
    override fun onResume() {
        super.onResume()
        cameraView?.start()
    }

    /**
     * Only calls the superclass; the camera lifecycle is handled in onResume and onPause.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}

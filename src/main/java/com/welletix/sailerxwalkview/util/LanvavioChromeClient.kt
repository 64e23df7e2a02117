/*
 * Connects a WebView to native file picking, the camera, permission prompts, a progress indicator
 * and the host title bar. Both the modern onShowFileChooser and the legacy openFileChooser
 * variants store a result callback and capture flag, then call openFileChooseProcess. That method
 * chooses a video-capture, photo-capture or content-picker intent and hands it to resultMethod.
 * resultMethod runs a main-thread coroutine that may ask for camera permission, waits for the
 * activity result, and answers the stored callbacks. The fields are shared between these steps, so
 * a chooser call must set them before the coroutine reads them.
 */
package com.welletix.sailerxwalkview.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.github.florent37.inlineactivityresult.kotlin.coroutines.startForResult
import com.github.florent37.inlineactivityresult.request.Request
import com.github.florent37.inlineactivityresult.request.RequestFabric
import com.github.florent37.runtimepermission.kotlin.PermissionException
import com.github.florent37.runtimepermission.kotlin.coroutines.experimental.askPermission
import com.welletix.sailerxwalkview.listener.TitleBarInterface
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LanvavioChromeClient(val activity: Activity?,private val hProgressBar: ProgressBar?,private val mProcessRl:RelativeLayout?): WebChromeClient(){

    /**
     * Each entry point sets only one of these two callbacks, and every outcome calls whichever of
     * them is non-null.
     */
    private var uploadFile : ValueCallback<Uri>? = null
    private var uploadFiles : ValueCallback<Array<Uri>>? = null
    private var mVFile : File? = null
    private var fileUri : Uri? = null
    /**
     * Set by onShowFileChooser and the three-argument openFileChooser; the other two variants keep
     * the previous value.
     */
    private var isCapture = false
    /**
     * Decides in resultMethod whether camera and storage permissions are requested before the
     * intent starts.
     */
    private var needCamera = false

    private fun openFileChooseProcess(ss: Array<String>){
        // 清除上一次拍照留下的URI
        fileUri = null
        val builder = StringBuilder()
        for (index in ss.indices){
            builder.append(ss[index])
            if(index < ss.size -1){
                builder.append(";")
            }
        }
        val s = builder.toString()
        needCamera = s.contains("video/") || (isCapture && s.contains("image/"))
        try {
            val intent = Intent()
            // In both branches a video type wins over an image type.
            if (isCapture) {//拍照
                if (s.contains("video/")) {//录制视频
                    //指定开启系统相机的Action
                    intent.action = MediaStore.ACTION_VIDEO_CAPTURE
                    //设置摄像头捕获的视频质量；值设为1表示品质高
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                    //授予URI读取权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val request = RequestFabric.create(intent)
                    resultMethod(request)
                } else if (s.contains("image/")) {//image
                    //指定开启系统相机的Action
                    intent.action = MediaStore.ACTION_IMAGE_CAPTURE
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    // Photo goes to cacheDir/weber/<current millis>.jpg; the folder is created if
                    // missing.
                    mVFile = File(activity?.cacheDir.toString() + File.separator + "weber", System.currentTimeMillis().toString() + ".jpg")
                    if (!mVFile!!.parentFile.exists()) {
                        mVFile!!.parentFile.mkdirs()
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(activity!!, "${activity?.packageName}.provider", mVFile!!)
                    } else {
                        fileUri = Uri.fromFile(mVFile)
                    }
                    //拍照输出的URI地址
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                    val request = RequestFabric.create(intent)
                    resultMethod(request)
                } else {//选择音频
                    // Capture was asked but the types are neither video nor image, so a normal
                    // content picker is shown.
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = s
                    // 创建文件选择器
                    val chooserIntent = Intent.createChooser(intent, "File Chooser")
                    val request = RequestFabric.create(chooserIntent)
                    resultMethod(request)
                }
            } else {
                if (s.contains("video/")) {//录制视频
                    //指定开启系统相机的Action
                    intent.action = MediaStore.ACTION_VIDEO_CAPTURE
                    //设置摄像头捕获的视频质量；值设为1表示品质高
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                    //授予URI读取权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val request = RequestFabric.create(intent)
                    resultMethod(request)
                } else {
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = s
                    // 创建文件选择器
                    val chooserIntent = Intent.createChooser(intent, "File Chooser")
                    val request = RequestFabric.create(chooserIntent)
                    resultMethod(request)
                }
            }
        }catch (e: Exception){
            // If building the intent fails, for example FileProvider rejects the path, the page
            // still gets a null answer instead of waiting.
            e.printStackTrace()
            uploadFiles?.onReceiveValue(null)
            uploadFile?.onReceiveValue(null)
        }
    }

    /**
     * Suspends on the main thread: askPermission throws PermissionException on denial, and
     * startForResult resumes with the activity result. A non-FragmentActivity fails the cast and
     * falls to the generic catch.
     */
    private fun resultMethod(request: Request): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                val result = (activity as FragmentActivity).apply {
                    if (needCamera) askPermission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }.startForResult(request)
                val data: Intent? = result.data
                //data 保存了返回的内容
                var uri: Uri? = null
                var uris : Array<Uri>? = null
                uri = data?.data
                // A picked file arrives as data, wrapped as a one-item array for the array
                // callback.
                uris = if (uri != null) arrayOf(uri) else null
                if (fileUri != null) {
                    uri = fileUri
                    uris = arrayOf(fileUri!!)
                }
                uploadFiles?.onReceiveValue(uris)
                uploadFile?.onReceiveValue(uri)
            }catch (e: PermissionException){
                uploadFiles?.onReceiveValue(null)
                uploadFile?.onReceiveValue(null)
            }catch (e: Exception){
                uploadFiles?.onReceiveValue(null)
                uploadFile?.onReceiveValue(null)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the request always gets grant with all requested
     * resources or deny. runOnUiThread returns Unit, so super runs only when activity is null.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        activity?.runOnUiThread {
            request?.apply {
                resources?.let {
                    // The page gets the camera or microphone only when the user allows it.
                    AlertDialog.Builder(activity).setMessage("${origin} 请求使用摄像头或麦克风")
                        .setPositiveButton("允许") { _, _ -> request.grant(it) }
                        .setNegativeButton("拒绝") { _, _ -> request.deny() }
                        .setCancelable(false).show()
                }
            }
        } ?: super.onPermissionRequest(request)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        mProcessRl?.apply {
            visibility = View.VISIBLE
            // The layout hides at once at 100, while the bar below hides after 100 ms; any lower
            // value shows both again.
            if (100 == newProgress) {
                visibility = View.GONE
            }
        }
        hProgressBar?.apply {
            visibility = View.VISIBLE
            if (100 == newProgress) {
                postDelayed({
                    visibility = View.GONE
                },100)
            }
        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title, or one without the marker text, is passed to the host; null becomes a
        // fixed fallback title.
        if (title == null || !title.contains("91jkys")) {
            if (activity is TitleBarInterface) {
                activity.setFragmentTitleText(title ?: "智云医生")
            }
        }
    }

    /**
     * Returning true tells WebView this client will answer filePathCallback.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
        uploadFiles = filePathCallback
        isCapture = fileChooserParams.isCaptureEnabled
        val types = fileChooserParams.acceptTypes
        if (types != null && types.isNotEmpty()) {
            if (types.size == 1 && TextUtils.isEmpty(types[0])) {
                openFileChooseProcess(arrayOf("*/*"))
            } else {
                openFileChooseProcess(types)
            }
        } else {
            openFileChooseProcess(arrayOf("*/*"))
        }
        return true
    }

    /**
     * 旧版WebView选择文件的回调
     *
     * @param valueCallback
     */
    fun openFileChooser(valueCallback: ValueCallback<Uri>) {
        // No capture flag is supplied here, so isCapture keeps whatever the last chooser call set.
        uploadFile = valueCallback
        openFileChooseProcess(arrayOf("*/*"))
    }

    /**
     * 旧版WebView选择文件的回调
     *
     * @param valueCallback
     * @param acceptType
     */
    fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
        uploadFile = valueCallback
        if (TextUtils.isEmpty(acceptType)) {
            openFileChooseProcess(arrayOf("*/*"))
        } else {
            openFileChooseProcess(arrayOf(acceptType))
        }
    }

    /**
     * 旧版WebView选择文件的回调
     *
     * @param valueCallback
     * @param acceptType
     * @param capture
     */
    override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String?) {
        uploadFile = valueCallback
        // Any non-empty capture value turns on camera capture.
        isCapture = !TextUtils.isEmpty(capture)
        if (TextUtils.isEmpty(acceptType)) {
            openFileChooseProcess(arrayOf("*/*"))
        } else {
            openFileChooseProcess(arrayOf(acceptType))
        }
    }
}

/*
 * Acts as the app's FlutterBoost container page. On course pages, it listens for a Flutter
 * "filePicker" event that triggers a file permission check, and it reports the picked files back
 * through FilePickerUtil. Back presses are routed through a list of urls fetched once from Flutter
 * over the channel and cached in PageRouter.WILL_POP_SCOPE_LIST. Urls on that list get a Flutter
 * callback instead of the default back. Each resume reapplies a transparent status bar with dark
 * icons, and a white window background is set on create.
 */
package cn.daltevik.wentangdoctor.flutter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import cn.daltevik.wentangdoctor.utils.CommonUtils
import cn.daltevik.wentangdoctor.utils.filepicker.FilePickerUtil
import cn.daltevik.wentangdoctor.utils.filepicker.permission.FilePickerPermissionUtil
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.welletix.utils.TrackerController
import io.flutter.embedding.android.SplashScreen
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.Field
import me.rosuh.filepicker.config.FilePickerManager

class ZyFlutterBoostActivity : FlutterBoostActivity() {
    private val FILE_PICKER = "filePicker"
    private var remover: ListenerRemover? = null
    /**
     * The event key and arguments are ignored; a fast double click is dropped before the
     * permission check runs.
     */
    var listener: EventListener = EventListener { key, arguments ->
        //防止重复点击
        if (!CommonUtils.isFastDoubleClick()) {
            FilePickerPermissionUtil.checkFilePickerPermission(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // An OK result for request code 10401 reads the picked files from FilePickerManager
            // and hands them to FilePickerUtil. Any other result code only logs a cancel event.
            10401 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val list = FilePickerManager.obtainData()
                    FilePickerUtil.dealRosuhResult(list, this)
                    TrackerController.pushEvent("zyys-click-record-course-file-upload-confirm")
                } else {
                    TrackerController.pushEvent("zyys-click-record-course-file-upload-cancel")
                }
            }
        }
    }

    override fun onBackPressed() {
        // The list is fetched only while the cache is null. If Flutter returns an empty list,
        // nothing is cached, so every later back press asks again.
        if (null == PageRouter.WILL_POP_SCOPE_LIST) {
            this.willPopScopeList()
        } else {
            this.willPopScope()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered only for urls keyed in COURSE_PAGE_MAP. onDestroy applies the
        // same check before calling remover.remove().
        if (FilePickerUtil.COURSE_PAGE_MAP.containsKey(url)){
            remover = FlutterBoost.instance().addEventListener(FILE_PICKER, listener)
        }
        window.decorView.setBackgroundColor(Color.parseColor("#ffffff"),)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (FilePickerUtil.COURSE_PAGE_MAP.containsKey(url)){
            remover?.remove()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // The SDK check guards SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which needs API 23. Running this
        // on every resume restores the flags if anything changed them while the page was paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }

    /**
     * When the engine's renderer reports that it is already showing Flutter UI, reflection resets
     * its private isDisplayingFlutterUi field to false before the default splash is provided. A
     * missing or inaccessible field is only printed.
     */
    override fun provideSplashScreen(): SplashScreen? {
        this.flutterEngine?.let {
            val renderer = it.renderer
            if (renderer != null && renderer.isDisplayingFlutterUi) {
                // 通过反射重置渲染器的 isDisplayingFlutterUi 状态
                try {
                    val method: Field = renderer.javaClass.getDeclaredField("isDisplayingFlutterUi")
                    method.isAccessible = true
                    method.set(renderer, false)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }
        return super.provideSplashScreen()
    }

    /**
     * 返回拦截处理
     */
    fun willPopScope() {
        // For a listed url, the back press is sent to Flutter as "WillPopScope_<url>" and the page
        // is not closed here; Flutter decides what happens next.
        if (PageRouter.WILL_POP_SCOPE_LIST.contains(url)) {
            ZyFlutterChannel.zyInvokeMethod("WillPopScope_${url}", null)
        } else {
            super.onBackPressed()
        }
    }

    fun willPopScopeList() {
        try {
            // The reply arrives asynchronously. A non-empty list is cast to List<String> without
            // checking its elements, cached, and then applied through willPopScope. A null or
            // empty result, a channel error, a not-implemented reply or an exception thrown by the
            // call all fall back to the default back action.
            ZyFlutterChannel.zyInvokeMethodResult("willPopScopeList", null, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    if (null != result && result is List<*> && result.size > 0) {
                        PageRouter.WILL_POP_SCOPE_LIST = result as List<String>
                        willPopScope()
                    } else {
                        //执行原生逻辑
                        super@ZyFlutterBoostActivity.onBackPressed()
                    }
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    //执行原生逻辑
                    super@ZyFlutterBoostActivity.onBackPressed()
                }

                override fun notImplemented() {
                    //执行原生逻辑
                    super@ZyFlutterBoostActivity.onBackPressed()
                }
            })
        } catch (e: Exception) {
            //执行原生逻辑
            super.onBackPressed()
            e.printStackTrace()
        }
    }
}

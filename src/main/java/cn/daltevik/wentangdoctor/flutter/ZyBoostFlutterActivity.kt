/*
 * Hosts a Flutter Boost page and adds native behaviour that depends on the page's container URL.
 * Pages listed in FilePickerUtil.COURSE_PAGE_MAP get a "filePicker" event listener that starts a
 * file picker permission check. Picker results for request code 10401 are handed back to
 * FilePickerUtil, and a tracking event is pushed for each outcome. Pages on PageRouter.WHITE_LIST
 * register app-wide lifecycle callbacks: once this page is started again and some other Flutter
 * container is then destroyed, the callbacks call the base class's private delegate onAttach
 * through reflection. onCreate adds the listener and the callbacks, and onDestroy removes them
 * using the same URL checks.
 */
package cn.daltevik.wentangdoctor.flutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import cn.daltevik.wentangdoctor.utils.CommonUtils
import cn.daltevik.wentangdoctor.utils.filepicker.FilePickerUtil
import cn.daltevik.wentangdoctor.utils.filepicker.permission.FilePickerPermissionUtil
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostPlugin
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.welletix.utils.TrackerController
import me.rosuh.filepicker.config.FilePickerManager
import java.lang.reflect.InvocationTargetException

class ZyBoostFlutterActivity: BoostFlutterActivity() {
    /**
     * Name of the event that eventListener is registered for on the Flutter Boost channel.
     */
    private val FILE_PICKER = "filePicker";
    /**
     * Non-null only for whitelisted pages, so onDestroy unregisters only what onCreate registered.
     */
    private var callback: ActivityLifecycleCallbacks? = null
    var eventListener: FlutterBoostPlugin.EventListener =  object: FlutterBoostPlugin.EventListener {
        override fun onEvent(name: String?, arguments: MutableMap<Any?, Any?>?) {
            // Events that arrive inside the isFastDoubleClick window are dropped, and the event
            // name and arguments are ignored.
            if (CommonUtils.isFastDoubleClick()) {
                return
            }
            FilePickerPermissionUtil.checkFilePickerPermission(this@ZyBoostFlutterActivity)
        }
    }

    override fun getContainerUrlParams(): MutableMap<String, Any?> {
        if (intent.hasExtra("params")) {
            // Returns the map held by the extra itself, not a copy; an extra of any other type
            // makes the cast throw ClassCastException.
            val params = intent.getSerializableExtra("params") as BoostFlutterActivity.SerializableMap
            val map = params.map
            map.forEach { (key, value) ->
                if (value is Boolean) {
                    params.map[key] = value
                }
            }
            return params.map
        }
        return HashMap()
    }

    //处理文件上传第三方代码回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 上传文件选择结果回调
        if (requestCode == 10401) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the selection that FilePickerManager kept from the picker screen.
                val docPaths = FilePickerManager.obtainData()
                FilePickerUtil.dealRosuhResult(docPaths, this);
                /** 上传结果埋点, 确认，取消跟文件是否选择无关，只关联第三方文件选择系统页面点击结果 */
                TrackerController.pushEvent("zyys-click-record-course-file-upload-confirm")
            } else {
                /** 上传结果埋点 */
                TrackerController.pushEvent("zyys-click-record-course-file-upload-cancel");
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same check as onDestroy, so each addEventListener is paired with a
        // removeEventListener.
        if (FilePickerUtil.COURSE_PAGE_MAP.containsKey(containerUrl)) {
            FlutterBoost.instance().channel().addEventListener(FILE_PICKER, eventListener)
        }
        if (PageRouter.WHITE_LIST.contains(containerUrl)) {
            callback = ActivityLifecycleCallbacks()
            application.registerActivityLifecycleCallbacks(callback)
        }
    }

    inner class ActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
        /**
         * Becomes true when an activity with this page's URL starts again after creation, and is
         * cleared before the reflective re-attach runs.
         */
        var isUpdateActivity = false
        /**
         * True only until the first onActivityStarted of any activity, which is this page's own
         * first start.
         */
        var isCreate = true
        override fun onActivityPaused(activity: Activity) {
        }
        override fun onActivityStarted(activity: Activity) {
            // For example, this page starts (isCreate becomes false) and then opens page B;
            // pressing back starts this page again, which sets isUpdateActivity, and when B is
            // then destroyed the branch below runs.
            if (activity is BoostFlutterActivity &&
                PageRouter.WHITE_LIST.contains(activity.containerUrl) &&
                activity.containerUrl == containerUrl) {
                // 首次启动（本页面创建时）不算作重新回到本页面
                if (!isCreate) {
                    isUpdateActivity = true
                }
            }
            isCreate = false
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is BoostFlutterActivity &&
                isUpdateActivity) {
                // 其他 flutter 页面销毁后，通过反射让本页面的 delegate 重新 attach
                if (activity.containerUrl != containerUrl) {
                    isUpdateActivity = false
                    // Posts to the main looper, so onAttach runs after the destroy callback has
                    // returned.
                    Handler().post {
                        try {
                            // getDeclaredField looks only at the direct superclass. Any reflection
                            // failure is caught and ignored, which leaves the page as it was.
                            val delegateField = this@ZyBoostFlutterActivity.javaClass.superclass!!.getDeclaredField("delegate")
                            delegateField.isAccessible = true
                            val delegate = delegateField.get(this@ZyBoostFlutterActivity)
                            // getDeclaredMethod searches only the delegate's own runtime class,
                            // not its parents.
                            val onAttachMethod = delegate.javaClass.getDeclaredMethod("onAttach", Context::class.java)
                            onAttachMethod.invoke(delegate, this@ZyBoostFlutterActivity)
                        } catch (e: NoSuchFieldException) {
                        } catch (e: NoSuchMethodException) {
                        } catch (e: IllegalAccessException) {
                        } catch (e: InvocationTargetException) {
                        }
                    }
                }
            }
        }
        override fun onActivityStopped(activity: Activity) {
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
        override fun onActivityResumed(activity: Activity) {
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy means the callback does not receive this activity's
        // own destroy event.
        if (callback != null) {
            application.unregisterActivityLifecycleCallbacks(callback)
        }
        super.onDestroy()
        if (FilePickerUtil.COURSE_PAGE_MAP.containsKey(containerUrl)) {
            FlutterBoost.instance().channel().removeEventListener(eventListener);
        }
    }

    override fun onPostResume() {
        // Android 6.0 及以上：透明状态栏，深色状态栏图标
        super.onPostResume()
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23. The flags are applied again on every
        // resume.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            decorView.systemUiVisibility = option
        }
    }
}

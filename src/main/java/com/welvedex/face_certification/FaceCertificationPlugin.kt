/*
 * Connects a Flutter method channel to the ZIMFacade face-verification SDK. "initSdk" and
 * "getMetaInfo" use the application context saved when the plugin attaches to the engine, while
 * "verifyIdentity" needs an Activity taken from the companion object. That Activity is held
 * through a weak reference. It is set when the plugin attaches to an activity, or by lifecycle
 * callbacks that the host application registers.
 */
package com.welvedex.face_certification

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.NonNull
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.lang.ref.WeakReference

class FaceCertificationPlugin: FlutterPlugin, MethodCallHandler, ActivityAware  {
  private lateinit var channel : MethodChannel
  /**
   * Assigned in onAttachedToEngine; as a lateinit property, reading it before that throws.
   */
  private lateinit var context : Context

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "face_certification")
    channel.setMethodCallHandler(this)
    context = flutterPluginBinding.applicationContext
  }

  /**
   * Dispatches on the method name; any name other than the three handled ones gets notImplemented.
   */
  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    if (call.method == "initSdk") {
      ZIMFacade.install(context)
      result.success(null)
    } else if (call.method == "getMetaInfo") {
      val metaInfo: String = ZIMFacade.getMetaInfos(context)
      result.success(metaInfo);
    } else if (call.method == "verifyIdentity") {
      // Null when Dart sends no "certifyId" argument.
      val certifyId = call.argument("certifyId") as String?
      // Reports the verification code back to Dart as a JSON string
      ZIMFacadeBuilder.create(getCurrentActivity()).verify(certifyId, true) {
        // The JSON is built by hand, so a code of 5 gives {"code":5}.
        val resultJson = "{\"code\":${it.code}}"
        result.success(resultJson)
        // The lambda's last expression, true, is the value the callback returns to the SDK.
        true
      }
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPluginBinding) {
    // Only the handler is cleared; the saved context and the companion's activity reference stay
    // as they are.
    channel.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // The three config-change and detach hooks below do nothing, so the activity reference changes
    // only here or in onActivityResumed.
    Companion.setCurrentActivity(binding.activity)
  }

  override fun onDetachedFromActivityForConfigChanges() {

  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {

  }

  override fun onDetachedFromActivity() {

  }

  companion object {
    /**
     * Stays null until setApplication is called, which registerActivityLifecycleCallbacks does.
     */
    private var application: Application? = null
    fun getApplication(): Application? {
      return application
    }

    fun setApplication(application: Application?) {
      this.application = application
    }

    private lateinit var callback: ActivityLifecycleCallbacks
    /**
     * A WeakReference keeps the plugin from holding the Activity alive; get() returns null once it
     * is collected.
     */
    private var currentActivityWeakRef: WeakReference<Activity>? = null
    fun getCurrentActivity(): Activity? {
      // Null if no activity was ever set or if the referenced one has been collected.
      return if (currentActivityWeakRef != null) currentActivityWeakRef!!.get() else null
    }

    fun setCurrentActivity(activity: Activity) {
      currentActivityWeakRef = WeakReference<Activity>(activity)
    }

    /**
     * Registers activity lifecycle callbacks that keep track of the resumed activity
     *
     * @param app the application to register the callbacks on
     */
    fun registerActivityLifecycleCallbacks(app: Application) {
      setApplication(app)
      callback = ActivityLifecycleCallbacks()
      // The !! cannot fail here, because the application was set two lines above; calling this
      // again registers another callbacks object.
      getApplication()!!.registerActivityLifecycleCallbacks(callback)
    }

    /**
     * Only onActivityResumed acts, so the current activity is the most recently resumed one.
     */
    private class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
      override fun onActivityResumed(activity: Activity) {
        setCurrentActivity(activity)
      }

      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
      override fun onActivityStarted(activity: Activity) {}
      override fun onActivityPaused(activity: Activity) {}
      override fun onActivityStopped(activity: Activity) {}
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      override fun onActivityDestroyed(activity: Activity) {}
    }
  }
}

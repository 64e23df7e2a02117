/*
 * Bridges a Flutter method channel named ksshare to the QQ and WeChat share helpers. Shared state
 * lives in companion fields because the call handler set on the channel is a different SharePlugin
 * instance from the one receiving activity callbacks, and it reads the activity that instance
 * stores. Attaching to an activity registers the WeChat receiver, a lifecycle tracker and an
 * activity-result listener, and detaching removes them. Share outcomes arrive later, QQ's through
 * onActivityResult and ShareUiListener and WeChat's through the receiver and WechatEventHandler.
 * Both end as a shareFinishedWithResult call to Dart.
 */
package dradenex.share

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

class SharePlugin: FlutterPlugin, MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {

    /**
     * Only the four listed request codes go to the Tencent SDK, together with the listener stored
     * by the latest QQ share. Returning true marks the result consumed, and false leaves every
     * other code to other result listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // QQ SDK 回调的请求码
        if (requestCode == 11101
                || requestCode == 10103
                || requestCode == 10104
                || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
            return true
        } else {
            return false
        }
    }

    private var lifecycleTracker: ActivityLifecycleTracker? = null

    private var activityBinding: ActivityPluginBinding? = null

    companion object {
        /**
         * One receiver is shared by every plugin instance, and each intent it gets is handed to
         * WechatHelper with a fresh WechatEventHandler.
         */
        val wechatReceiver = object: WechatReceiver() {
            override fun onResponse(intent: Intent) {
                WechatHelper.handleIntent(intent, WechatEventHandler())
            }
        }
        var channel: MethodChannel? = null
        var activity: Activity? = null
        var uiListener: IUiListener? = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        activityBinding = binding
        binding.addActivityResultListener(this)

        WechatReceiver.register(activity,wechatReceiver)
        lifecycleTracker = ActivityLifecycleTracker()
        // The callbacks are registered on the Application, so the tracker also sees other
        // activities and has to filter them itself.
        activity!!.application.registerActivityLifecycleCallbacks(lifecycleTracker!!)

    }

    /**
     * A config change runs the full detach, and reattaching registers a new receiver, tracker and
     * result listener through onAttachedToActivity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "ksshare")
        // The handler is a new instance, not this one. It depends on activity and uiListener being
        // companion fields set by the attached instance.
        channel?.setMethodCallHandler(SharePlugin())
       
    }

    override fun onDetachedFromActivity() {
        WechatReceiver.unregister(activity,wechatReceiver)
        lifecycleTracker?.let { activity?.application?.unregisterActivityLifecycleCallbacks(it) }
        lifecycleTracker = null
        activityBinding?.removeActivityResultListener(this)
        activityBinding = null
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = null
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "init" -> {
                val weixinAppId = call.argument<String>("weixinAppId")
                val qqAppId = call.argument<String>("qqAppId")
                val qqAppKey = call.argument<String>("qqAppKey")
                // WeChat setup runs only for a non-empty id. QQ setup runs only when both id and
                // key are non-empty, though only the id is passed on. With no attached activity
                // the helpers receive a null context.
                var idempty = weixinAppId.isNullOrEmpty()
                if (!idempty) {
                    //在需要使用到之前初始化 
                    WechatHelper.init(activity?.applicationContext, weixinAppId)
                }
                idempty = qqAppId.isNullOrEmpty()
                val keyEmpty = qqAppKey.isNullOrEmpty()
                if (!idempty and !keyEmpty) {
                    QqHelper.init(activity?.applicationContext, qqAppId)
                }
                result.success("init")
            }
            "share" -> {
                
                val title = call.argument<String>("title")
                val subTitle = call.argument<String>("subTitle")
                val url = call.argument<String>("url")
                val iconData = call.argument<ByteArray>("iconData")
                // 2: QQ，其他: 微信
                val scene = call.argument<Int>("scene")
                if (scene ==2){
                    
                    // Kept in the companion so onActivityResult can later hand the QQ result to
                    // this listener.
                    uiListener = ShareUiListener()
                    QqHelper.share(activity,title,subTitle,url,iconData,scene,uiListener)
                } else {
                    WechatHelper.share(title, subTitle, url, iconData, scene)
                }
                // Answers at once with null, and the real outcome comes later as a
                // shareFinishedWithResult call.
                result.success(null)

            }
            else -> result.notImplemented()
        }
    }

    inner  class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks{
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
          
        }

        override fun onActivityStarted(activity: Activity) {
          
        }

        override fun onActivityResumed(activity: Activity) {
           
        }

        override fun onActivityPaused(activity: Activity) {
           
        }

        override fun onActivityStopped(activity: Activity) {
          
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
          
        }

        /**
         * Acts only when the destroyed activity is the one stored in the companion. It then
         * unregisters the WeChat receiver and this tracker.
         */
        override fun onActivityDestroyed(destroyedActivity: Activity) {
            if (activity == null || !activity!!.equals(destroyedActivity)) {
               return
            }
            WechatReceiver.unregister(activity,wechatReceiver)
            val tracker =getTracker(this@SharePlugin)
            if (tracker != null) {
               
                activity!!.application.unregisterActivityLifecycleCallbacks(tracker)
            }
        }

    }
    fun getTracker(instane:SharePlugin):ActivityLifecycleTracker?{

        return instane.lifecycleTracker
    }
}

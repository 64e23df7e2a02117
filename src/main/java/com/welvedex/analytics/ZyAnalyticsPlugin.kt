/*
 * Bridges a Flutter method channel to the ZYTracker analytics SDK: Dart calls arrive in
 * onMethodCall, which dispatches on the method name. Most branches turn the call arguments into
 * JSON with toJson and parse them through GsonUtils into TrackerEvent, TrackerInit or TrackerUid.
 * Null fields become empty strings, zero or false before they are passed to ZYTracker, and the
 * branch then answers the Result. onAttachedToEngine must run first to set the context and
 * register the handler. onAttachedToActivity must run before lifecycle is read, because the
 * registry it returns is a lateinit field.
 */
package com.welvedex.analytics

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.welvedex.zytracker.LogType
import com.welvedex.zytracker.TrackerCallback
import com.welvedex.zytracker.ZYTracker

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Acts as its own LifecycleOwner, with a registry that only the activity callbacks move between
 * states.
 */
class ZyAnalyticsPlugin : FlutterPlugin, MethodCallHandler, ActivityAware, LifecycleOwner {

    // / The MethodChannel for the communication between Flutter and native Android
    private lateinit var channel: MethodChannel
    /**
     * Application context kept from engine attach. Until then it is null, and the "init" branch
     * answers with an error instead of initializing.
     */
    private var context: Context? = null

    /**
     * Unpacks the binding so the private overload receives only the context and the messenger.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        onAttachedToEngine(flutterPluginBinding.applicationContext, flutterPluginBinding.binaryMessenger)
    }

    /**
     * The channel name must match the one the Dart side opens. Registering this object as handler
     * sends every call on it to onMethodCall.
     */
    private fun onAttachedToEngine(applicationContext: Context, binaryMessenger: BinaryMessenger) {
        this.context = applicationContext
        channel = MethodChannel(binaryMessenger, "plugins.flutter.io/zy_analytics")
        channel.setMethodCallHandler(this)
    }

    private lateinit var lifecycleRegistry: LifecycleRegistry

    /**
     * Each attach creates a fresh registry in CREATED. Nothing in this class moves it to STARTED
     * or RESUMED.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * The registry is not touched across configuration changes, so its state stays CREATED through
     * a rotation.
     */
    override fun onDetachedFromActivityForConfigChanges() {}
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {}
    /**
     * Reading lifecycleRegistry here throws if onAttachedToActivity never ran, because the field
     * is lateinit.
     */
    override fun onDetachedFromActivity() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Stops dispatching calls to this object. The stored context is left in place.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Shared sink for the event branches. A null event is logged and still answered with success.
     * Otherwise each null field gets a default: strings become "", actionType becomes "EVENT",
     * times become 0 and flags become false. For example, {trackId:"a"} becomes
     * pushEvent("a","","","","EVENT",0,0, referrerId="", sourceEventId="", isCount=false,
     * isLog=false). immediatelyUpload feeds isCount.
     */
    private fun pushEvent(arguments: TrackerEvent?, result: Result) {
        if(arguments ==null){
            Log.e("ZyAnalyticsPlugin","arguments is null")
            result.success(null)
        }else{
            try {
                ZYTracker.pushEvent(
                    arguments.trackId ?: "",
                    arguments.eventName ?: "",
                    arguments.custom ?: "",
                    arguments.pageId ?: "",
                    arguments.actionType ?: "EVENT",
                    arguments.startTime ?: 0,
                    arguments.durationTime?: 0,
                    referrerId = arguments.referrerId?: "",
                    sourceEventId = arguments.sourceEventId?: "",
                    isCount = arguments.immediatelyUpload ?: false,
                    isLog = arguments.isLog?: false
                )
            }catch (e:Exception){
                // tracking failures are ignored, the call still succeeds
            }
            // Sent whether or not the tracker threw, so Dart never receives an error from this
            // path.
            result.success(null)
        }
    }

    /**
     * Method names not listed here get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method){
            "init" ->{
                // Unlike the event branches, this one does not check call.arguments for null
                // before converting and parsing.
                val infoMap = call.arguments.toJson()
                val init = GsonUtils.INSTANCE.getINSTANCE().fromJson(infoMap, TrackerInit::class.java)
                val isDebug = init.isDebug ?: false
                println(init.config?.marketId)
                // Without an attached engine, the reply is an error whose code is "context is
                // null".
                if (context == null){
                    result.error("context is null",null,null)
                }else{
                    // The cast assumes the stored context is the Application. The Result is not
                    // answered here. It is answered later from the callback, with true on
                    // initSuccess or an error on onError.
                    ZYTracker.init(
                        context as Application, com.welvedex.zytracker.TrackerConfig(
                            init.config?.trackerKey?:"",
                            init.config?.appId?:"",
                            init.config?.marketId?:""
                        ), isDebug, object :TrackerCallback{
                            // A fixed user id. It matches the -1000 fallback used in the
                            // "getUserId" branch.
                            override fun getUserId(): Long = -1000L

                            override fun log(logType: LogType, tag: String) {
                                Log.d("ZyAnalyticsPlugin", "$logType $tag")
                            }

                            override fun initSuccess() {
                                result.success(true)
                            }

                            override fun onError(e: Exception) {
                                Log.d("ZyAnalyticsPlugin","onError=>"+e.toString())
                                // The exception's localized message becomes the error code, and
                                // its message becomes the error text.
                                result.error(e.localizedMessage,e.message,e)
                            }
                        }
                    )
                }
            }
            "setEventInfo" ->{
                // The raw arguments are passed through toString without parsing. Null arguments
                // therefore arrive as the string "null".
                ZYTracker.setEventInfo(call.arguments.toString())
                result.success(null)
            }
            "pushEvent" ->{
                // Null arguments give a null JSON value and so a null event, which pushEvent logs
                // and answers with success.
                val json = call.arguments?.let { it.toJson() }
                val arguments = if (json == null) null else GsonUtils.INSTANCE.getINSTANCE().fromJson(json, TrackerEvent::class.java)
                pushEvent(arguments, result)
            }
            "pushEventImmediately" ->{
                val json = call.arguments?.let { it.toJson() }
                val arguments = if (json == null) null else GsonUtils.INSTANCE.getINSTANCE().fromJson(json, TrackerEvent::class.java)
                // Forces immediatelyUpload, which pushEvent passes to the tracker as isCount=true.
                arguments?.let { it.immediatelyUpload = true }
                pushEvent(arguments, result)
            }
            "pushEventWithOther" ->{
                // Behaves exactly like "pushEvent".
                val json = call.arguments?.let { it.toJson() }
                val arguments = if (json == null) null else GsonUtils.INSTANCE.getINSTANCE().fromJson(json, TrackerEvent::class.java)
                pushEvent(arguments, result)
            }
            "logEvent" ->{
                val json = call.arguments?.let { it.toJson() }
                val arguments = if (json == null) null else GsonUtils.INSTANCE.getINSTANCE().fromJson(json, TrackerEvent::class.java)
                // Forces isLog to true. Everything else follows the normal pushEvent defaults.
                arguments?.let { it.isLog = true }
                pushEvent(arguments, result)
            }
            "pushViewEventStart" ->{
                // Only trackId and custom are forwarded. Other fields in the event are ignored.
                val viewStart = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                if(viewStart ==null){
                    Log.e("ZyAnalyticsPlugin","arguments is null")
                    result.success(null)
                }else{
                    ZYTracker.trackViewStart(viewStart.trackId?:"",viewStart.custom?:"")
                    result.success(null)
                }
            }
            "pushViewEventFinish" ->{
                val viewEnd = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                if(viewEnd ==null){
                    Log.e("ZyAnalyticsPlugin","arguments is null")
                    result.success(null)
                }else{
                    ZYTracker.trackViewEnd(viewEnd.trackId?:"",viewEnd.custom?:"")
                    result.success(null)
                }
            }
            "pushPVEvent" ->{
                val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                if(pvEvent ==null){
                    Log.e("ZyAnalyticsPlugin","arguments is null")
                    result.success(null)
                }else{
                    // Whatever pushPVEvent returns is sent back to Dart as the result.
                    result.success(ZYTracker.pushPVEvent(pvEvent.trackId?:"",pvEvent.custom?:""))
                }
            }
            "pushCustomEvent" ->{
                val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                if(pvEvent ==null){
                    Log.e("ZyAnalyticsPlugin","arguments is null")
                    result.success(null)
                }else{
                    ZYTracker.pushCustomEvent(
                        pvEvent.trackId?:"",
                        pvEvent.custom?:"", pvEvent.pageId?:""
                    )
                    result.success(null)
                }
            }
            "getEventInfo" ->{
                // If reading eventInfo throws, Dart receives "" instead of an error.
                try {
                    val value =ZYTracker.eventInfo
                    result.success(value)
                }catch (e:Exception){
                    result.success("")
                }
            }
            "trackEvent" ->{
                val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                // There is no null check here. Missing arguments still call trackEvent, with two
                // empty strings.
                ZYTracker.trackEvent(pvEvent?.trackId ?: "",pvEvent?.custom ?: "")
                result.success(null)
            }
            "addTrackCustomEvent"  ->{
                // Logs the raw "custom" entry, read straight from the argument map before parsing.
                Log.d("ZyAnalyticsPlugin","method=>"+call.method+"  arguments=>"+call.argument<Any>("custom"))
                val arguments = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                    pushEvent(arguments, result)
            }
            "pushPageStayTime" ->{
                val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                // Logged before the null check, so a missing event prints each field as null.
                Log.e("ZyAnalyticsPlugin"," pageId = "+pvEvent?.pageId+" startTime = "+pvEvent?.startTime+" durationTime = "+pvEvent?.durationTime+" ")
                if(pvEvent ==null){
                    Log.e("ZyAnalyticsPlugin","arguments is null")
                    result.success(null)
                }else{
                    // Sends pageId, the stay start time and the stay duration, plus uuid, which
                    // defaults to "".
                    ZYTracker.pushStayEvent(
                        pvEvent.pageId?:"",
                        pvEvent.startTime?:0,// 停留起始时间
                        pvEvent.durationTime?:0,// 停留时长
                        pvEvent.uuid?:""
                    )
                    result.success(null)
                }
            }
            "trackViewStart" ->{
                // Differs from "pushViewEventStart" in two ways. Null arguments still call
                // trackViewStart with empty strings. A thrown exception is answered with ""
                // instead of being propagated.
                try {
                    val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                    ZYTracker.trackViewStart(pvEvent?.trackId ?: "",pvEvent?.custom ?: "")
                    result.success(null)
                }catch (e:Exception){
                    result.success("")
                }
            }
            "trackPage" ->{
                try {
                    val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                    // Returns trackPage's value to Dart, or "" if parsing or tracking throws.
                    result.success(ZYTracker.trackPage(pvEvent?.trackId ?: "",pvEvent?.custom ?: ""))
                }catch (e:Exception){
                    result.success("")
                }
            }
            "trackPageFinish" ->{
                val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                // Passes masterId, which no other branch reads, together with the start time and
                // duration, each defaulting to 0.
                ZYTracker.trackPageFinish(
                    pvEvent?.trackId?:"",
                    pvEvent?.startTime?:0,
                    pvEvent?.durationTime?:0,
                    pvEvent?.masterId?:"")
                result.success(null)
            }
            "getFrontendLogId" ->{
                try {
                    // If reading frontendLogId throws, Dart receives "" instead of an error.
                    val logId = ZYTracker.frontendLogId
                    result.success(logId)
                }catch (e:Exception){
                    result.success("")
                }
            }
            "getPlatformVersion" ->{
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "trackLog" ->{
                val pvEvent = call.arguments?.let { it.toJson() }?.let { GsonUtils.INSTANCE.getINSTANCE().fromJson(it, TrackerEvent::class.java) }
                // Like "trackEvent", this branch has no null check and sends empty strings when
                // arguments are missing.
                ZYTracker.trackLog(pvEvent?.trackId ?: "",pvEvent?.custom ?: "")
                result.success(null)
            }
            "getUserId" ->{
                try {
                    // The stored uid string is parsed to a Long, and a null uid becomes -1000. A
                    // uid of "42" returns 42. A uid of "abc" makes toLong throw, and the catch
                    // returns the String "-1000". So the type of the reply depends on the path
                    // taken.
                    val userId = ZYTracker.uid
                    result.success((userId ?: "-1000").toLong())
                }catch (e:Exception){
                    result.success("-1000")
                }
            }
            "setUserId" ->{
                // The arguments are parsed into TrackerUid, and its userId is stored through
                // toString. A later "getUserId" parses it back with toLong.
                val uidJson = call.arguments.toJson()
                val userId = GsonUtils.INSTANCE.getINSTANCE().fromJson(uidJson, TrackerUid::class.java).userId
                Log.d("ZyAnalyticsPlugin","setUserId=>"+userId)
                ZYTracker.uid = userId.toString()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}

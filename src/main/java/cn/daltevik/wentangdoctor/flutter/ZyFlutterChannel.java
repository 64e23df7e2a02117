/*
 * Keeps one static MethodChannel named CHANNEL_NAME on an engine's Dart messenger.
 * setZyFlutterChannel must run first: until then, native-to-Flutter calls are dropped, and the
 * result variant is answered as not implemented. The login, profile, template, drug, OCR,
 * face-verification and browser helpers each pack their values, mostly into a HashMap, and send
 * them under a fixed method name through zyInvokeMethod. Calls from Flutter go the other way, onto
 * the default EventBus.
 */
package cn.daltevik.wentangdoctor.flutter;

import androidx.annotation.Nullable;

import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.ext.GsonExtKt;

import com.idlefish.flutterboost.EventListener;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.ListenerRemover;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own channel to its Flutter pages. Native code tells Flutter about login, the doctor,
 * templates, drugs and scan results through it; every method Flutter calls on it is posted on the
 * EventBus as a {@link FlutterEventBusEvent}.
 */
public final class ZyFlutterChannel {
    /**
     * This must match the name the Dart side opens its channel with.
     */
    public static final String CHANNEL_NAME = "zy_content_method_channel";

    /**
     * Null before the first setZyFlutterChannel call, and replaced by each later one.
     */
    public static MethodChannel zyContentMethodChannel;

    private ZyFlutterChannel() {
    }

    /** A method Flutter called on the channel, with its arguments. */
    public static class FlutterEventBusEvent {
        public final String eventName;
        public final Map<String, Object> eventData;

        public FlutterEventBusEvent(String eventName, Map<String, Object> eventData) {
            this.eventName = eventName;
            this.eventData = eventData;
        }
    }

    @SuppressWarnings("unchecked")
    public static void setZyFlutterChannel(FlutterEngine engine) {
        zyContentMethodChannel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
        zyContentMethodChannel.setMethodCallHandler((MethodCall call, MethodChannel.Result result) -> {
            // Arguments that are not a map, null included, arrive as null eventData.
            Map<String, Object> data = call.arguments instanceof Map ? (Map<String, Object>) call.arguments : null;
            EventBus.getDefault().post(new FlutterEventBusEvent(call.method, data));
            // Flutter gets a null success right after the post, so no reply from the EventBus
            // subscribers ever reaches it.
            result.success(null);
        });
    }

    public static void zyInvokeMethod(String method, @Nullable Object arguments) {
        if (zyContentMethodChannel != null) {
            zyContentMethodChannel.invokeMethod(method, arguments);
        }
    }

    /** Without a channel the answer is "not implemented", so the caller takes its fallback. */
    public static void zyInvokeMethodResult(String method, @Nullable Object arguments, MethodChannel.Result result) {
        if (zyContentMethodChannel != null) {
            zyContentMethodChannel.invokeMethod(method, arguments, result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * This goes through FlutterBoost's own event listeners, not through this channel.
     */
    public static ListenerRemover addEventListener(String key, EventListener listener) {
        return FlutterBoost.instance().addEventListener(key, listener);
    }

    public static void updateLoginInfo(long uid, String token) {
        Map<String, Object> map = new HashMap<>();
        // uid is sent as a boxed long.
        map.put("uid", uid);
        map.put("token", token);
        zyInvokeMethod("updateLoginInfo", map);
    }

    /** The doctor's profile as JSON. */
    public static void updateUserInfo(@Nullable String doctorInfo) {
        zyInvokeMethod("updateUserInfo", doctorInfo);
    }

    public static void updateUserInfo(@Nullable DoctorCompleteInfo doctorInfo) {
        // The profile is turned into JSON with the app's shared Gson and sent as a string; null
        // stays null.
        updateUserInfo(doctorInfo == null ? null : GsonExtKt.getGlobalGson().toJson(doctorInfo));
    }

    public static void doLogout() {
        zyInvokeMethod("doLogout", null);
    }

    public static void checkTemplate(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        zyInvokeMethod("checkTemplate", map);
    }

    public static void callSaveChineseHerbTemplate(@Nullable String templateName) {
        Map<String, Object> map = new HashMap<>();
        map.put("templateName", templateName);
        // The Dart method name drops the "call" prefix, as ocrResultFront, ocrResultBack and
        // faceVerifyResult do below.
        zyInvokeMethod("saveChineseHerbTemplate", map);
    }

    public static void addCommonDrugs(long drugId) {
        Map<String, Object> map = new HashMap<>();
        map.put("drugId", drugId);
        zyInvokeMethod("addCommonDrugs", map);
    }

    public static void deleteCommonDrugs(long drugId) {
        Map<String, Object> map = new HashMap<>();
        map.put("drugId", drugId);
        zyInvokeMethod("deleteCommonDrugs", map);
    }

    /**
     * The map is passed as given, so its keys and values must be types the standard message codec
     * can send.
     */
    public static void callOCRResultFront(Map<String, ?> result) {
        zyInvokeMethod("ocrResultFront", result);
    }

    public static void callOCRResultBack(Map<String, ?> result) {
        zyInvokeMethod("ocrResultBack", result);
    }

    public static void callFaceVerifyResultEvent(Map<String, ?> result) {
        zyInvokeMethod("faceVerifyResult", result);
    }

    public static void closeBrowserWithParams(String params) {
        // params is sent as a plain string, not as a map.
        zyInvokeMethod("closeBrowserWithParams", params);
    }
}

/*
 * Tests the Flutter plugins by acting as the Dart side of each channel. Each test adds its plugins
 * to a new engine, and some attach a Robolectric activity. call and result send a MethodCall on a
 * channel and idle the main looper so the reply can be read. setDartMessageHandler catches what a
 * plugin sends back to Dart. Replies follow the envelope described on call, and most tests end by
 * checking that the method "nope" comes back as not implemented. The image compression reply is
 * polled for instead of read through call.
 */
package com.welvedex.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import com.obravex.image_compress.ImageCompressPlugin;
import com.welvedex.analytics.ZyAnalyticsPlugin;
import com.welvedex.capsule_ui.CapsuleUiPlugin;
import com.welvedex.face_certification.FaceCertificationPlugin;
import com.welvedex.oss_flutter.OssFlutterPlugin;
import com.welvedex.oss_flutter.OssManager;
import com.welvedex.oss_flutter.UploadResult;
import com.welvedex.oss_flutter.model.Result;
import com.welvedex.zyaccount.ZyaccountPlugin;
import com.welvedex.zyhttp_flutter.ZyhttpFlutterPlugin;
import com.welvedex.zyrecorder.ZyrecorderPlugin;

import dradenex.share.SharePlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each Flutter plugin of the part, registered on an engine the way the app registers it, answers the Dart
 * side's calls through its own code.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {

    /**
     * A new engine per test, made in setUp, so plugins added by one test are absent from the next.
     */
    private FlutterEngine engine;

    @Before
    public void setUp() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
    }

    /** What the Dart side gets back: [result], [code, message, details], or null for not implemented. */
    private Object call(String channel, String method, Object arguments) {
        // The sentinel tells "no reply at all" apart from a null reply, which means not
        // implemented.
        Object[] reply = {"no reply"};
        engine.getDartExecutor().dispatchMessageFromDart(channel, new MethodCall(method, arguments), r -> reply[0] = r);
        // Replies posted to the main looper arrive only when it is idled, so this must run before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    /**
     * Unwraps a success: it fails on null (not implemented) and on any envelope that is not
     * exactly one element, such as [code, message, details], and prints the envelope.
     */
    private Object result(String channel, String method, Object arguments) {
        Object reply = call(channel, method, arguments);
        assertNotNull(method + " was not implemented", reply);
        List<?> envelope = (List<?>) reply;
        assertEquals("error: " + envelope, 1, envelope.size());
        return envelope.get(0);
    }

    private Activity attachActivity() {
        // setup() takes the activity through create, start and resume before the plugins receive
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getPlugins().attachToActivity(activity);
        return activity;
    }

    @Test
    public void theSimplePluginsTellThePlatformAndRefuseUnknownMethods() {
        engine.getPlugins().add(new CapsuleUiPlugin());
        engine.getPlugins().add(new ZyaccountPlugin());
        engine.getPlugins().add(new ZyhttpFlutterPlugin());
        // Expected answer, built the same way the plugins are expected to build it.
        String version = "Android " + Build.VERSION.RELEASE;

        assertEquals(version, result("capsule_ui", "getPlatformVersion", null));
        // capsule_ui also answers on a second channel, "capsule_ui/loadImage", with the same
        // version string.
        assertEquals(version, result("capsule_ui/loadImage", "loadImage", null));
        assertEquals(version, result("zyaccount", "getPlatformVersion", null));
        assertEquals(version, result("zyhttp_flutter", "getPlatformVersion", null));
        // Null is the not-implemented reply, as distinct from call's "no reply" sentinel.
        assertNull(call("capsule_ui", "nope", null));
        assertNull(call("zyaccount", "nope", null));
        assertNull(call("zyhttp_flutter", "nope", null));
    }

    @Test
    public void imageCompressAnswersWithTheCompressedBytes() throws Exception {
        engine.getPlugins().add(new ImageCompressPlugin());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Input is a 400x300 bitmap encoded as PNG at quality 100.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        Object[] reply = {null};
        engine.getDartExecutor().dispatchMessageFromDart("image_compress",
                new MethodCall("compressImage", Arrays.asList(png.toByteArray(), 200, 200, 80, 0)), r -> reply[0] = r);
        // The reply may come later, so this polls for up to 100 rounds of 20 ms, idling the main
        // looper each time. Here null means no reply yet.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("no answer", reply[0]);
        // The first element of the success envelope is the compressed image.
        byte[] compressed = (byte[]) ((List<?>) reply[0]).get(0);
        assertTrue(compressed.length > 0);
        assertNull(call("image_compress", "nope", null));
    }

    @Test
    public void ossUploadsGoToDartAndItsAnswerReachesTheCaller() {
        engine.getPlugins().add(new OssFlutterPlugin());
        List<MethodCall> toDart = new ArrayList<>();
        // Records each call the plugin makes to Dart on "oss_flutter" and answers it with null.
        engine.getDartExecutor().setDartMessageHandler("oss_flutter", (message, reply) -> {
            toDart.add((MethodCall) message);
            reply.reply(null);
        });
        String[] url = {null};
        // The upload starts on the native side through the OssManager singleton; the test expects
        // the plugin to forward it to Dart as "uploadFileByPath".
        OssManager.Companion.getInstance().uploadFile("/sdcard/a.jpg", "tok", "doctor", "avatar", new UploadResult() {
            @Override
            public void onSuccess(int requestId, Result result) {
                url[0] = result.getUrl();
            }

            @Override
            public void onProgress(double currentSize, double totalSize) {
            }

            @Override
            public void onFail(int requestId, String msg) {
                // The "failed: " prefix makes a wrong path show the plugin's message in the final
                // assert.
                url[0] = "failed: " + msg;
            }
        });

        assertEquals("uploadFileByPath", toDart.get(0).method);
        Map<?, ?> sent = (Map<?, ?>) toDart.get(0).arguments;
        assertEquals("/sdcard/a.jpg", sent.get("filePath"));
        Map<String, Object> answer = new HashMap<>();
        // The answer echoes the uuid the plugin sent. Delivered as "uploadSuccess", it should
        // reach onSuccess here with the url.
        answer.put("uuid", sent.get("uuid"));
        answer.put("code", 200);
        answer.put("url", "https://files.example/a.jpg");
        call("oss_flutter", "uploadSuccess", answer);
        assertEquals("https://files.example/a.jpg", url[0]);
    }

    @Test
    public void faceCertificationTellsTheDeviceAndReportsTheRefusal() throws Exception {
        engine.getPlugins().add(new FaceCertificationPlugin());
        attachActivity();

        String meta = (String) result("face_certification", "getMetaInfo", null);
        // getMetaInfo returns a JSON string; the ZIMFacade stub writes Build.MODEL under
        // "deviceModel".
        assertEquals(Build.MODEL, new org.json.JSONObject(meta).getString("deviceModel"));
        Map<String, Object> args = new HashMap<>();
        args.put("certifyId", "c-1");
        // The ZIMFacade stub's verify always answers ZIMResponse.CODE_UNAVAILABLE (1001), and the
        // plugin is expected to return that as the JSON {"code":1001}.
        assertEquals("{\"code\":1001}", result("face_certification", "verifyIdentity", args));
        assertNull(call("face_certification", "nope", null));
    }

    @Test
    public void faceCertificationAnswersInitSdk() {
        engine.getPlugins().add(new FaceCertificationPlugin());

        // result has already checked that the reply is a one-element envelope, so this null is a
        // successful initSdk with a null value, not a missing method.
        assertNull(result("face_certification", "initSdk", null));
    }

    @Test
    public void analyticsKeepsTheUserIdDartSets() {
        engine.getPlugins().add(new ZyAnalyticsPlugin());
        Map<String, Object> args = new HashMap<>();
        // The id is sent as an Integer.
        args.put("userId", 1234);

        call("plugins.flutter.io/zy_analytics", "setUserId", args);
        // It comes back as the Long 1234L; an Integer would fail this assertEquals on Objects.
        assertEquals(1234L, result("plugins.flutter.io/zy_analytics", "getUserId", null));
        assertNull(call("plugins.flutter.io/zy_analytics", "nope", null));
    }

    @Test
    public void recorderAnswersTheHostApiWithItsFragmentsFolder() {
        engine.getPlugins().add(new ZyrecorderPlugin());
        Activity activity = attachActivity();

        Object[] reply = {null};
        // A pigeon host-API channel called with a null message; the reply is a map whose "result"
        // entry holds the "path".
        engine.getDartExecutor().dispatchMessageFromDart("dev.flutter.pigeon.ZyRecorderHostApi.getVideoFragmentsPath",
                null, r -> reply[0] = r);

        Map<?, ?> result = (Map<?, ?>) ((Map<?, ?>) reply[0]).get("result");
        String path = (String) result.get("path");
        // The fragments folder must lie under the activity's external DCIM files directory.
        assertTrue(path, path.startsWith(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM).getPath()));
    }

    @Test
    public void recorderLeavesAnotherRequestsActivityResultAlone() {
        engine.getPlugins().add(new ZyrecorderPlugin());
        attachActivity();
        List<Object> toDart = new ArrayList<>();
        // Catches any record result the plugin sends back to Dart.
        engine.getDartExecutor().setDartMessageHandler("dev.flutter.pigeon.ZyRecorderFlutterApi.onStartRecordResult",
                (message, reply) -> toDart.add(message));

        // Request code 1 stands for another request, so nothing may reach onStartRecordResult.
        engine.getPlugins().onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(String.valueOf(toDart), toDart.isEmpty());
    }

    @Test
    public void aQqShareThatCannotRunIsReportedAsNotShared() {
        engine.getPlugins().add(new SharePlugin());
        attachActivity();
        List<MethodCall> toDart = new ArrayList<>();
        engine.getDartExecutor().setDartMessageHandler("ksshare", (message, reply) -> toDart.add((MethodCall) message));
        Map<String, Object> init = new HashMap<>();
        init.put("qqAppId", "1");
        init.put("qqAppKey", "k");
        // A successful init replies with the string "init".
        assertEquals("init", result("ksshare", "init", init));

        Map<String, Object> share = new HashMap<>();
        share.put("title", "t");
        share.put("url", "https://x.example");
        // With scene 2 (the QQ share this test names) the share cannot run in this environment.
        // The plugin is expected to report shareFinishedWithResult with 0 to Dart.
        share.put("scene", 2);
        call("ksshare", "share", share);

        assertEquals("shareFinishedWithResult", toDart.get(0).method);
        assertEquals(0, toDart.get(0).arguments);
        assertNull(call("ksshare", "nope", null));
    }

    @Test
    public void aWechatShareIsAnswered() {
        engine.getPlugins().add(new SharePlugin());
        attachActivity();
        Map<String, Object> share = new HashMap<>();
        share.put("title", "t");
        share.put("url", "https://x.example");
        // Scene 0 is the WeChat share this test names.
        share.put("scene", 0);

        // result has already checked that the reply is a one-element envelope, so this null is a
        // successful answer with a null value.
        assertNull(result("ksshare", "share", share));
    }
}

/*
 * Adds one of the app's plugins to a Flutter engine and plays a method call into that plugin's
 * channel as though Dart had sent it. The call helper waits for the reply and returns it as a
 * list. Only two reply shapes appear in these tests: a one-item success list with the duration,
 * and an error list whose first item is the code and second the message.
 */
package cn.daltevik.wentangdoctor.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import cn.daltevik.wentangdoctor.zy_media_info.ZyMediaInfoPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The app's own Flutter plugins answer the Dart side's calls on their channels. */
@RunWith(RobolectricTestRunner.class)
public class AppFlutterPluginsTest {

    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);

    /** Waits for the answer the Dart side gets: [result] or [code, message, details]. */
    private List<?> call(String channel, String method, Object arguments) throws InterruptedException {
        // A one-slot array lets the reply lambda write a value the method can then read.
        Object[] reply = {null};
        engine.getDartExecutor().dispatchMessageFromDart(channel, new MethodCall(method, arguments), r -> reply[0] = r);
        // Up to 250 rounds of 20 ms, about five seconds in all, idling the main looper each round
        // so a reply posted there is delivered.
        for (int i = 0; i < 250 && reply[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(method + " got no answer", reply[0]);
        return (List<?>) reply[0];
    }

    @Test
    public void mediaInfoAnswersAVideosDurationInMilliseconds() throws Exception {
        engine.getPlugins().add(new ZyMediaInfoPlugin());
        // Robolectric's retriever shadow answers a duration of 61500 for this path, so no file is
        // read.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/v.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "61500");

        // The duration comes back as the integer 61500 inside a one-item list.
        assertEquals(Collections.singletonList(61500), call("zy_media_info", "getDuration", Collections.singletonMap("url", "/sdcard/v.mp4")));
    }

    @Test
    public void anOssUploadTheClientRefusesIsAnsweredAsAnError() throws Exception {
        engine.getPlugins().add(new OssPlugin());
        // A real file holding three bytes, so the local path the upload is given exists.
        File file = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        Map<String, String> args = new HashMap<>();
        args.put("accessId", "id");
        args.put("accessSecret", "secret");
        args.put("securityToken", "token");
        args.put("expire", "2099-01-01T00:00:00Z");
        args.put("filePath", "doctor/a.jpg");
        args.put("localFilePath", file.getPath());
        // The client refuses this bucket name, as the message checked below shows.
        args.put("bucket", "Bad_Bucket");

        List<?> answer = call("oss_plugin", "upload", args);
        // The error's code is the string -1, and its message carries the client's reason.
        assertEquals("-1", answer.get(0));
        assertTrue(String.valueOf(answer.get(1)).contains("bucket name is invalid"));
    }
}

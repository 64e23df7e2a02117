/*
 * setUp pairs each method name with a Call lambda that decodes the map argument through the
 * matching PigeonMessage fromMap, calls the api, and encodes any returned message with toMap; bind
 * then builds the channel and wraps the lambda in a handler. Methods with no result answer with a
 * null result entry. Calling setUp again with a new api replaces the handlers on the same channel
 * names.
 */
package com.welvedex.zyrecorder;

import com.welvedex.zyrecorder.PigeonMessage.ZyRecorderHostApi;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Connects the Flutter side's ZyRecorderHostApi calls to the host api: one channel per method,
 * "dev.flutter.pigeon.ZyRecorderHostApi.&lt;method&gt;". A call's argument arrives as a map; the reply
 * is {"result": map} or, when the method throws, {"error": ...}. A null api clears the handlers.
 */
public final class ZyRecorderHostApiBinder {

    /**
     * Adapts one host method to a common shape: the api and the map argument in, a codec-ready
     * value out.
     */
    private interface Call {
        Object invoke(ZyRecorderHostApi api, Map<String, Object> arg);
    }

    private ZyRecorderHostApiBinder() {
    }

    public static void setUp(BinaryMessenger messenger, ZyRecorderHostApi api) {
        bind(messenger, api, "startLockTask", (a, m) -> { a.startLockTask(); return null; });
        bind(messenger, api, "stopLockTask", (a, m) -> { a.stopLockTask(); return null; });
        bind(messenger, api, "clearVideoFragments", (a, m) -> { a.clearVideoFragments(); return null; });
        bind(messenger, api, "startVideoJoiner", (a, m) -> {
            a.startVideoJoiner(PigeonMessage.JoinedVideoPathListMessage.fromMap(m));
            return null;
        });
        bind(messenger, api, "getAvailableSpace", (a, m) -> a.getAvailableSpace().toMap());
        bind(messenger, api, "pauseRecord", (a, m) -> { a.pauseRecord(); return null; });
        bind(messenger, api, "resumeRecord", (a, m) -> {
            a.resumeRecord(PigeonMessage.ResumeRecordMessage.fromMap(m));
            return null;
        });
        bind(messenger, api, "stopRecord", (a, m) -> a.stopRecord(PigeonMessage.StopRecordMessage.fromMap(m)).toMap());
        bind(messenger, api, "startRecord", (a, m) -> a.startRecord(PigeonMessage.InitializationMessage.fromMap(m)).toMap());
        bind(messenger, api, "routeToSettingsPage", (a, m) -> { a.routeToSettingsPage(); return null; });
        bind(messenger, api, "getVideoFragmentsPath", (a, m) -> a.getVideoFragmentsPath().toMap());
    }

    @SuppressWarnings("unchecked")
    private static void bind(BinaryMessenger messenger, ZyRecorderHostApi api, String method, Call call) {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(messenger,
                "dev.flutter.pigeon.ZyRecorderHostApi." + method, new StandardMessageCodec());
        // Removing the handler instead of installing one lets setUp(messenger, null) tear down
        // every channel with the same call that installs them.
        if (api == null) {
            channel.setMessageHandler(null);
            return;
        }
        channel.setMessageHandler((message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
                // A message that isn't a map throws ClassCastException here, and the catch turns
                // it into an error reply like any api failure.
                wrapped.put("result", call.invoke(api, (Map<String, Object>) message));
            } catch (Exception exception) {
                wrapped.put("error", PigeonMessage.wrapError(exception));
            }
            // Sent on both paths, so each message gets exactly one reply.
            reply.reply(wrapped);
        });
    }
}

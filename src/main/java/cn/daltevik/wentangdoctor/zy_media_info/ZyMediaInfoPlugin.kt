package cn.daltevik.wentangdoctor.zy_media_info

import android.media.MediaMetadataRetriever
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class ZyMediaInfoPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "zy_media_info")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops the channel from calling into this instance after detach.
        channel.setMethodCallHandler(null)
    }

    /**
     * Only "getDuration" is handled. Arguments must be a map holding a "url" string. The reply is
     * the METADATA_KEY_DURATION text, which is milliseconds, converted to Int.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getDuration") {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource((call.arguments as Map<*, *>)["url"] as String?)
                val value: String? = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if (value == null) {
                    result.error("NO_DURATION", "Duration metadata is absent", null)
                } else {
                    result.success(value.toInt())
                }
            } finally {
                mmr.release()
            }
        } else {
            result.notImplemented()
        }
    }
}

/*
 * Exposes the image_compress method channel to Flutter. On engine attach, or on legacy
 * registration, it creates the channel and installs a new plugin instance as its handler;
 * onMethodCall then routes each call by method name. compressImage goes to CompressListHandler,
 * which replies later from its thread pool, while getPlatformVersion is answered at once.
 */
package com.obravex.image_compress

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class ImageCompressPlugin : MethodCallHandler, FlutterPlugin {
  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
    channel?.setMethodCallHandler(ImageCompressPlugin())
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel?.setMethodCallHandler(null)
    channel = null
  }


  companion object {
    private const val CHANNEL_NAME = "image_compress"
    /**
     * Held in the companion, so one channel is shared by all instances; detaching removes its
     * handler and clears it.
     */
    private var channel: MethodChannel?=null

    // Registration through the legacy Registrar API; mirrors onAttachedToEngine.
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      channel = MethodChannel(registrar.messenger(), CHANNEL_NAME)
        channel?.setMethodCallHandler(ImageCompressPlugin())
    }
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else if (call.method == "compressImage") {
      CompressListHandler(call, result).handle()
    } else {
      result.notImplemented()
    }
  }
}

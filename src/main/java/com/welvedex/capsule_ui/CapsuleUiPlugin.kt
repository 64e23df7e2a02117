/*
 * Gives Flutter a plugin that answers Dart method calls on two channels, "capsule_ui" and
 * "capsule_ui/loadImage", which share a single handler, onMethodCall. When the engine attaches the
 * plugin, it creates both channels and registers itself on them. Detaching clears both handlers.
 * registerWith does the same wiring for the older registrar embedding, using a new instance that
 * it does not keep in the fields.
 */
package com.welvedex.capsule_ui

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

class CapsuleUiPlugin: FlutterPlugin, MethodCallHandler {
  private lateinit var channel : MethodChannel
  private lateinit var channelImage : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "capsule_ui")
    channelImage = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "capsule_ui/loadImage")
    channel.setMethodCallHandler(this)
    channelImage.setMethodCallHandler(this)
  }

  /**
   * Dispatches only on the method name, never on the channel a call came from, so either channel
   * answers both names; any other name gets notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else if(call.method == "loadImage") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    channelImage.setMethodCallHandler(null)
  }


  companion object {
    @JvmStatic
    fun registerWith(registrar: PluginRegistry.Registrar) {
      val channel = MethodChannel(registrar.messenger(), "capsule_ui")
      val channelImage = MethodChannel(registrar.messenger(), "capsule_ui/loadImage")
      val capsuleUiPlugin = CapsuleUiPlugin()
      channel.setMethodCallHandler(capsuleUiPlugin)
      channelImage.setMethodCallHandler(capsuleUiPlugin)
    }
  }

}

/*
 * Flutter plugin that answers getPlatformVersion on the "zyhttp_flutter" channel with the Android
 * release string and reports any other method as not implemented; it can be registered through a
 * FlutterPluginBinding or through the static registerWith for a Registrar.
 */
package com.welvedex.zyhttp_flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class ZyhttpFlutterPlugin : FlutterPlugin, MethodCallHandler {

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "zyhttp_flutter")
        // The handler is a new instance rather than this; the class holds no state, so both answer
        // alike.
        channel.setMethodCallHandler(ZyhttpFlutterPlugin())
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${android.os.Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    companion object {
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            val channel = MethodChannel(registrar.messenger(), "zyhttp_flutter")
            channel.setMethodCallHandler(ZyhttpFlutterPlugin())

        }
    }
}

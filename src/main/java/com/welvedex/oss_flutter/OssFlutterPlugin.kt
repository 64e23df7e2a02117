/*
 * Creates an OssChannel when the engine attaches and hands it to the OssManager singleton, which
 * destroys it on detach.
 */
package com.welvedex.oss_flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin

class OssFlutterPlugin : FlutterPlugin {
    /**
     * Kept here, but OssManager holds the reference that uploads use.
     */
    private lateinit var ossChannel: OssChannel
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val binaryMessenger = flutterPluginBinding.binaryMessenger
        ossChannel = OssChannel(binaryMessenger)
        OssManager.instance.setChannel(ossChannel)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        OssManager.instance.destroy()
    }
}

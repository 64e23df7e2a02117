/*
 * Runs the "oss_flutter" channel in both directions. uploadFile asks Dart to upload with
 * "uploadFileByPath". Dart reports back through "uploadSuccess", "uploadFail" and "progress",
 * matched by a random uuid. Success or failure removes the pending callback, while progress leaves
 * it in place.
 */
package com.welvedex.oss_flutter

import com.welvedex.oss_flutter.model.Result
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.util.UUID

class OssChannel(binaryMessenger: BinaryMessenger) : MethodCallHandler {
    private val channelName = "oss_flutter"
    /**
     * Nullable so destroy can drop it; after that, invokeMethod does nothing.
     */
    private var ossChannel: MethodChannel? = null
    private fun invokeMethod(method: String, map: Map<String, String>) {
        ossChannel?.invokeMethod(method, map)
    }

    fun destroy() {
        ossChannel?.setMethodCallHandler(null)
        ossChannel = null
    }

    /**
     * Pending uploads keyed by uuid; an entry leaves only on a success or fail message.
     */
    private val resultMap = mutableMapOf<String,UploadResult>()
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Throws if the arguments are not a map.
        val map = call.arguments as Map<*,*>
        val uuId = map["uuid"]?.toString()
        when (call.method) {
            "uploadSuccess"->{
                // Parsed through its string form, so 200 becomes "200" and then 200; a non-numeric
                // value throws NumberFormatException.
                val code = map["code"].toString().toInt()
                val url = map["url"].toString()
                resultMap.remove(uuId)?.onSuccess(code, Result( url))
            }
            "uploadFail"->{
                val code = map["code"].toString().toInt()
                val error = map["errorMsg"].toString()
                resultMap.remove(uuId)?.onFail(code, error)
            }
            "progress"->{
                val current = map["current"].toString().toDouble()
                val total = map["total"].toString().toDouble()
                // Read without removal, so later progress events reach the same callback.
                resultMap[uuId]?.onProgress(current, total)
            }
        }
    }
    fun uploadFile(data:MutableMap<String,String>,result: UploadResult){
        val uuid = UUID.randomUUID().toString()
        // The uuid is written into the caller's own map.
        data["uuid"] = uuid
        resultMap[uuid] = result
        invokeMethod("uploadFileByPath",data)
    }

    /**
     * This must come after the property initializers; placed earlier, channelName would still be
     * null and the ossChannel = null initializer would overwrite the channel.
     */
    init {
        val channel = MethodChannel(binaryMessenger, channelName)
        channel.setMethodCallHandler(this)
        ossChannel = channel
    }
}

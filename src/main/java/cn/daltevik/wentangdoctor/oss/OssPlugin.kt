/*
 * Exposes OSS file uploads to Flutter over the "oss_plugin" method channel. The first upload call
 * builds an OssService from the call's credentials, and later calls reuse it and only refresh the
 * credentials through updateToken. Each upload registers a DefaultOssServiceListener that holds
 * the channel and the Result, then stores the returned task in taskMap, both keyed by "filePath".
 * "cancelUpload" looks up that same key. The upload branches never answer the Result themselves;
 * they hand it to the listener.
 */
package cn.daltevik.wentangdoctor.oss

import android.content.Context
import androidx.annotation.NonNull
import cn.daltevik.wentangdoctor.oss.auth.ZYOSSAuthCredentialsProvider
import cn.daltevik.wentangdoctor.oss.listener.DefaultOssServiceListener
import cn.daltevik.wentangdoctor.oss.service.OssService
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class OssPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  /**
   * Set in onAttachedToEngine, which must run before the first upload because initOSS passes this
   * context to OSSClient.
   */
  private var context: Context? = null
  /**
   * Keyed by "filePath". A second upload with the same path replaces the stored task, and entries
   * are removed only by cancelUpload.
   */
  private var taskMap = mutableMapOf<String?, OSSAsyncTask<*>?>()
  private var ossService: OssService? = null
  private var credentialProvider: ZYOSSAuthCredentialsProvider? = null

  /**
   * Runs only on the first upload. The endpoint is fixed, and credentials from later calls reach
   * the provider only through updateToken.
   */
  private fun initOSS(map: Map<String, String>): OssService {
    credentialProvider = ZYOSSAuthCredentialsProvider(
      map["accessId"],
      map["accessSecret"],
      map["securityToken"],
      map["expire"],
    )

    val conf = ClientConfiguration().apply {
      // Values are in milliseconds: 15 * 1000 = 15000 ms.
      connectionTimeout = 15 * 1000 // 连接超时 15 秒
      socketTimeout = 15 * 1000 // socket 超时 15 秒
      maxConcurrentRequest = 5 // 最大并发请求数
      maxErrorRetry = 2 // 失败后最大重试次数
    }
    val oss = OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf)
    return OssService(context, oss)
  }

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "oss_plugin")
    channel.setMethodCallHandler(this)
    context = flutterPluginBinding.applicationContext
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    when (call.method) {
      "upload" -> {
        // The cast is unchecked. Missing keys come back as null and are passed through unchanged.
        val map = call.arguments as Map<String, String>
        if (ossService == null) {
          ossService = initOSS(map)
        }
        val filePath = map["filePath"]
        credentialProvider?.updateToken(
          map["accessId"],
          map["accessSecret"],
          map["securityToken"],
          map["expire"],
        )
        // The listener is registered before the task starts, so it is already in place when the
        // upload reports back.
        ossService?.addListener(map["filePath"], DefaultOssServiceListener(map["filePath"], channel, result))
        val asyncTask = ossService?.asyncPutObject(
          map["filePath"],
          map["localFilePath"],
          map["bucket"],
          map["callBackUrl"],
          map["callbackBody"],
        )
        taskMap[filePath] = asyncTask
      }
      "resumableUpload" -> {
        val map = call.arguments as Map<String, String>
        if (ossService == null) {
          ossService = initOSS(map)
        }
        credentialProvider?.updateToken(
          map["accessId"],
          map["accessSecret"],
          map["securityToken"],
          map["expire"],
        )
        ossService?.addListener(map["filePath"], DefaultOssServiceListener(map["filePath"], channel,result))
        val asyncTask = ossService?.asyncResumableUpload(
          map["filePath"],
          map["localFilePath"],
          map["bucket"],
          map["callBackUrl"],
          map["callbackBody"],
        )
        taskMap[map["filePath"]] = asyncTask
      }
      "cancelUpload" -> {
        val arguments = call.arguments
        // The raw argument is the key, so Flutter must send the same "filePath" string it used for
        // the upload.
        val task = taskMap[arguments]
        task?.let {
          // Only a running task is cancelled, but its entry is removed either way. An unknown key
          // still gets success(null).
          if (!it.isCompleted && !it.isCanceled) {
            it.cancel()
          }
          taskMap.remove(arguments)
        }
        result.success(null)
      }
      "multipartUpload" -> {

      }
      "enableLog" -> {
        OSSLog.enableLog()
        result.success(null)
      }
      "disableLog" -> {
        OSSLog.disableLog()
        result.success(null)
      }
      else -> {
        result.notImplemented()
      }
    }
  }
}

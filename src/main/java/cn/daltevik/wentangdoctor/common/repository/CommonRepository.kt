/*
 * Fetches a JSON config chosen by build flavor and passes its raw text downstream unchanged. As a
 * side effect it stores the config's hangup duration in shared preferences. The URL gets a
 * timestamp query and is requested through ZyHttp. The map step parses and saves the value before
 * returning the original string.
 */
package cn.daltevik.wentangdoctor.common.repository

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.BuildConfig
import cn.daltevik.wentangdoctor.common.repository.data.UseFlutter

import com.peldebex.avchat.manager.ext.GsonUtils
import com.welletix.jkysbase.SpUtil
import com.welvedex.http.ZyHttp

import io.reactivex.Observable

class CommonRepository {

    companion object {
        fun medicationApplicationConfigUrl(): Observable<String> {
            // Starts as the production URL; only the "qa" and "pre" flavors replace it, so any
            // other flavor name falls back to production.
            var flutterUrl: String

            val timestamp = System.currentTimeMillis()
            val isQa = BuildConfig.FLAVOR == "qa"
            // 正式环境
            flutterUrl = "https://static.91jkys.com/dms/8f299560ce669a6a9618988fc4e6af39.json"
            if (isQa) {
                // 测试环境
                flutterUrl =
                    "https://static.qa.91jkys.com/dms/f99e889628b4b2feac650ba523d7ef8e.json"
            } else {
                if (BuildConfig.FLAVOR == "pre") {
                    flutterUrl =
                        "https://static.pre.91jkys.com/dms/bbfaf1959c6eb88e17b3f6c2e2fbce4a.json"
                } else {
                    if (BuildConfig.FLAVOR == "pro") {
                        flutterUrl =
                            "https://static.91jkys.com/dms/8f299560ce669a6a9618988fc4e6af39.json"
                    }
                }
            }
            // The current time in milliseconds is appended as a query parameter, so the URL
            // differs on each call.
            flutterUrl += "?timestamp=${timestamp}"
            var observable = ZyHttp.GET(flutterUrl).toObservable()
            return observable.map {
                try {
                    // If parsing throws, the exception is caught below and nothing is stored; a
                    // null hangupDuration in the parsed object is saved as 2.
                    val useFlutter = GsonUtils.INSTANCE.fromJson(it, UseFlutter::class.java)
                    SpUtil.putInt(
                        App.context,
                        "hangupDuration",
                        useFlutter.hangupDuration ?: 2
                    )
                } catch (e: Exception) {
                }
                // The raw response text is emitted whether or not parsing succeeded, so
                // subscribers do their own parsing.
                return@map it
            }
        }
    }
}

/*
 * Posts a ReportBean to the tracker server as JSON. postLog uses the log_native.gif endpoint and
 * uploadLog uses the one under /f2e. Each call first changes the given bean by setting a fresh
 * utoken and the current time. It then serializes the bean and sends it, with the tracker key and
 * that time in the query string and the user agent in the app-Info header. Results reach the
 * caller only through the RequestListener: onSuccess(true) on success, onError with the server's
 * code on failure, or "-1000" when the try block throws.
 */
package com.welvedex.zytracker.net.operation

import com.welvedex.http.ZyHttp
import com.welvedex.http.callback.ApiCallback
import com.welvedex.zytracker.ZYTracker
import com.welvedex.zytracker.base.http.HttpConfig
import com.welvedex.zytracker.base.http.RequestListener
import com.welvedex.zytracker.net.ReportBean
import com.welvedex.zytracker.getUserId
import com.welvedex.zytracker.utils.JsonUtil
import com.welvedex.zytracker.utils.LogUtils
import com.welvedex.zytracker.utils.TrackerTool

class OperationManager {
    companion object {
        fun postLog(trackerKey: String, reportBean: ReportBean<*>, requestListener: RequestListener<Boolean>) {
            try {
                // Recomputed on every call from appId, deviceId and the current user id, so
                // resending the same bean picks up a token for whichever user is set at that
                // moment.
                reportBean.utoken = TrackerTool.createUToken(reportBean.appId, reportBean.deviceId, getUserId())
                // Set before serializing so the body's customTime and the URL's time parameter
                // carry the same value, for example 1700000000000 in both.
                reportBean.customTime = System.currentTimeMillis()
                val data = JsonUtil.instance.requestObjectBean(reportBean)
                LogUtils.i("start upload event！！！")
                ZyHttp.POST(HttpConfig.getRootUrl() + "/log_native.gif?trackKey=" + trackerKey + "&time=" + reportBean.customTime)
                        .addHeader("app-Info", ZYTracker.Config.userAgent)
                        .setJson(data)
                        .request(object : ApiCallback<String>() {
                            override fun onFail(code: Int, message: String?) {
                                LogUtils.i("upload Event failed！！！reason：$message")
                                requestListener.onError(code.toString(), message, null)
                            }

                            override fun onSuccess(data: String) {
                                LogUtils.i("upload Event success！！！")
                                requestListener.onSuccess(true)
                            }
                        })
            } catch (e: Exception) {
                // "-1000" marks an exception thrown while building or starting the request, which
                // keeps it apart from the server codes passed on by onFail.
                requestListener.onError("-1000", e.message, null)
                LogUtils.e("upload Event failed！！！reason：${e.message}")
            }


        }

        /**
         * Follows the same steps as postLog but posts to the /f2e/log_native.gif path.
         */
        fun uploadLog(trackerKey: String, reportBean: ReportBean<*>, requestListener: RequestListener<Boolean>) {
            LogUtils.i("start upload Log！！！")
            try {
                reportBean.utoken = TrackerTool.createUToken(reportBean.appId, reportBean.deviceId, getUserId())
                reportBean.customTime = System.currentTimeMillis()
                val data = JsonUtil.instance.requestObjectBean(reportBean)

                ZyHttp.POST(HttpConfig.getRootUrl() + "/f2e/log_native.gif?trackKey=" + trackerKey + "&time=" + reportBean.customTime)
                        .addHeader("app-Info", ZYTracker.Config.userAgent)
                        .setJson(data)
                        .request(object : ApiCallback<String>() {
                            override fun onFail(code: Int, message: String?) {
                                LogUtils.i("upload Log failed！！！reason：$message")
                                requestListener.onError(code.toString(), message, null)
                            }

                            override fun onSuccess(data: String) {
                                LogUtils.i("upload Log success！！！")
                                requestListener.onSuccess(true)
                            }
                        })

            } catch (e: Exception) {
                LogUtils.e("upload Log failed！！！reason：${e.message}")
                requestListener.onError("-1000", e.message, null)
            }
        }
    }
}

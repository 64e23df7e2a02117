/*
 * Reports each stage of an audio/video call (start, connect, end, error) to a record endpoint, and
 * some stages also to the event tracker. Each callback parses the group id out of the call's JSON
 * payload and builds a flat string map with an action value. It hands that map to request, which
 * posts it in the background with RetryWithDelay and ignores the outcome. onEvent forwards generic
 * events to the tracker only when the privacy flag is set.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat

import cn.daltevik.wentangdoctor.business.utils.GsonUtils
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.thirdparty.yunxin.CallingInfoData

import com.peldebex.avchat.manager.interfaces.AVChatLogSaveInterface
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.JkysLog
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper
import com.welletix.utils.TrackerController
import com.welvedex.http.ZyHttp

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 音视频通话埋点
 */
class AvChatLogSaveImpl : AVChatLogSaveInterface {

    val RECORD_VIDEO = "api/drugstore/1.0/record_video"
    private val RETRY_DELAY = 3000

    /**
     * The request is fire-and-forget: the observer is empty, so responses and final errors are
     * dropped. retry is the retry limit, and with 0 the first failure ends the request at once.
     */
    private fun request(map: MutableMap<String, String>, retry: Int) {
        ZyHttp.POST(RECORD_VIDEO)
                .addParams(map)
                .toObservable()
                .retryWhen(RetryWithDelay(retry, RETRY_DELAY))
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}

                    override fun onNext(t: String) {}
                })
    }

    override fun acceptTime(data: String?, f2: String?, f3: String?, channelId: Long?) {
        val map = HashMap<String, String>()
        // groupId comes from the data field of the CallingInfoData JSON. A null payload or a
        // missing groupId yields 0, and a null channelId is written as the text null.
        val uri = data?.let { GsonUtils.INSTANCE.fromJson(it, CallingInfoData::class.java).data?.groupId } ?: 0L
        map["action"] = "connect"
        map["channelId"] = "$channelId"
        map["groupId"] = "$uri"
        // Only the connect report retries without a practical limit. It retries every 3000 ms
        // until it succeeds or gets an auth error.
        request(map, Integer.MAX_VALUE)
        TrackerController.pushCustomEvent("zyys_yx_app_av_doctor_accept_time", map)
    }

    override fun callTime(data: String?, f2: String?, f3: String?, doctorUid: Long?) {
        val map = HashMap<String, String>()
        val uri = data?.let { GsonUtils.INSTANCE.fromJson(it, CallingInfoData::class.java).data?.groupId } ?: 0L
        map["action"] = "start"
        map["startUserId"] = "$doctorUid"
        map["groupId"] = "$uri"
        request(map, 0)
        TrackerController.pushCustomEvent("zyys_yx_app_av_doctor_call_time", map)
    }

    override fun errUpload(data: String?, s: String?, channelId: Long?) {
        val map = HashMap<String, String>()
        val uri = data?.let { GsonUtils.INSTANCE.fromJson(it, CallingInfoData::class.java).data?.groupId } ?: 0L
        map["error"] = s ?: "unknown"
        map["action"] = "end"
        map["channelId"] = "$channelId"
        map["groupId"] = "$uri"
        request(map, 0)
    }

    override fun hangupTime(data: String?, f2: String?, time: Long?, channelId: Long?) {
        val map = HashMap<String, String>()
        val uri = data?.let { GsonUtils.INSTANCE.fromJson(it, CallingInfoData::class.java).data?.groupId } ?: 0L
        map["action"] = "end"
        map["endUserId"] = "${BaseCommonUtil.getUid()}"
        // videoTime is sent only for a positive duration, so for 0 the key is left out of the map.
        if (time!! > 0) {
            map["videoTime"] = "$time"
        }
        map["channelId"] = "$channelId"
        map["groupId"] = "$uri"
        request(map, 0)
    }

    override fun onEvent(event: MutableMap<String, Any>) {
        if (!LanvavioManagerHelper.getInstance().hasPrivacy) {
            return
        }

        try {
            // This changes the caller's own map. A non-String eventId throws ClassCastException,
            // which is caught below, and a missing eventId sends nothing.
            event.put("from", "doctor")
            (event["eventId"] as String?)?.let {
                TrackerController.pushCustomEventStr(it, event.toJson())
            }
        } catch (e: Exception) {
            JkysLog.d(TAG, e.message)
        }
    }

    companion object {
        const val TAG = "AVChatLogSaveImpl"
    }
}

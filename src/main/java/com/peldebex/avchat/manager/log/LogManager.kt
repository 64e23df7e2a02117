/*
 * Gathers call-log events and forwards them, off the calling thread, either to the log-save
 * interface held in AVChatKitManager's config or to HttpManager for channel and room status
 * reports. The parameter-based onEvent builds a field map inside a coroutine and then passes it to
 * the map-based onEvent, which hands it to that interface. sponsorData, extraData and scene are
 * shared mutable state: the first two serve as default arguments and scene is read while the map
 * is built. When no config or interface is set, the forwarding calls do nothing, and any exception
 * is swallowed or only printed.
 */
package com.peldebex.avchat.manager.log

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.beans.CallingInfoExtra
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.ext.GsonUtils
import com.peldebex.avchat.manager.interfaces.AVChatLogSaveInterface
import com.peldebex.avchat.manager.net.HttpManager
import com.peldebex.avchat.manager.repository.ChannelState
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.isNetworkConnected
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 上传日志数据的管理类
 */
object LogManager : AVChatLogSaveInterface {

    /**
     * 当前主叫
     */
    var sponsorData: String? = null

    /**
     * 当前传递值
     */
    var extraData: String? = null

    /**
     * 场景类型
     */
    var scene: String? = null

    /**
     * 版本号
     */
    const val version = "2.4.1-SNAPSHOT"

    /**
     * One scope on the IO pool serves every method here and is never cancelled; each call launches
     * its own coroutine, so two events sent back to back can reach the interface in either order.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The defaults extra and sponsor take extraData and sponsorData at the moment of the call,
     * while scene is read later inside the coroutine, so a change to scene made after the call can
     * still appear in the event.
     */
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("SimpleDateFormat")
    fun onEvent(
        eventId: String,                //上报事件，必填选项
        eventVal: String? = null, //事件值
        extra: String? = extraData,         //当前透传值
        state: CallStateEnum? = null,   //当前通话状态
        roomId: String? = null,         //房间roomId
        name: String? = null,    //通道类型
        desc: String? = null,           //上报事件说明
        currentAccount: String? = null, //当前登录用户
        sponsor: String? = sponsorData,         //主叫 （非当前用户）
        receiveAccount: String? = null, //被叫
        channelLoginState: String? = null, //当前登录状态
    ) {
        // The debug log runs on the caller's thread before launching, so it appears even if
        // building or forwarding the map fails.
        Log.d("dev_avChatLog", "$eventId # $state $eventVal $desc")
        coroutineScope.launch {
            try {
                val data = mutableMapOf<String, Any?>()
                data["eventId"] = eventId
                // Network state and local time are taken when the coroutine runs, which can be
                // slightly later than the call; the time has second precision in the device's time
                // zone.
                data["netState"] = isNetworkConnected(ContextUtils.context)
                data["localTime"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

                if (currentAccount != null) {
                    data["accountId"] = currentAccount
                }

                if (name != null) {
                    data["channelType"] = name
                }

                if (roomId != null) {
                    data["roomId"] = roomId
                }
                // A null state is not equal to INVALID, so the callState key is also stored, with
                // a null value, when no state is passed.
                if (state != CallStateEnum.INVALID) {
                    data["callState"] = state
                }

                // TextUtils.isEmpty is true for both null and "", so the !! after it cannot throw.
                if (!TextUtils.isEmpty(eventVal)) {
                    data["eventVal"] = eventVal!!
                }

                if (!TextUtils.isEmpty(desc)) {
                    data["desc"] = desc!!
                }
                if (!TextUtils.isEmpty(sponsor)) {
                    data["sponsor"] = sponsor!!
                }
                if (!TextUtils.isEmpty(receiveAccount)) {
                    data["receiveAccount"] = receiveAccount!!
                }
                if (!TextUtils.isEmpty(scene)) {
                    data["scene"] = scene
                }
                if (!TextUtils.isEmpty(channelLoginState)) {
                    data["channelLoginState"] = channelLoginState!!
                }
                data["libVersion"] = version

                // The extra string is parsed three ways: as a CallingInfoExtra bean, as the source
                // of linkId, and as a JSON object whose "data" entries are merged into the top
                // level.
                if (!TextUtils.isEmpty(extra)) {
                    extra?.let {
                        try {
                            val extraBean = GsonUtils.INSTANCE.fromJson(
                                extra, CallingInfoExtra::class.java
                            )
                            data["extraData"] = extraBean
                            data["linkId"] = extraBean.data?.linkId
                            // If extra has no "data" object this throws, leaving extraData and
                            // linkId in the map but skipping the merge.
                            val extraMap = JSONObject(extra).getJSONObject("data")
                            // putAll overwrites earlier keys, so a "data" entry named, for
                            // example, eventId or roomId replaces the value set above.
                            data.putAll(
                                GsonUtils.INSTANCE.fromJson(
                                    extraMap.toString(), MutableMap::class.java
                                ) as Map<String, Any>
                            )
                        } catch (e: Exception) {
                        }
                    }

                }
                // The map can still hold null values (callState, linkId) despite the cast; it is
                // forwarded synchronously within this coroutine.
                onEvent(data as MutableMap<String, Any>)
            } catch (e: Exception) {

            }
        }
    }


    /**
     * 拨打和接听 耗时操作
     */
    override fun callTime(
        extraData: String?, sendAccount: String?, receiveAccount: String?, callId: Long?
    ) {
        // callTime, acceptTime, hangupTime and errUpload each forward their arguments unchanged to
        // the configured interface on the IO pool.
        coroutineScope.launch {
            try {
                AVChatKitManager.avChatConfig?.logSaveInterface?.callTime(
                    extraData, sendAccount, receiveAccount, callId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 接听 耗时操作
     */
    override fun acceptTime(
        extraData: String?, sendAccount: String?, receiveAccount: String?, callId: Long?
    ) {
        coroutineScope.launch {
            try {
                AVChatKitManager.avChatConfig?.logSaveInterface?.acceptTime(
                    extraData, sendAccount, receiveAccount, callId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 拒绝  挂断 耗时操作
     */
    override fun hangupTime(extraData: String?, account: String?, videoTime: Long?, callId: Long?) {
        coroutineScope.launch {
            try {
                AVChatKitManager.avChatConfig?.logSaveInterface?.hangupTime(
                    extraData, account, videoTime, callId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //自定义数据上报
    override fun onEvent(event: MutableMap<String, Any>) {
        try {
            // Unlike the other overrides this runs on the caller's thread; the parameter-based
            // onEvent already calls it from its coroutine.
            AVChatKitManager.avChatConfig?.logSaveInterface?.onEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 错误日志上传
     */
    override fun errUpload(extraData: String?, err: String?, callId: Long?) {
        coroutineScope.launch {
            try {
                AVChatKitManager.avChatConfig?.logSaveInterface?.errUpload(
                    extraData, err, callId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 更新通道服务状态
     */
    fun channelState(status: ChannelState, channel: String) {
        coroutineScope.launch {
            try {
                // Only the state value of the ChannelState is sent, together with the channel
                // name.
                HttpManager.updateChannelStatus(status.state, channel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 更新房间ID
     */
    fun roomId(channel: String, newRoomId: String, oldRoomId: String) {
        coroutineScope.launch {
            try {
                // Both the new and the previous room ID are sent so the server can relate them.
                HttpManager.updateRoomId(channel, newRoomId, oldRoomId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 更新房间状态
     */
    fun roomState(channel: String, roomId: String, status: RoomState) {
        coroutineScope.launch {
            try {
                // The RoomState is reduced to its value before sending.
                HttpManager.updateRoomStatus(channel, roomId, status.value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
    异常上报
     */
    fun errorUpload(channel: String, roomId: String? = null, code: String, msg: String?) {
        coroutineScope.launch {
            try {
                HttpManager.reportException(channel, roomId, code, msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 通话质量
     */
    fun callQuality(channel: String, roomId: String? = null, qualityGrade: String) {
        coroutineScope.launch {
            try {
                HttpManager.reportDataQuality(channel, roomId, qualityGrade)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}

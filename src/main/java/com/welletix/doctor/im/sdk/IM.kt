package com.welletix.doctor.im.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import cn.daltevik.wentangdoctor.business.bean.NullableData

import com.welletix.doctor.business.utils.time.TimeManager
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.event.ReveiverEventKt
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.core.IMService
import com.welletix.doctor.im.sdk.core.mass.MassMessageSource
import com.welletix.doctor.im.sdk.repo.impl.ChatRemoteRepository

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicLong

/**
 * The app's entry to IM: starts and stops IMService (which holds the socket and the message
 * database), asks the server about groups, and hands on what IMService reports by broadcast
 * (forced logout, errors, server events) as observables.
 */
object IM {
    private val TAG = "doctor_im:" + IM::class.java.simpleName

    /** Base of the share-im-center HTTP calls; ends with "/". */
    @JvmField
    var IM_BASE_URL: String = "https://apigw.91jkys.com/"

    /** The IM socket's URL, on the same host as IM_BASE_URL. */
    @JvmField
    var IM_WS_URL: String = toWsUrl(IM_BASE_URL)

    private val logoutSubject = PublishSubject.create<String>()
    private val imErrorSubject = PublishSubject.create<String>()
    private val drugstoreFinishMessageSubject = PublishSubject.create<Long>()
    private val drugStoreChangeSpeakStatusSubject = PublishSubject.create<String>()
    private val inquiryOrderStatusSubject = PublishSubject.create<String>()
    private val grabbingOrderListSubject = PublishSubject.create<String>()
    private val drugstoreRefreshSubject = PublishSubject.create<String>()

    private val lastClientId = AtomicLong(0)

    /** The application context IM's receiver is registered with. */
    @Volatile
    private var receiverContext: Context? = null

    /** The broadcasts IMService sends, each with the extra holding its text, and the subject it feeds. */
    private val textEvents = mapOf(
            ReveiverEventKt.RECEIVER_ACTION_IM_LOGOUT to (ReveiverEventKt.RECEIVER_ACTION_KEY_IM_LOGOUT to logoutSubject),
            ReveiverEventKt.RECEIVER_ACTION_IM_ERROR to (ReveiverEventKt.RECEIVER_ACTION_KEY_ERROR_REASON to imErrorSubject),
            ReveiverEventKt.RECEIVER_ACTION_DRUGSTORE_CHANGE_CHAT_SPEAK_STATUS to
                    (ReveiverEventKt.RECEIVER_ACTION_KEY_DRUGSTORE_CHANGE_CHAT_SPEAK_STATUS to drugStoreChangeSpeakStatusSubject),
            ReveiverEventKt.RECEIVER_ACTION_INQUIRY_ORDER_STATE to
                    (ReveiverEventKt.RECEIVER_ACTION_KEY_INQUIRY_ORDER_STATE to inquiryOrderStatusSubject),
            ReveiverEventKt.RECEIVER_ACTION_GRABBING_ORDER_LIST to
                    (ReveiverEventKt.RECEIVER_ACTION_KEY_GRABBING_ORDER_LIST to grabbingOrderListSubject),
            ReveiverEventKt.RECEIVER_ACTION_DRUGSTORE_REFRESH to
                    (ReveiverEventKt.RECEIVER_ACTION_KEY_DRUGSTORE_REFRESH to drugstoreRefreshSubject)
    )

    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == ReveiverEventKt.RECEIVER_ACTION_AVCHAT_FINISH_MESSAGE) {
                drugstoreFinishMessageSubject.onNext(
                        intent.getStringExtra(ReveiverEventKt.RECEIVER_ACTION_KEY_AVCHAT_FINISH_MESSAGE)?.toLongOrNull() ?: -1L)
                return
            }
            val (key, subject) = textEvents[action] ?: return
            subject.onNext(intent.getStringExtra(key) ?: "")
        }
    }

    private fun toWsUrl(baseUrl: String): String {
        val host = when {
            baseUrl.startsWith("https://") -> "wss://" + baseUrl.removePrefix("https://")
            baseUrl.startsWith("http://") -> "ws://" + baseUrl.removePrefix("http://")
            else -> baseUrl
        }
        return (if (host.endsWith("/")) host else "$host/") + "share-im-ws"
    }

    @Synchronized
    private fun registerReceiver(context: Context) {
        val appContext = context.applicationContext
        if (receiverContext === appContext) return
        val filter = IntentFilter(ReveiverEventKt.RECEIVER_ACTION_AVCHAT_FINISH_MESSAGE)
        textEvents.keys.forEach { filter.addAction(it) }
        appContext.registerReceiver(eventReceiver, filter)
        receiverContext = appContext
    }

    private fun startService(context: Context, type: String, extras: Intent.() -> Unit = {}) {
        registerReceiver(context)
        val intent = Intent(context, IMService::class.java)
        intent.putExtra(IMService.IM_TYPE, type)
        intent.extras()
        context.startService(intent)
    }

    /**
     * Points IM at another gateway host (test settings): the HTTP calls and, from the next start,
     * the socket.
     */
    fun editImBaseUrl(baseUrl: String) {
        IM_BASE_URL = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        IM_WS_URL = toWsUrl(IM_BASE_URL)
    }

    /**
     * Logs the config's user in on the socket of its URL; the service keeps the config for its
     * restarts.
     */
    fun start(config: IMConfig) {
        val params = config.createParams()
        IMLog.i(TAG, "start wsUrl=${params.wsUrl} userId=${params.user?.userId}")
        startService(config.context, IMService.IM_TYPE_LOGIN) {
            putExtra(IMService.IM_PATAMS_CONFIG, params)
        }
    }

    fun logout(context: Context) {
        startService(context, IMService.IM_TYPE_LOGOUT)
    }

    /** Drops the group and its messages from the local database. */
    fun doUnbindGroup(context: Context, groupId: Long) {
        startService(context, IMService.IM_TYPE_UNBIND_GROUP) {
            putExtra(IMService.IM_PATAMS_GROUP_ID, groupId)
        }
    }

    fun triggerHealthManagerUnreadGroups(context: Context) {
        startService(context, IMService.IM_TYPE_TRIGGER_SEARCH_DB_COUNT_HEALTH_MANAGER_UNREAD_GROUPS)
    }

    /** The server's time (as calibrated from its responses), in milliseconds. */
    fun currentTimeMillis(): Long = TimeManager.INSTANCE.serviceTime

    /** A new message's client id: the current time, raised above every id given before. */
    fun createMessageClientId(): Long {
        while (true) {
            val last = lastClientId.get()
            val now = currentTimeMillis()
            val next = if (now > last) now else last + 1
            if (lastClientId.compareAndSet(last, next)) return next
        }
    }

    fun queryOrCreateGroup(groupType: GroupType, id: Long): Observable<NullableData<ServerGroupInfo>> =
            ChatRemoteRepository.INSTANCE.queryOrCreateGroup(groupType, id)

    fun getGroupInfo(groupId: Long): Observable<NullableData<ServerGroupInfo>> =
            ChatRemoteRepository.INSTANCE.getGroupInfo(groupId)

    fun getDrugStoreGroupInfo(groupId: Long): Observable<NullableData<ServerGroupInfo>> =
            ChatRemoteRepository.INSTANCE.getDrugStoreGroupInfo(groupId)

    fun sendMassMessage(patientIds: LongArray, text: String, imgs: List<String>?): Observable<NullableData<Any>> =
            MassMessageSource.sendMassMessage(patientIds, text, imgs)

    /** The reason the server logged this user out (another device, token expired …). */
    fun getLogoutObservable(): Observable<String> = logoutSubject.hide()

    fun getIMErrorObservable(): Observable<String> = imErrorSubject.hide()

    /** The chat group id of a finished consultation, -1 when unknown. */
    fun getDrugstoreFinishMessageObservable(): Observable<Long> = drugstoreFinishMessageSubject.hide()

    fun getDrugStoreChangeSpeakStatusObservable(): Observable<String> = drugStoreChangeSpeakStatusSubject.hide()

    fun getInquiryOrderStatusObservable(): Observable<String> = inquiryOrderStatusSubject.hide()

    fun getGrabbingOrderListObservable(): Observable<String> = grabbingOrderListSubject.hide()

    fun getDrugstoreRefreshObservable(): Observable<String> = drugstoreRefreshSubject.hide()
}

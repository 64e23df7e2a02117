/*
 * Connects a screen to the IM background service and serves it paged chat messages or conversation
 * lists. One of the two init overloads picks chat or group-list mode, stores its targets and binds
 * IMService. When the connection arrives, the binder channel is kept and the matching stub
 * callback is registered; service pushes come back through those stubs, move to the main thread
 * and reach the handler callback through a weak reference. getMessages and getGroups start a load
 * that, on refresh, first posts locally cached data, then fetches from the remote repository,
 * merges the server page with local storage through the channel and pushes the result into a
 * subject whose hidden view the caller observes. Paging state lives in the token and time fields,
 * which refresh resets, and destory must be called to unregister callbacks, unbind the service and
 * leave EventBus.
 */
package com.welletix.doctor.im.sdk.core

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import cn.daltevik.wentangdoctor.business.ext.globalGson
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.bean.ServerGroup
import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.client.ChatHandlerCallback
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupInfo
import com.welletix.doctor.im.sdk.client.GroupListPageType
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupUserRole
import com.welletix.doctor.im.sdk.client.GroupsCallback
import com.welletix.doctor.im.sdk.client.GroupsHandlerCallback
import com.welletix.doctor.im.sdk.client.IMChannel
import com.welletix.doctor.im.sdk.client.IMClient
import com.welletix.doctor.im.sdk.client.IMStatusListener
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.MessagesCallback
import com.welletix.doctor.im.sdk.client.PageData
import com.welletix.doctor.im.sdk.client.Resource
import com.welletix.doctor.im.sdk.client.UploadData
import com.welletix.doctor.im.sdk.client.UserData
import com.welletix.doctor.im.sdk.client.body.AudioMessage
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import com.welletix.doctor.im.sdk.client.body.MessageBody
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.ext.RxSchedulers
import com.welletix.doctor.im.sdk.repo.IChatRemoteRepository
import com.welletix.doctor.im.sdk.repo.impl.ChatRemoteRepository
import com.welletix.jkysbase.JkysLog
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The constructor registers the instance on EventBus, so each instance needs a matching destory
 * call; the Activity is the context used for binding and unbinding.
 */
class IMClientImpl(activity: Activity) : IMClient {

    companion object {
        private val TAG = "doctor_im:" + IMClientImpl::class.java.simpleName
        /**
         * Shared by all instances; every callback from the service is posted here so handler
         * callbacks run on the main thread.
         */
        private val mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Binder stub handed to the service in chat mode. Binder calls can arrive off the main thread,
     * so each one is posted to the main handler. The weak reference lets the client be collected
     * while the service still holds this stub; once the client is gone, the call is dropped
     * without notice.
     */
    class MessagesCallbackImpl(imClientImpl: IMClientImpl) : MessagesCallback.Stub() {
        private var imClientImplRef: WeakReference<IMClientImpl>? = WeakReference(imClientImpl)
        override fun newlyDatas(messages: MutableList<MessageData>) {
            IMLog.i(TAG, "newlyDatas ${globalGson.toJson(messages)}")
            mHandler.post {
                imClientImplRef?.get()?.chatHandlerCallback?.newlyDatas(messages)
            }
        }

        override fun notifyMsg(code: Int, msg: String?) {
            mHandler.post {
                imClientImplRef?.get()?.chatHandlerCallback?.notifyMsg(code, msg)
            }
        }

        override fun uploadFileCallback(uploadData: UploadData) {
            mHandler.post {
                imClientImplRef?.get()?.chatHandlerCallback?.uploadFileCallback(uploadData)
            }
        }
    }

    /**
     * Group-list counterpart of MessagesCallbackImpl. Unlike the chat stub, it reports a collected
     * client: it keeps the client's hash code from construction, because the weak reference can no
     * longer supply it, and posts that code as an IMClientRefIsNull event.
     */
    class GroupsCallbackImpl(imClientImpl: IMClientImpl) : GroupsCallback.Stub() {
        private val imClientCode = imClientImpl.hashCode()
        private var imClientImplRef: WeakReference<IMClientImpl>? = WeakReference(imClientImpl)
        override fun notifyGroups(groups: MutableList<GroupData>) {
            IMLog.i(TAG, "notifyGroups ${globalGson.toJson(groups)}")
            mHandler.post {
                val imClientImpl = imClientImplRef?.get()
                if (imClientImpl == null) {
                    IMLog.i(TAG, "notifyGroups IMClientImpl is recycled")
                    // Every registered IMClientImpl receives this on the main thread;
                    // onEventMainThread marks as disabled only the one whose hashCode equals this
                    // code.
                    EventBus.getDefault().post(IMClientRefIsNull(imClientCode))
                } else {
                    imClientImpl.groupsHandlerCallback?.notifyGroups(groups)
                }
            }
        }

        override fun notifyUnbindGroupSuccess(groupId: Long) {
            mHandler.post {
                // There is no collection check here: a cleared reference just drops the unbind
                // notice.
                imClientImplRef?.get()?.groupsHandlerCallback?.notifyUnbindGroupSuccess(groupId)
            }
        }

    }

    /**
     * Shared singleton repository used for the server list requests.
     */
    private val chatRemoteRepository: IChatRemoteRepository = ChatRemoteRepository.INSTANCE
    /**
     * Hot subjects: only subscribers present when a page is emitted receive it. Every load of the
     * same kind goes through the same subject, so one subscription sees refreshes and later pages
     * alike.
     */
    private val groupPageDataObservable by lazy { PublishSubject.create<Resource<PageData<GroupData>>>() }
    private val messagePageDataPublishSubject by lazy { PublishSubject.create<Resource<PageData<MessageData>>>() }
    /**
     * Created once per client, so the same stub object is used for binding and unbinding.
     */
    private val messagesCallback: MessagesCallback.Stub = MessagesCallbackImpl(this)
    private val groupsCallback: GroupsCallback.Stub = GroupsCallbackImpl(this)

    /**
     * Set in onServiceConnected and cleared on disconnect; most operations check it and fall back
     * to an empty, false or -1 result while it is null.
     */
    private var imChannel: IMChannel? = null
    /**
     * Chat-mode target, set only by the chat init overload; the message, send and read operations
     * need it.
     */
    private var group: GroupInfo? = null
    private var bizIds: Array<String>? = null
    /**
     * Group types for group-list mode; one groups callback is bound per type name, and getGroups
     * requires this to be set.
     */
    private var groupTyps: Array<GroupType>? = null
    /**
     * Result of the last bindService call; destory unbinds, and onReBindService rebinds, only when
     * it is true.
     */
    private var isBind: Boolean = false

    /**
     * Chosen by the init overload; decides which callbacks are bound on connect and unbound on
     * disconnect.
     */
    private var clientType: ClientType? = null
    private var chatHandlerCallback: ChatHandlerCallback? = null
    private var groupsHandlerCallback: GroupsHandlerCallback? = null
    private var groupListPageType: GroupListPageType? = null

    override fun isDisabled(): Boolean {
        return disabled
    }

    /**
     * Set only by onEventMainThread when an IMClientRefIsNull event carries this instance's hash
     * code.
     */
    private var disabled = false

    private var imStatusListener: IMStatusListener? = null
    private val activity = activity

    //分页查询参数
    private var groupStartTime: Long = 0
    /**
     * Group paging window: the start moves to now on each refresh, while the end keeps its initial
     * 0 in this class and is passed as the other bound of every request.
     */
    private var groupEndTime: Long = 0
    /**
     * Server paging tokens from the last successful page; cleared on refresh and passed in the
     * bizId position of the next load.
     */
    private var groupToken: String? = null
    private var messageToken: String? = null

    private var messageStartTime: Long = 0
    private var messageEndTime: Long = 0

    private var localLastMessageStartTime: Long = 0 //缓存数据服务器参数的最大createTime。最大createTime=服务器消息的最大createTime>缓存消息的最大createTime
    /**
     * Group counterpart of the message mark: reset to the refresh time, then raised to the largest
     * group update time seen in mergeLocalGroups.
     */
    private var localLastGroupStartTime: Long = 0

    /**
     * Both windows and both high-water marks start at construction time, so a first non-refresh
     * load still has a start bound.
     */
    init {
        groupStartTime = IM.currentTimeMillis()
        messageStartTime = IM.currentTimeMillis()
        localLastMessageStartTime = messageStartTime
        localLastGroupStartTime = groupStartTime
        // Paired with the unregister in destory; without it, onEventMainThread would never see
        // IMClientRefIsNull.
        EventBus.getDefault().register(this)
        IMLog.i(TAG, "init $activity")
    }

    /**
     * Emits one page into messagePageDataPublishSubject. On refresh, the cached page is read
     * through the channel and posted to the main thread first, so a screen can show it before the
     * server replies. Then the remote list is fetched, merged with local storage on the io
     * scheduler and delivered on the ui scheduler; an error becomes a failure resource instead of
     * ending the subject.
     */
    private fun loadMessages(refresh: Boolean, bizId: String?, groupId: Long, startTime: Long, endTime: Long, limit: Int) {
        val result = Observable.fromCallable {
            if (refresh) {
                //获取本地消息
                val localMessages = getLocalMessages(groupId, startTime, endTime, limit)
                // An empty cache posts nothing, so the first emission is the server page.
                if (!localMessages.isEmpty()) {
                    val localPageData = PageData(
                            addInitMessage(localMessages, refresh),
                            localMessages.size == limit,
                            refresh
                    )
                    mHandler.post { messagePageDataPublishSubject.onNext(Resource.success(localPageData)) }
                }
            }
            // Returns Unit only to chain into flatMap; the local page was already posted as a side
            // effect.
            Unit
        }.flatMap { chatRemoteRepository.getChatMessageList(groupId, bizId, limit, endTime, startTime) }
                .observeOn(RxSchedulers.io)
                .map { data ->
                    val serverData = data.get()!!
                    if (serverData.isSuccess) {
                        // The token is saved before merging so the next non-refresh call continues
                        // from this page.
                        messageToken = serverData.data?.nextToken
                        // Passes the high-water mark as it stands before this page;
                        // mergeLocalMessages raises it while walking the messages.
                        val mergeLocalMessages = mergeLocalMessages(groupId, localLastMessageStartTime, serverData.data?.data)
                        val newMessage = addInitMessage(mergeLocalMessages, refresh)
                        PageData(
                                newMessage,
                                serverData.data?.hasMoreData ?: false,
                                refresh)
                    } else {
                        // A failed reply is thrown so that the error consumer turns it into
                        // Resource.failure.
                        throw RuntimeException(serverData.message)
                    }

                }
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)

        // The subject receives onNext for both outcomes and is never completed or errored, so it
        // stays usable for later loads.
        result.subscribe(Consumer {
            messagePageDataPublishSubject.onNext(Resource.success(it))
        }, Consumer {
            it.printStackTrace()
            messagePageDataPublishSubject.onNext(Resource.failure(it))
        })
    }

    /**
     * Group-list version of loadMessages. On refresh, the cached groups for the requested types
     * are posted first. Then the page type picks the remote endpoint, and the server page is
     * merged with local groups before it reaches groupPageDataObservable.
     */
    private fun loadGroups(refresh: Boolean, bizIds: Array<String>?, groupType: Array<String>, bizId: String?, lastAction: Long, endAction: Long, pageSize: Int) {
        val result = Observable.fromCallable {
            if (refresh) {
                //获取本地会话列表
                val localGroups = getLocalGroups(bizIds, groupType, lastAction, pageSize)
                if (!localGroups.isEmpty()) {
                    // hasMore is inferred from a full page: with pageSize 20, 20 cached groups
                    // mean more may exist, while 19 mean none.
                    val localPageData = PageData(localGroups, localGroups.size == pageSize, refresh)
                    mHandler.post { groupPageDataObservable.onNext(Resource.success(localPageData)) }
                }
            }
            Unit
        }.flatMap {
            // Only HEALTH_MANAGER_TEAM_PAGE uses the team endpoint; HOME_PAGE and an unset page
            // type both use the general list.
            when (groupListPageType) {
                GroupListPageType.HOME_PAGE -> chatRemoteRepository.getChatGroupList(bizIds?.toList(), bizId, pageSize, endAction, lastAction)
                GroupListPageType.HEALTH_MANAGER_TEAM_PAGE -> chatRemoteRepository.getHealthManagerTeamChatGroupList(bizIds?.toList(), bizId, pageSize, endAction, lastAction)
                else -> chatRemoteRepository.getChatGroupList(bizIds?.toList(), bizId, pageSize, endAction, lastAction)
            }
        }
                .observeOn(RxSchedulers.io)
                .map { it ->
                    if (it.isEmpty()) {
                        // An empty reply yields an empty final page rather than an error, and
                        // leaves groupToken unchanged.
                        PageData<GroupData>(listOf(), false, refresh)
                    } else {
                        val serverData = it.get()!!
                        if (serverData.isSuccess) {
                            groupToken = serverData.data?.nextToken
                            // Passes the mark as it stood before this page; mergeLocalGroups
                            // raises it afterwards.
                            val mergedGroups = mergeLocalGroups(bizIds, groupType, localLastGroupStartTime, serverData.data?.data)
                            PageData(mergedGroups, serverData.data?.hasMoreData
                                    ?: false, refresh)
                        } else {
                            throw RuntimeException(serverData.message)
                        }
                    }

                }
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)

        result.subscribe(Consumer {
            groupPageDataObservable.onNext(Resource.success(it))
        }, Consumer {
            it.printStackTrace()
            IMLog.i(TAG, "loadGroups " + it.message)
            groupPageDataObservable.onNext(Resource.failure(it))
        })
    }

    /**
     * 添加会话历史初始总结
     */
    private fun addInitMessage(localMessages: List<MessageData>, refresh: Boolean): List<MessageData> {
        // Only a refresh gets the summary, so it is not repeated on later pages.
        if (!refresh) {
            return localMessages
        }
        // Without a chat callback, or when it has no summary, the list is returned unchanged.
        val initMessage = chatHandlerCallback?.getInitLastMessage() ?: return localMessages
        // A mutable list is changed in place and returned; any other list is copied first, so the
        // caller's list stays untouched in that case.
        val newMessages = if (localMessages is MutableList<MessageData>) localMessages else localMessages.toMutableList()
        // The summary goes at the end of the list.
        newMessages.add(initMessage)
        return newMessages
    }

    private fun doBindService() {
        val intent = Intent(activity, IMService::class.java)
        // Binds with BIND_AUTO_CREATE; the connection arrives later through serviceConnection, so
        // imChannel stays null until then.
        isBind = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * True between onServiceConnected and onServiceDisconnected; destory uses it to decide whether
     * callbacks must be unregistered.
     */
    private var serviceConnected = false
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            IMLog.i(TAG, "ServiceConnection onServiceDisconnected $activity")
            // Runs before imChannel is cleared so that the unbind calls can still reach the
            // channel.
            this@IMClientImpl.onServiceDisconnected()
            imChannel = null;
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            IMLog.i(TAG, "ServiceConnection onServiceConnected $activity")
            // A null binder leaves the client unconnected, and onPrepared is not called.
            binder ?: return
            imChannel = IMChannel.Stub.asInterface(binder);
            this@IMClientImpl.onServiceConnected()
        }

    }

    /**
     * Registers the mode's callback with the service, then reports readiness. Chat mode binds only
     * when a group is set; group mode binds one callback per group type name, so two types give
     * two bindGroupsCallback calls. A failing remote call is printed and skipped, and onPrepared
     * still fires.
     */
    private fun onServiceConnected() {
        JkysLog.e(TAG, "onServiceConnected ============================= $activity")
        serviceConnected = true
        try {
            if (clientType == ClientType.CLIENT_CHAT && group != null) {
                imChannel?.bindMessagesCallback(
                        group!!,
                        messagesCallback);
            } else if (clientType == ClientType.CLIENT_GROUPS) {
                groupTyps?.forEach {
                    imChannel?.bindGroupsCallback(
                            it.name,
                            groupsCallback);

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        imStatusListener?.onPrepared()
    }

    /**
     * Mirror of onServiceConnected: unbinds by group id in chat mode or by each type name in group
     * mode. Errors are printed, and serviceConnected is cleared in every case, so destory does not
     * unregister a second time.
     */
    private fun onServiceDisconnected() {
        JkysLog.e(TAG, "onServiceDisconnected ================================ $activity")
        try {
            when (clientType) {
                ClientType.CLIENT_CHAT -> {
                    if (group != null) {
                        imChannel?.unBindMessagesCallback(
                                group!!.groupId,
                                messagesCallback)
                    }
                }
                ClientType.CLIENT_GROUPS -> groupTyps?.forEach {
                    imChannel?.unBindGroupsCallback(
                            it.name,
                            groupsCallback);
                }
                null -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            serviceConnected = false
        }

    }

    /**
     * Refresh restarts paging: the token is cleared, the start time moves to now and the message
     * high-water mark is reset to that time. The start argument is passed to loadMessages as its
     * groupId, and messageToken as its bizId. The load runs asynchronously, and the returned
     * observable is the shared hidden subject.
     */
    override fun getMessages(refresh: Boolean, start: Long, pageSize: Int): Observable<Resource<PageData<MessageData>>> {
        if (refresh) {
            messageToken = null
            messageStartTime = IM.currentTimeMillis()
            localLastMessageStartTime = messageStartTime
        }
        loadMessages(refresh, messageToken, start, messageStartTime, messageEndTime, pageSize)
        return messagePageDataPublishSubject.hide()
    }

    /**
     * Group-list mode setup; stores every argument before binding so that onServiceConnected can
     * register the callbacks as soon as the channel arrives.
     */
    override fun init(bizIds: Array<String>, groupTyps: Array<GroupType>, groupListPageType: GroupListPageType, groupsHandlerCallback: GroupsHandlerCallback, imStatusListener: IMStatusListener) {
        this.clientType = ClientType.CLIENT_GROUPS
        this.bizIds = bizIds
        this.groupTyps = groupTyps
        this.groupListPageType = groupListPageType
        this.groupsHandlerCallback = groupsHandlerCallback
        this.imStatusListener = imStatusListener
        doBindService()
    }

    override fun getGroups(refresh: Boolean, pageSize: Int): Observable<Resource<PageData<GroupData>>> {
        if (refresh) {
            groupToken = null;
            groupStartTime = IM.currentTimeMillis()
            localLastGroupStartTime = groupStartTime
        }
        // groupTyps must already be set by the group-list init, since it is dereferenced with !!
        // here.
        loadGroups(refresh, bizIds, groupTyps!!.map { it.name }.toTypedArray(), groupToken, groupStartTime, groupEndTime, pageSize)
        return groupPageDataObservable.hide()
    }

    /**
     * Flowable.just evaluates its argument immediately, so the channel call runs on the calling
     * thread when this method is invoked, not on subscription. It needs both a channel and a chat
     * group; otherwise it emits an empty list.
     */
    override fun getChatGroupMessageBodyListByMessageType(groupId: Long, messageType: String): Flowable<List<String?>> {
        return if (imChannel != null && group != null) {
            Flowable.just(imChannel!!.getChatGroupMessageBodyListByMessageType(groupId, messageType))
        } else {
            return Flowable.just(listOf())
        }
    }


    /**
     * Rebinds only a client that was initialized, still has a handler callback, has lost its
     * channel and whose earlier bind was accepted. destory clears both handler callbacks, so a
     * destroyed client is never rebound here.
     */
    override fun onReBindService() {
        JkysLog.i(TAG, "onReBindService isBind:$isBind imChannel=$imChannel")
        if (clientType != null && (chatHandlerCallback != null || groupsHandlerCallback != null) && imChannel == null) {
            if (!isBind)
                return
            doBindService();//重新绑定
        }
    }


    /**
     * Chat-mode setup; the client must be bound and connected before any send or load can reach
     * the service.
     */
    override fun init(group: GroupInfo, chatHandlerCallback: ChatHandlerCallback, imStatusListener: IMStatusListener) {
        this.clientType = ClientType.CLIENT_CHAT
        this.group = group
        this.chatHandlerCallback = chatHandlerCallback
        this.imStatusListener = imStatusListener
        doBindService()
    }

    /**
     * Returns false without a channel or group; otherwise asks the service on the io scheduler and
     * delivers the answer on ui.
     */
    override fun doReadMessage(messageClientId: Long): Single<Boolean> {
        if (imChannel == null || group == null) {
            return Single.fromCallable { false }
        }
        return Single.fromCallable { imChannel!!.doReadMessage(group!!.groupId, messageClientId) }
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)
    }

    /**
     * No schedulers are applied, so the remote call runs on whatever thread subscribes.
     */
    override fun doWithdrawMessage(messageClientId: Long): Single<Boolean> {
        if (imChannel == null || group == null) {
            return Single.fromCallable { false }
        }
        return Single.fromCallable { imChannel!!.doWithdrawMessage(group!!.groupId, messageClientId) }
    }

    /**
     * Every send and retry method returns -1 without calling the service when there is no channel
     * or group; otherwise the result comes from the service.
     */
    override fun sendText(msg: String): Single<Long> {
        if (imChannel == null || group == null) {
            return Single.fromCallable { -1L }
        }
        val textMessage = TextMessage(msg)
        return sendMessage(group?.groupId!!, textMessage)
    }

    override fun sendAudio(audioLocalUrl: String, durationMills: Int): Single<Long> {
        if (imChannel == null || group == null) {
            return Single.fromCallable { -1L }
        }
        val audioMessage = AudioMessage(audioLocalUrl, durationMills)
        return sendMessage(group?.groupId!!, audioMessage)
    }

    /**
     * Both shorter overloads delegate with empty strings for the missing token and params.
     */
    override fun sendImage(imageLocalUrl: String): Single<Long> {
        return sendImage(imageLocalUrl, "");
    }

    override fun sendImage(imageLocalUrl: String, tokenUrl: String): Single<Long> {
        return sendImage(imageLocalUrl, tokenUrl, "");
    }

    override fun sendImage(imageLocalUrl: String, tokenUrl: String, params: String): Single<Long> {
        if (imChannel == null || group == null) {
            return Single.fromCallable { -1L }
        }
        val imageMessage = ImageMessage(imageLocalUrl, tokenUrl)
        return sendMessage(group?.groupId!!, imageMessage)
    }

    /**
     * Resends by client id through the service on io, with the result delivered on ui.
     */
    override fun retryMessage(messageClientId: Long): Single<Long> {
        if (imChannel == null || group == null) {
            return Single.fromCallable { -1L }
        }
        return Single.fromCallable { imChannel!!.retryMessage(group?.groupId!!, messageClientId) }
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)
    }


    private fun sendMessage(groupId: Long, messageBody: MessageBody): Single<Long> {
        // The body is serialized to JSON with globalGson and sent with its type name; imChannel is
        // dereferenced inside the callable, so it is read at subscription time.
        return Single.fromCallable { imChannel!!.sendMessage(groupId, messageBody.type.name, globalGson.toJson(messageBody)) }
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui)
    }

    /**
     * Converts a server page into GroupData, with defaults for missing values: tag 0, bizId empty,
     * update time 0 without a last message, continueChat 1. The service then merges it with stored
     * groups. A null or empty page returns an empty list without calling the service; with no
     * channel, the converted list is returned unmerged.
     */
    private fun mergeLocalGroups(bizIds: Array<String>?, groupType: Array<String>, startTime: Long, groups: List<ServerGroup>?): List<GroupData> {
        if (groups.isNullOrEmpty()) {
            return listOf()
        }
        val groupList = ArrayList<GroupData>(groups.size)
        groups.forEach { group ->

            val localGroup = GroupData(
                    group.tag ?: 0,
                    group.groupId,
                    GroupType.toEnum(group.groupType),
                    group.groupTitle,
                    group.groupAvatar,
                    group.unReadCount,
                    group.lastMessage?.createTime ?: 0L,
                    group.bizId ?: "",
                    group.lastMessage?.let { lastMessage ->
                        MessageData(
                                null,
                                lastMessage.serverMsgId,
                                lastMessage.clientMsgId,
                                group.groupId,
                                MessageType.toEnum(lastMessage.messageType),
                                lastMessage.body ?: "",
                                0,
                                0,
                                lastMessage.createTime,
                                UserData(
                                        null,
                                        lastMessage.userId,
                                        lastMessage.userName ?: "",
                                        lastMessage.userAvatar ?: "",
                                        null,
                                        null
                                ),
                                ""
                        )
                    },
                    GroupUserRole.toEnum(group.requestUserRole ?: ""),
                    group.continueChat ?: 1

            )
            if (localGroup.updateTime != null) {
                // Keeps the largest update time: a mark of 1000 with update times 800 and 1500
                // ends at 1500.
                localLastGroupStartTime = localLastGroupStartTime.coerceAtLeast(localGroup.updateTime!!)
            }
            groupList.add(localGroup)
        }
        if (imChannel == null)
            return groupList
        JkysLog.e("xyz","========================mergeLocalGroups:"+Thread.currentThread().name)
        // startTime is the mark the caller captured before this loop raised it.
        return imChannel!!.mergeLocalGroup(bizIds, groupType, startTime, groupList)
    }

    override fun destory() {
        IMLog.i(TAG, "destory isBind:$isBind")
        // Only a connected client drops its callbacks, an accepted bind is unbound, and
        // unbindService errors are caught.
        if (serviceConnected) {
            onServiceDisconnected()
        }
        if (isBind) {
            try {
                activity.unbindService(serviceConnection)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        EventBus.getDefault().unregister(this)
        // Handler callbacks are cleared after the unbind, so any callback posted later finds null
        // handlers and is dropped.
        chatHandlerCallback = null
        groupsHandlerCallback = null
        imStatusListener = null
    }

    /**
     * Receives the event posted by GroupsCallbackImpl on every registered instance; the hash code
     * comparison picks the instance it was created for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IMClientRefIsNull) {
        JkysLog.e("xyz", "IMClientRefIsNull:" + globalGson.toJson(event))
        if (hashCode() == event.code) {
            disabled = true
        }
    }

    /**
     * Reads cached messages of the group in the time window through the channel, and returns an
     * empty list while unconnected. The status array here includes 0, which
     * getLocalNewAndFaileMessages leaves out.
     */
    private fun getLocalMessages(groupId: Long, startTime: Long, endTime: Long, pageLimit: Int): MutableList<MessageData> {
        if (imChannel == null)
            return mutableListOf();
        return imChannel!!.getLocalMessages(groupId, intArrayOf(1, 0, -1),
                startTime, endTime, pageLimit);
    }

    private fun getLocalNewAndFaileMessages(groupId: Long, startTime: Long, endTime: Long, pageLimit: Int): List<MessageData> {
        if (imChannel == null)
            return listOf();
        return imChannel!!.getLocalMessages(groupId, intArrayOf(1, -1),
                startTime, endTime, pageLimit);
    }

    /**
     * Empty unless the client is connected and a group-type list was set by init.
     */
    private fun getLocalGroups(bizIds: Array<String>?, groupType: Array<String>, startTime: Long, pageLimit: Int): List<GroupData> {
        return if (imChannel == null || this.groupTyps == null)
            listOf();
        else
            imChannel!!.getGroups(bizIds, groupType, startTime, pageLimit);
    }


    /**
     * Converts a server message page and gives it to the service merge, together with a group
     * summary built from the newest message; the service's merged list is returned. With an empty
     * page, it only reads local messages from lastAction, with 0 as the other bound and a limit of
     * 1000, because getLastMessageTime returns 0 for an empty list.
     */
    private fun mergeLocalMessages(groupId: Long, lastAction: Long, messages: List<ServerMessage>?): List<MessageData> {
        if (messages.isNullOrEmpty()) {
            return getLocalNewAndFaileMessages(groupId, lastAction, getLastMessageTime(messages), 1000);
        }
        val messageDatas = ArrayList<MessageData>(messages.size)
        var lastMessage: ServerMessage? = null;
        messages.forEach { message ->
            val messageData = MessageData(
                    null,
                    message.serverMsgId,
                    message.clientMsgId,
                    message.group.groupId,
                    MessageType.toEnum(message.messageType),
                    message.body ?: "",
                    0,
                    0,
                    message.createTime,
                    UserData(
                            null,
                            message.sender.userId,
                            message.sender.userName ?: "",
                            message.sender.userAvatar ?: "",
                            message.sender.sysRole,
                            message.sender.bizRole
                    ),
                    message.feature
            )
            messageDatas.add(messageData)
            // High-water mark: a mark of 1000 with messages at 900 and 1200 ends at 1200, while
            // lastAction for this call stays 1000.
            localLastMessageStartTime = localLastMessageStartTime.coerceAtLeast(messageData.createTime)
            // The strict comparison keeps the first message among equal createTime values.
            if (lastMessage == null || lastMessage!!.createTime < messageData.createTime) {
                lastMessage = message
            }
        }
        var groupData: GroupData? = null
        if (lastMessage != null) {

            // The group's role falls back to the message's role, so the summary's GroupUserRole is
            // filled when the server sent the role only at message level.
            if (lastMessage!!.group.requestUserRole.isNullOrEmpty()) {
                lastMessage!!.group.requestUserRole = lastMessage!!.requestUserRole
            }
            groupData = GroupData(
                    lastMessage!!.group.tag ?: 0,
                    lastMessage!!.group.groupId,
                    GroupType.toEnum(lastMessage!!.group.groupType),
                    lastMessage!!.group.groupTitle,
                    lastMessage!!.group.groupAvatar,
                    lastMessage!!.group.unReadCount,
                    lastMessage!!.group.lastMessage?.createTime ?: 0L,
                    lastMessage!!.group.bizId ?: "",
                    MessageData(
                            null,
                            lastMessage!!.serverMsgId,
                            lastMessage!!.clientMsgId,
                            lastMessage!!.group.groupId,
                            MessageType.toEnum(lastMessage!!.messageType),
                            lastMessage!!.body ?: "",
                            0,
                            0,
                            lastMessage!!.createTime,
                            UserData(
                                    null,
                                    lastMessage!!.sender.userId,
                                    lastMessage!!.sender.userName ?: "",
                                    lastMessage!!.sender.userAvatar ?: "",
                                    lastMessage!!.sender.sysRole,
                                    lastMessage!!.sender.bizRole
                            ),
                            lastMessage!!.feature
                    ),
                    GroupUserRole.toEnum(lastMessage!!.group.requestUserRole ?: ""),
                    lastMessage!!.group.continueChat ?: 1
            )

        }
        groupData ?: return listOf()
        // Without a channel, the converted page is dropped and an empty list is returned.
        if (imChannel == null)
            return listOf();
        return imChannel!!.mergeLocalMessages(lastAction, groupData, messageDatas);
    }

    /**
     * Returns the earliest createTime in the list, starting from now: with now at 5000 and times
     * 4000 and 3000, it returns 3000. If every time is after now, it returns now, and a null or
     * empty list returns 0.
     */
    private fun getLastMessageTime(messages: List<ServerMessage>?): Long {
        return when {
            messages.isNullOrEmpty() -> 0L
            else -> {
                var time = IM.currentTimeMillis()
                messages.forEach { indexMessage ->
                    if (time > indexMessage.createTime) {
                        time = indexMessage.createTime
                    }
                }
                time
            }
        }
    }

}

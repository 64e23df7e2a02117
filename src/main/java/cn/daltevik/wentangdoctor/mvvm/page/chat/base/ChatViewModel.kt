/*
 * Base view model for a group chat screen. It takes the group from the page arguments or from
 * saved state, and fetches it from the server by id when only the id is known. After
 * initChatService has built an IM client, it loads pages of messages and merges them into the list
 * adapter. Every send, read, withdraw and retry goes through that one client, and every Rx
 * subscription is tied to the view model's auto-dispose scope. It also compresses picked or
 * captured images, collects image URLs for preview and loads suggestion items for a prescription.
 * Subclasses supply the bottom tools, an optional upload token URL and a hook for new messages.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.exception.HttpResultErrorException
import cn.daltevik.wentangdoctor.business.exception.authPhotoCompress
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.applyMainThread
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.utils.ImagePathUtils
import cn.daltevik.wentangdoctor.mvvm.bean.WzzlItemData
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter.ChatAdapter
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter.WzzlBottomAdapter
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository
import cn.daltevik.wentangdoctor.mvvm.utils.LoadMoreModule
import cn.daltevik.wentangdoctor.thirdparty.push.PushUtil
import cn.daltevik.wentangdoctor.utils.ImBusinessUtil
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.diff.ListChangeListener
import com.welletix.BaseApplication
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.client.ChatHandlerCallback
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupUserRole
import com.welletix.doctor.im.sdk.client.IMClient
import com.welletix.doctor.im.sdk.client.IMClientFactory
import com.welletix.doctor.im.sdk.client.IMStatusListener
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.Resource
import com.welletix.doctor.im.sdk.client.UploadData
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.doctor.im.sdk.ext.RxSchedulers
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose.autoDisposable
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.Objects

/**
 * initChatService must run before any load, send, read, withdraw or retry. Each of those does
 * nothing while the client is null. Subclasses must implement initBottomToolsData, which
 * initChatService calls after the client is initialised.
 */
abstract class ChatViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {
    companion object {
        val TAG = "doctor_im:" + ChatViewModel::class.java.simpleName

        /**
         * Number of messages asked for in each getMessages call, both on reload and when paging
         * for more.
         */
        private const val PAGE_SIZE = 50

        /**
         * Request codes checked in onPageResult. For REQUEST_PHOTO, mPhotoPath is compressed and
         * its source deleted. For REQUEST_GALLERY, the returned URI is first resolved to a file
         * path.
         */
        const val REQUEST_PHOTO = 1000
        const val REQUEST_GALLERY = 1001

        const val IMAGE_ACTION_ALBUM = 2001
        const val IMAGE_ACTION_TAKE_PHOTO = 2002

        /**
         * KEY_GROUP_ID and KEY_GROUP_DATA back the group live data, and KEY_GROUP_WELCOME holds
         * the welcome text. KEY_GROUP is only read from the incoming arguments bundle, where the
         * group arrives as a Parcelable.
         */
        const val KEY_GROUP_DATA = "key_group_data"
        const val KEY_GROUP_WELCOME = "key_group_welcome"
        const val KEY_GROUP = "key_group_info"
        const val KEY_GROUP_ID = "key_group_id"

        const val KEY_QUICK_PRESCRIPTION_WARNING = "key_quick_prescription_warning"
        const val KEY_PRICE = "key_price"
    }

    /**
     * Created in initChatService and destroyed in onCleared. Every IM operation checks it for null
     * before use.
     */
    private var imClient: IMClient? = null
    /**
     * Subscription of the current page request. loadMessages disposes it before starting another,
     * so a new page load cancels one still running.
     */
    var disposable: Disposable? = null
    /**
     * Set by findAllPictures only when a non-null id is passed, so a later call with null keeps
     * the earlier value.
     */
    var previewImageViewId: Int? = null
    /**
     * Set from outside. loadMessages reports complete, end or fail to it, and skips those reports
     * while it is null.
     */
    var loadMoreModule: LoadMoreModule? = null

    val pageTitle = MutableLiveData("")
    val pageSubTitle = MutableLiveData("")

    val imageActions = InitCheckLiveData<Int>()

    val bottomToolsAdapter = ChatToolsAdapter(R.layout.item_common_chat_bottom_tools)

    var isShowWzzl = InitCheckLiveData(false)//是否微问诊病历
    val bottomWzzlBottomAdapter = WzzlBottomAdapter()
    /**
     * Filled by getWzzlSuggestion with only the items that isSupportSuggestionType accepts.
     */
    var wzzlDataList = InitCheckLiveData<List<WzzlItemData>?>()
    /**
     * Reset to null at the start of each getWzzlSuggestion and then set to the first supported
     * item, so it stays null when no item is supported.
     */
    var firstWzzlItemData: WzzlItemData? = null//默认的第一个值

    val listAdapter = ChatAdapter()
    val isShowLoading = InitCheckLiveData<Boolean>()

    /**
     * Built by findAllPictures. currentPhotoPreviewPosition is the index of the tapped image in
     * this list, and the list is posted only when that index was found.
     */
    val previewPhotoList: InitCheckLiveData<List<String>> = InitCheckLiveData()
    var currentPhotoPreviewPosition = 0

    /**
     * Camera output path. onPageResult compresses it for REQUEST_PHOTO and deletes the original
     * afterwards.
     */
    var mPhotoPath: String? = null

    protected fun getIMClient(): IMClient? = imClient

    /**
     * The compression runs inside fromCallable, so it happens only on subscribe, and the
     * compressed file's path is then sent as an image message. The source is deleted only after
     * authPhotoCompress returns, so a failed compression keeps it. Errors are only printed, and
     * nothing is sent.
     */
    private fun compressImage(imgPath: String, delSource: Boolean = false) {
        Observable.fromCallable {
            val sourceFile = File(imgPath)
            val compressedFile =
                authPhotoCompress(BaseApplication.INSTANCE, sourceFile)
            if (delSource) {
                sourceFile.delete()
            }
            compressedFile
        }.applyMainThread()
            .`as`(autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                sendImage(it.absolutePath)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Saved-state live data keyed by the KEY_ constants, each with a null default. The groupId and
     * groupInfo properties below read their current values.
     */
    fun groupIdLiveData() = getSavedLiveData<Long?>(KEY_GROUP_ID, null)
    fun groupInfoLiveData() = getSavedLiveData<ServerGroupInfo?>(KEY_GROUP_DATA, null)
    private fun groupWelcomeLiveData() = getSavedLiveData<String?>(KEY_GROUP_WELCOME, null)

    /**
     * These read the live data value directly. A value just set with postValue is not visible here
     * until the main thread has applied it.
     */
    val groupId: Long?
        get() = groupIdLiveData().value

    val groupInfo: ServerGroupInfo?
        get() = groupInfoLiveData().value

    var isPending: Boolean? = false
    var canModifyIllness: Boolean? = true// 是否能改病例
    var prescriptionId: Long? = null
    var isShowMicrophone = InitCheckLiveData(false)
    var isShowEmoji = InitCheckLiveData(false)

    /**
     * getBoolean returns false for a missing key, so both flags become false when the bundle lacks
     * them; they are null only when the bundle itself is null. getLong likewise yields 0 for a
     * missing id. A parcelable group takes precedence, and the id is posted only when no group
     * object was passed.
     */
    override fun handleArguments(bundle: Bundle?) {
        isPending = bundle?.getBoolean("isPending")
        canModifyIllness = bundle?.getBoolean("canModifyIllness")
        val groupInfo = bundle?.getParcelable<ServerGroupInfo>(KEY_GROUP)
        val groupId = bundle?.getLong(KEY_GROUP_ID)
        val welcome = bundle?.getString(KEY_GROUP_WELCOME)
        // Stored unconditionally, so an absent welcome key sets the saved welcome to null.
        groupWelcomeLiveData().value = welcome
        if (groupInfo != null) {
            setGroupInfo(groupInfo)
        } else {
            groupIdLiveData().postValue(groupId)
        }
    }

    /**
     * Acts only when no group object is known and an id was saved. It fetches the group, shows
     * loading for the length of the request and stores the result through setGroupInfo. An empty
     * result just hides loading.
     */
    override fun requestInitData() {
        if (groupInfo == null) {
            val savedGroupId = groupIdLiveData().value
            if (savedGroupId != null) {
                IM.getGroupInfo(savedGroupId)
                    .doOnSubscribe {
                        setShowLoading(true)
                    }
                    .`as`(autoDisposable(getAutoDisposeProvider()))
                    .subscribe({
                        setShowLoading(false)
                        if (it.isEmpty()) {
                            return@subscribe
                        }
                        // The !! relies on the isEmpty check just above.
                        setGroupInfo(it.get()!!)
                    }, {
                        it.printStackTrace()
                        setShowLoading(false)
                        showToastByThrowable(it)
                        // the user is not a member of this group any more: drop the local binding
                        if (it is HttpResultErrorException && it.code == "SHARE_IM-USER-NOT_IN_GROUP") {
                            IM.doUnbindGroup(getApplication<Application>(), savedGroupId)
                        }
                    })
            }
        }
    }

    /**
     * Handed to the IM client in initChatService. It forwards each batch of new messages to
     * onNewlyDatasArrived and supplies a synthetic welcome message.
     */
    private val chatHandlerCallback = object : ChatHandlerCallback {
        override fun newlyDatas(datas: List<MessageData>) {
            JkysLog.e(TAG, "newlyDatas :" + globalGson.toJson(datas))
            onNewlyDatasArrived(datas)
        }

        // Builds a system text message from the welcome text, with null and zero ids and the IM
        // clock as its time. The client receives it as the initial last message. With no welcome
        // text, it returns null.
        override fun getInitLastMessage(): MessageData? {
            val welcome = groupWelcomeLiveData().value
            if (TextUtils.isEmpty(welcome)) {
                return null
            }
            return MessageData(
                null,
                0L,
                0L,
                0L,
                MessageType.SysText,
                globalGson.toJson(TextMessage(welcome!!)),
                0,
                0,
                IM.currentTimeMillis(),
                null,
                null
            )
        }

        // Any non-null message is shown as a toast, whatever its type.
        override fun notifyMsg(type: Int, message: String?) {
            message?.let{
                showToast(it)
            }
        }

        override fun uploadFileCallback(uploadData: UploadData) {
            JkysLog.e(TAG, "uploadFileCallback :" + globalGson.toJson(uploadData))
        }
    }

    /**
     * onPrepared triggers the first reload of messages. Until the client reports it is prepared,
     * no page is requested.
     */
    private val imStatusListener = object : IMStatusListener {
        override fun onPrepared() {
            JkysLog.e(TAG, "onPrepared()")
            loadMessages(true)
        }
    }

    /**
     * Hook for subclasses, called with each batch of new messages. The base does nothing, and
     * overrides must call super.
     */
    @CallSuper
    protected open fun onNewlyDatasArrived(messages: List<MessageData>) {
    }

    /**
     * Posts both the group and its chatGroupId, so groupId always follows the group. The adapter
     * gets the group directly, so it holds it at once even though the live data values update
     * later on the main thread.
     */
    protected fun setGroupInfo(serverGroupInfo: ServerGroupInfo) {
        groupInfoLiveData().postValue(serverGroupInfo)
        groupIdLiveData().postValue(serverGroupInfo.chatGroupId)
        listAdapter.serverGroupInfo = serverGroupInfo
    }

    /**
     * Needs both a known group and a created client, and returns silently otherwise. reload is
     * true when called from onPrepared and false when called from loadMore. Results are handled on
     * the UI scheduler.
     */
    private fun loadMessages(reload: Boolean) {
        val chatGroupId = groupInfo?.chatGroupId ?: return
        getIMClient()?.let {

            disposable?.dispose()
            disposable = it.getMessages(reload, chatGroupId, PAGE_SIZE).subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.ui).`as`(autoDisposable(getAutoDisposeProvider()))
                .subscribe(
                    {
                        if (it is Resource.Success) {
                            val pageData = it.data

                            val messages = pageData.datas
                            // A page that ImBusinessUtil.checkMsgsRepeat flags against groupId is
                            // not shown; the user is sent home instead.
                            if (ImBusinessUtil.checkMsgsRepeat(
                                    messages,
                                    groupId
                                )
                            ) {
                                ImBusinessUtil.goToHome()
                                return@subscribe
                            }

                            if (messages.isNotEmpty()) {
                                updateMessageDatas(messages)
                            }
                            // Tells the load-more module whether further pages exist, so it either
                            // allows another load or marks the end.
                            if (pageData.isHasMore()) {
                                loadMoreModule?.loadMoreComplete()
                            } else {
                                loadMoreModule?.loadMoreEnd()
                            }
                        } else if (it is Resource.Failure) {
                            val error = it.error
                            error.message?.let { errorMessage ->
                                showToast(errorMessage)
                            }
                            loadMoreModule?.loadMoreFail()
                        }
                    }
                )
        }
    }


    /**
     * Merges a page into the current list. Old items sharing a clientMsgId with an incoming
     * message are dropped so the incoming copy replaces them; the incoming messages go in front,
     * and the list is sorted by createTime. Example: current [a(5), b(9)] and incoming [b'(9),
     * c(2)] give [b', c, a] before sorting, then [c, a, b'].
     */
    protected open fun updateMessageDatas(messages: List<MessageData>) {
        val sameDatas = mutableListOf<MessageData>()
        val oldData = listAdapter.data.toMutableList()
        for (index in messages.indices) {
            for (j in oldData.indices) {
                if (messages[index].clientMsgId == oldData[j].clientMsgId) {
                    sameDatas.add(oldData[j])
                }
            }
        }

        if (!sameDatas.isNullOrEmpty()) {
            oldData.removeAll(sameDatas)
        }

        oldData.addAll(0, messages)
        oldData.sortBy { it.createTime }

        // The adapter's current data is passed as the old list, so the scroll decision compares
        // against what is shown now.
        notifyDataSetChange(oldData, listAdapter.data)
    }

    /**
     * If the user has scrolled up, the new list goes through the async differ and the view is then
     * scrolled so the old first message stays at the top. Scrolled up means the last visible
     * position is at or before the second-to-last old item. Otherwise the list is replaced
     * outright and scrolled to the end.
     */
    private fun notifyDataSetChange(
        target: MutableList<MessageData>,
        old: MutableList<MessageData>
    ) {
        val layoutManager: LinearLayoutManager =
            Objects.requireNonNull(listAdapter.recyclerView.layoutManager) as LinearLayoutManager
        //当前分页最后一个的位置小余倒数第二条消息
        if (layoutManager.findLastVisibleItemPosition() <= old.size - 2) {
            //根据偏移量计算后
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            var scrollPosition = firstVisibleItemPosition
            for (i in target.indices) {
                if (old[0].clientMsgId == target[i].clientMsgId) {
                    // Example: with one header and old[0] found at index 20 of target,
                    // scrollPosition is 20 + 1 - 1 = 20. If no match is found, it keeps the first
                    // visible position.
                    scrollPosition = i + listAdapter.headerLayoutCount - 1
                    break
                }
            }

            listAdapter.setDiffNewData(target)
            listAdapter.getDiffer().addListListener(  object : ListChangeListener<MessageData> {
                override fun onCurrentListChanged(
                    previousList: MutableList<MessageData>,
                    currentList: MutableList<MessageData>
                ) {
                    // The listener removes itself on its first callback, so it scrolls only for
                    // this one diff and not for later list changes. A position of 0 or one out of
                    // range is not scrolled to.
                    listAdapter.getDiffer().removeListListener(this)
                    if (scrollPosition > 0 && scrollPosition < currentList.size) {
                        layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
                    }
                }
            })

        } else {
            // The list is replaced without diffing and scrolled to the last position. Since the
            // list is sorted by createTime, that shows the newest message.
            listAdapter.setNewInstance(target)
            listAdapter.recyclerView.scrollToPosition(listAdapter.itemCount - 1)
        }
    }

    /**
     * Asks for the next page with reload false; loadMessages disposes any page load still running
     * first.
     */
    fun loadMore() {
        loadMessages(reload = false)
    }

    /**
     * Creates the client even when no group is known. Titles, client init, bottom tools and
     * notification cancelling happen only when group info already exists.
     */
    @CallSuper
    open fun initChatService(activity: Activity) {

        imClient = IMClientFactory.createIMClient(activity)

        val data = groupInfo ?: return
        pageTitle.postValue(data.groupTitle ?: "")
        pageSubTitle.postValue(data.servicePackName ?: "")
        // Fills missing server fields with defaults: tag 0, empty bizId, continueChat 1, and the
        // title when there is no original title. The fields are then copied one by one into the
        // GroupInfo used for init.
        val groupType = GroupData(
            data.tag ?: 0,
            data.chatGroupId,
            GroupType.toEnum(data.groupType),
            data.groupTitleOrigin ?: data.groupTitle,
            data.groupAvatar,
            0,
            data.gmtCreate,
            data.bizId ?: "",
            null,
            GroupUserRole.toEnum(
                data.requestUserRole ?: ""
            ),
            data.continueChat ?: 1
        )
        imClient?.init(
            GroupInfo(
                groupType.tag,
                groupType.groupId,
                groupType.groupType,
                groupType.groupTitle,
                groupType.groupAvatar,
                groupType.bizId,
                groupType.groupUserRole,
                groupType.continueChat
            ), chatHandlerCallback, imStatusListener
        )

        // Bottom tools are set up only after the client has been initialised.
        initBottomToolsData()

        cancelGroupNotification()
    }

    @CallSuper
    fun onStart() {
        // Asks the client to rebind its service. Before initChatService this does nothing.
        getIMClient()?.onReBindService()
    }

    override fun onCleared() {
        // The client is destroyed before the base cleanup runs.
        imClient?.destory()
        super.onCleared()
    }

    /**
     * Empty by default, which makes sendImage use the client's upload without a token URL. A
     * subclass returning a URL switches to the token variant.
     */
    open fun uploadTokenUrl(): String {
        return ""
    }

    /**
     * Does nothing without a client. The result is only logged and errors only printed, so the
     * caller gets no feedback.
     */
    fun sendText(text: String) {
        imClient?.sendText(text)
            ?.`as`(autoDisposable(getAutoDisposeProvider()))
            ?.subscribe(
                {
                    JkysLog.e(TAG, "sendText:" + text + " " + it)
                }
            ) {
                it.printStackTrace()
            }
    }

    /**
     * Reached only with compressed files from compressImage. The upload variant is chosen by
     * whether uploadTokenUrl is empty.
     */
    private fun sendImage(imgPath: String) {
        imClient?.let {
            val tokenUrl = uploadTokenUrl()
            if (tokenUrl.isNotEmpty()) {
                it.sendImage(imgPath, tokenUrl)
                    .`as`(autoDisposable(getAutoDisposeProvider()))
                    .subscribe(
                        {
                            JkysLog.e(TAG, "sendImage:" + imgPath + " " + it)
                        }
                    ) {
                        it.printStackTrace()
                    }
            } else {
                it.sendImage(imgPath)
                    .`as`(autoDisposable(getAutoDisposeProvider()))
                    .subscribe(
                        {
                            JkysLog.e(TAG, "sendImage:" + imgPath + " " + it)
                        }
                    ) {
                        it.printStackTrace()
                    }
            }
        }
    }

    /**
     * timeLen is passed to the client unchanged; success and failure are only logged.
     */
    fun sendAudio(audioPath: String, timeLen: Int) {
        JkysLog.e(TAG, "sendAudio() audioPath:$audioPath time:$timeLen")
        imClient?.sendAudio(audioPath, timeLen)?.`as`(autoDisposable(getAutoDisposeProvider()))
            ?.subscribe(
                {
                    JkysLog.e(
                        TAG,
                        "sendAudio() succ audioPath:$audioPath time:$timeLen result:$it"
                    )
                }
            ) {
                it.printStackTrace()
                JkysLog.e(TAG, "sendAudio() err:$it")
            }
    }

    /**
     * Sets readStatus to 1 on the local object before the server call. The flag stays set even if
     * the request fails.
     */
    fun readAudio(message: MessageData) {
        val client = imClient ?: return
        message.readStatus = 1
        client.doReadMessage(message.clientMsgId).`as`(autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                {
                    JkysLog.e(TAG, "readAudio messageId=$it")
                }
            ) {
                it.printStackTrace()
            }
    }

    /**
     * Works by clientMsgId and does not touch the list adapter itself.
     */
    fun withdrawMessage(message: MessageData) {
        val client = imClient ?: return
        client.doWithdrawMessage(message.clientMsgId).`as`(autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                {
                    JkysLog.e(TAG, "withdrawMessage messageId=$it")
                }
            ) {
                it.printStackTrace()
            }
    }

    /**
     * Retries by clientMsgId; the outcome is only logged.
     */
    fun retryMessage(message: MessageData) {
        val client = imClient ?: return
        client.retryMessage(message.clientMsgId).`as`(autoDisposable(getAutoDisposeProvider()))
            .subscribe(
                {
                    JkysLog.e(TAG, "retryMessage messageId=$it")
                }
            ) {
                it.printStackTrace()
            }
    }

    /**
     * Uses groupId, not chatGroupId, as the notification id. toInt keeps only the low 32 bits of
     * the Long.
     */
    fun cancelGroupNotification() {
        groupInfo?.groupId?.let {
            JkysLog.i(
                "doctor_im:push->" + TAG,
                "cancelGroupNotification() notification id:" + it.toLong().toInt()
            )
            PushUtil.getInstance().cancelNotification(App.context, it.toLong().toInt())
        }
    }

    /**
     * Called from initChatService after the client is initialised, and only when group info
     * exists.
     */
    abstract fun initBottomToolsData()

    /**
     * Fetches all bodies of the given message type in the group and parses each as an
     * ImageMessage. Blank or unparsable bodies are skipped, and the target URLs of the rest form
     * the preview list. Example: bodies for u1, u2 and u3 with fileUrl u2 give position 1.
     */
    fun findAllPictures(
        groupId: Long,
        messageTypeName: String,
        fileUrl: String,
        previewImageViewId: Int?
    ) {
        val imClient =
            imClient ?: return
        if (previewImageViewId != null) {
            this.previewImageViewId = previewImageViewId
        }
        imClient!!.getChatGroupMessageBodyListByMessageType(groupId, messageTypeName)
            .distinctUntilChanged()
            .`as`(autoDisposable(getAutoDisposeProvider())).subscribe({ list ->
                if (list.isNullOrEmpty() != false) {
                    ZernToast.showToast("网络错误,请退出重试")
                } else {
                    val finaList = ArrayList<String>()
                    val itemUrl =
                        GlideUtils.getTargetUrl(fileUrl)
                    for (content in list) {
                        var imageMessage: ImageMessage? = null
                        if (content.isNotBlank()) {
                            try {
                                imageMessage =
                                    globalGson.fromJson(
                                        content,
                                        object : ParameterizedTypeReference<ImageMessage?>() {}.type
                                    )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (imageMessage == null) {
                            continue
                        }
                        if (imageMessage.fileUrl.isNullOrEmpty() == false) {
                            finaList.add(
                                GlideUtils
                                    .getTargetUrl(imageMessage.fileUrl)
                            )
                        }
                    }
                    if (finaList.isNullOrEmpty() == false) {
                        JkysLog.d(TAG, finaList.toString())
                        // indexOf returns the first match, so a duplicated URL resolves to its
                        // first occurrence. A result of -1 means the tapped image is not in the
                        // list, so nothing is posted.
                        currentPhotoPreviewPosition = finaList.indexOf(itemUrl)
                        if (currentPhotoPreviewPosition != -1) {
                            previewPhotoList.postValue(finaList)
                        }
                    }
                }
            }) { throwable -> ZernToast.showToast(throwable.message) }
    }

    /**
     * Does nothing for a null id. isShowWzzl is false only for an empty server list. A null
     * result, or a list holding no supported type, still sets it true with an empty wzzlDataList.
     * On error the panel is hidden and wzzlDataList keeps its old value.
     */
    fun getWzzlSuggestion(prescriptionId: Long?) {
        if (prescriptionId != null) {
            firstWzzlItemData = null
            PrescriptionRepository.getDoctorSuggestionList(prescriptionId)
                .`as`(autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    if ((it.get() as List<WzzlItemData>?)?.isEmpty() == true) {
                        isShowWzzl.postValue(false)
                    } else {
                        isShowWzzl.postValue(true)
                    }
                    val mList: MutableList<WzzlItemData> = mutableListOf()
                    it.get()?.let { data ->
                        if ((data as List<WzzlItemData>).size > 0) {
                            for (item in (it.get() as List<WzzlItemData>)) {
                                if (isSupportSuggestionType(item)) {
                                    mList.add(item)
                                }
                            }
                        }
                    }
                    if (mList.size > 0) {
                        firstWzzlItemData = mList[0]
                    }
                    wzzlDataList.postValue(mList)
                }, {
                    isShowWzzl.postValue(false)
                })
        }
    }

    /**
     * Accepts only the KTMB and MEDICAL_RECORD types; a null item is rejected.
     */
    fun isSupportSuggestionType(data: WzzlItemData?): Boolean {
        if (data?.suggestionType == "KTMB") {
            return true
        }
        if (data?.suggestionType == "MEDICAL_RECORD") {
            return true
        }
        return false
    }

    /**
     * Scans the whole list without stopping, so when several items share a type, the last one is
     * returned. A null type or no list gives null.
     */
    fun getWZZLData(suggestionType: String?): WzzlItemData? {
        var result: WzzlItemData? = null
        if (suggestionType != null && wzzlDataList.value != null) {
            for (item in wzzlDataList.value!!) {
                if (item?.suggestionType == suggestionType) {
                    result = item
                }
            }
        }
        return result
    }

    fun getWZZLDataForKTMB(): WzzlItemData? {
        return getWZZLData("KTMB")
    }

    fun getWZZLDataForMEDICALRECORD(): WzzlItemData? {
        return getWZZLData("MEDICAL_RECORD")
    }

    /**
     * Needs both guidanceNo and suggestionType. On success it reloads suggestions for the stored
     * prescriptionId, which getWzzlSuggestion ignores when that id is null.
     */
    fun ignoreWzzlSuggestion(data: WzzlItemData?) {
        if (data?.guidanceNo != null && data.suggestionType != null) {
            PrescriptionRepository.ignoreDoctorSuggestion(
                data.guidanceNo!!,
                data.suggestionType!!
            ).`as`(autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    getWzzlSuggestion(prescriptionId)
                }, {
                    showToastByThrowable(it)
                })
        }
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled picker or camera sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_GALLERY -> {
                    if (data != null) {
                        // The gallery URI is resolved to a file path. A missing path shows a
                        // failure toast instead of compressing.
                        val realImgPath =
                            ImagePathUtils.getRealPathFromUri(
                                App.context,
                                data.data
                            )
                        JkysLog.e(
                            TAG,
                            "onPageResult Gallery realImgPath:$realImgPath"
                        )
                        if (!realImgPath.isNullOrEmpty()) {
                            compressImage(realImgPath)
                        } else {
                            ZernToast.showToast("获取图片失败")
                        }
                    }
                }
                REQUEST_PHOTO -> {
                    JkysLog.e(TAG, "onPageResult Photo mPhotoPath:$mPhotoPath")
                    mPhotoPath?.let {
                        // delSource is true here, so the camera file is deleted after compression.
                        // A gallery file is never deleted.
                        compressImage(it, true)
                    }
                }
            }
        }
    }

}

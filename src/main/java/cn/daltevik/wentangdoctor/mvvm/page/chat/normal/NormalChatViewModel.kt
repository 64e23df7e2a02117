/*
 * Drives the doctor-side chat screen for a patient group. It builds the bottom tool grid and the
 * quick-action strip, tracks the consultation status of the group, and publishes the results
 * through InitCheckLiveData fields that the page observes. initBottomToolsData seeds
 * bottomToolsRawList. After that, getInquiryStatus, queryQuickActionList,
 * modifyEndPrescriptionView and orderOver add or remove entries in that same list, and each redraw
 * goes to bottomToolsAdapter through modifyBottomToolsList. Status reaches getInquiryStatus in two
 * ways: from a one-off PrescriptionRepository query, or from JSON pushed on the observable
 * subscribed in initInquiryObservable, which is filtered by chat group id. Opening a prescription
 * or case history runs a chain of checks (doctor config, then CA auth, then identity and
 * prescribing permission), and each Rx subscription is bound to the view model's AutoDispose
 * provider.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.customview.customgridlayoutmanager.GridPagerUtils
import cn.daltevik.wentangdoctor.customview.customgridlayoutmanager.transform.TwoRowDataTransform
import cn.daltevik.wentangdoctor.ext.isCAAuthFinish
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.im.bean.OrderOverBean
import cn.daltevik.wentangdoctor.mine.bean.AdvisoryPriceResult
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsGroupsBean
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.PrescriptionTypeBean
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter.NormalChatQuickActionsAdapter
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureActivity
import cn.daltevik.wentangdoctor.mvvm.repo.ICertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CertificateInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.IMModuleRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.MedicalRecordRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository
import cn.daltevik.wentangdoctor.utils.ImBusinessUtil

import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.ext.RxSchedulers
import com.welletix.jkysbase.ZernToast
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Uses state from ChatViewModel, such as groupInfo, prescriptionId, listAdapter and
 * bottomToolsAdapter, and the loading and toast helpers, and overrides its hooks for arguments,
 * tool data, new messages and page results.
 */
class NormalChatViewModel(
    app: Application,
    stateHandle: SavedStateHandle
) : ChatViewModel(app, stateHandle) {

    /**
     * onPageResult matches on these request codes. KEY_TEMPLATE_MESSAGE is the Intent extra read
     * back when REQUEST_CODE_TEMPLATE returns.
     */
    companion object {
        const val KEY_TEMPLATE_MESSAGE = "KeyTemplateMessage"
        /**
         * On RESULT_OK, both this code and REQUEST_CODE_RETREAT_PRESCRIPTION close the chat
         * through finish().
         */
        const val REQUEST_CODE_CONVERT_PRESCRIPTION = 257
        const val REQUEST_CODE_ELECTRONIC_SIGNATURE = 1004
        const val REQUEST_CODE_GOOD_RECOMMENT = 17
        const val REQUEST_CODE_RETREAT_PRESCRIPTION = 256
        const val REQUEST_CODE_TEMPLATE = 16
    }

    /**
     * Set by queryPrice, either from the server or from a locally built result with showInChat
     * false for tag 10 groups.
     */
    val prescriptionPrice = InitCheckLiveData<AdvisoryPriceResult>() // 新开处方价格

    /**
     * Receives recordsId from toMedicalRecordPage once the current medical record detail has
     * loaded.
     */
    val currentMedicalRecordStatus = InitCheckLiveData<String>()

    val actionPageChange = InitCheckLiveData<Int>()   // 「快捷功能」显示页变化

    /**
     * Set to true by toPrescriptionPage, and only after checkDoctorPrescriptionAndSignUrl passes.
     */
    val toPrescription = InitCheckLiveData<Boolean>()

    /**
     * Posted true when the logged-in doctor has imPrescribe off.
     */
    val prescriptionCheckTips = InitCheckLiveData<Boolean>()

    /**
     * Posted true when prescribing is enabled but signUrl is empty, so the doctor cannot sign yet.
     */
    val signUrlCheckTips = InitCheckLiveData<Boolean>()

    /**
     * Posted true by checkLatestOrderStatus when the server reports that the order is not over
     * yet.
     */
    val orderOverCheck = InitCheckLiveData<Boolean>()

    val showBottomChatView = InitCheckLiveData<Boolean>()

    /**
     * initBottomToolsData sets this: true for ordinary groups and false for tag 10 groups.
     */
    val showToolbarRightText = InitCheckLiveData<Boolean>()


    /**
     * Carries the message text to show when identity verification is required but has not passed.
     */
    val showCertificationDialog = InitCheckLiveData<String>()

    /**
     * Also posted when the auth info reply is empty, not only when it reports unfinished.
     */
    val showCAAuthDialog = InitCheckLiveData<Boolean>() // 未完成 CA 认证时弹窗提示

    /**
     * Seeded in handleArguments. It gets an empty string when the bundle lacks the key, and null
     * when the bundle itself is null.
     */
    val quickPrescriptionWarning = InitCheckLiveData<String?>()   // 是否显示快捷处方toast提示

    /**
     * Receives the raw latestStatus from getInquiryStatus, null included, and is forced to 2 after
     * orderOver succeeds.
     */
    val latestPrescriptionStatus = InitCheckLiveData<Int?>()

    /**
     * Posted only while status is 1 and countdownTime is present, and reset to 0 when orderOver
     * succeeds.
     */
    val countDownTimeMillis = InitCheckLiveData<Long>()

    /**
     * Posted only when status is 4 and waitingTime is present.
     */
    val waitingTimeMillis = InitCheckLiveData<Long>()

    /**
     * Only callEndChat writes this, posting 0L as an event.
     */
    val endPhysician = InitCheckLiveData<Long>()

    /**
     * Client message id of the template most recently sent by sendTemplate; -1 means none is
     * pending. onNewlyDatasArrived resets it once that id arrives with status 0.
     */
    var templateMessageId: Long = -1L

    /**
     * initBottomToolsData copies this from groupInfo.channel and mirrors it to listAdapter. It
     * stays -1 when the group has no channel.
     */
    var currentPrescriptionChannel = -1

    /**
     * Backs the quick-action strip. defaultActionList or queryQuickActionList replace its list,
     * and modifyEndPrescriptionView adds or removes ACTION_END_PRESCRIPTION.
     */
    val normalQuickActionsAdapter: NormalChatQuickActionsAdapter =
        NormalChatQuickActionsAdapter()

    /**
     * Raw action codes from the last non-empty server reply. modifyEndPrescriptionView looks in it
     * for "END_ADVISORY" and returns early while it is null.
     */
    var quickActionList: List<String>? = null // 快捷功能

    /**
     * Phrase groups from queryCommonWordsGroups, or null when the server returns none.
     */
    val cacheCommonWords = InitCheckLiveData<ArrayList<CommonWordsGroupsBean>?>()

    /**
     * Set from the currentPhraseGroupName entry of the Flutter result when the add-common-word
     * page returns.
     */
    val newAddCommonWordGroupsId = InitCheckLiveData<String>()

    /**
     * Created on first use by checkCAAuthPermission.
     */
    private val mICertificateInfoRepository: ICertificateInfoRepository by lazy { CertificateInfoRepository() }

    /**
     * Unpadded source for the bottom grid; modifyBottomToolsList must run after any change here
     * before the grid reflects it. BLOOD_SUGAR_SUGGESTION is repeatedly removed and re-added so
     * that it stays behind tools appended later.
     */
    var bottomToolsRawList: ArrayList<ChatBottomToolsItemEnum> = arrayListOf()

    /**
     * Runs the base handling first, then seeds the quick-prescription warning and starts listening
     * for pushed consultation status.
     */
    override fun handleArguments(bundle: Bundle?) {
        super.handleArguments(bundle)
        quickPrescriptionWarning.postValue(
            bundle?.getString(
                "key_quick_prescription_warning",
                ""
            )
        )
        // The subscriber reads groupInfo when each item arrives, not now, so the listener can
        // start before the group is known.
        initInquiryObservable()
    }

    /**
     * Appends tools in a fixed order: four base tools, the optional service-pack tool,
     * tag-dependent tools, then status tools added later by the async queries. It uses add()
     * without presence checks, so it expects bottomToolsRawList to start empty.
     */
    override fun initBottomToolsData() {
        bottomToolsRawList.add(ChatBottomToolsItemEnum.TAKE_A_PICTURE)
        bottomToolsRawList.add(ChatBottomToolsItemEnum.PHOTO)
        bottomToolsRawList.add(ChatBottomToolsItemEnum.ADD_CASE_HISTORY)
        bottomToolsRawList.add(ChatBottomToolsItemEnum.COMMON_WORDS)

        // The service-pack tool depends on servicePackOnOff and isOutsideDoctor. Value 1 adds it
        // for a doctor not marked outside (null counts as inside), 2 adds it only for an outside
        // doctor, 3 adds it for anyone, and any other value adds nothing. The whole block is
        // skipped for tag 10 or when no remote config exists.
        if (LoginInfoUtil.getRemoteGlobalConfig() != null) {
            val tag = groupInfo?.tag
            if (!(tag != null && tag == 10)) {
                // 1：仅院内医生展示，2：仅院外医生展示，3：全部展示
                if ((LoginInfoUtil.getRemoteGlobalConfig()?.servicePackOnOff == 1)
                    && LoginInfoUtil.getLoginInfo()?.isOutsideDoctor != true
                ) {
                    bottomToolsRawList.add(ChatBottomToolsItemEnum.SERVICE_PACK_RECOMMEND)
                } else if ((LoginInfoUtil.getRemoteGlobalConfig()?.servicePackOnOff == 2)
                    && LoginInfoUtil.getLoginInfo()?.isOutsideDoctor == true
                ) {
                    bottomToolsRawList.add(ChatBottomToolsItemEnum.SERVICE_PACK_RECOMMEND)
                } else if ((LoginInfoUtil.getRemoteGlobalConfig()?.servicePackOnOff == 3)) {
                    bottomToolsRawList.add(ChatBottomToolsItemEnum.SERVICE_PACK_RECOMMEND)
                }
            }
        }

        // Shows the base tools at once, before the network calls below return.
        modifyBottomToolsList()

        // 查询处方上状态
        getPrescriptionInfo()

        // 查询新建处方价格
        groupInfo?.patientId?.let {
            // Nothing is queried when groupInfo or patientId is null, so prescriptionPrice stays
            // unset, even for tag 10 groups.
            queryPrice(it)
        }

        groupInfo?.let {
            // 服务中心群组（tag 为 10）隐藏工具栏右侧文字、语音和表情
            val tag = it.tag
            if (tag == null || tag != 10) {
                showToolbarRightText.postValue(true)
                isShowMicrophone.postValue(true)
                isShowEmoji.postValue(true)
                // Every non-tag-10 group gets ISSUED_PRESCRIPTION. Exactly one of GOODS_COMMEND or
                // OUT_GOODS_COMMEND follows, chosen by isOutsideDoctor, with null treated as not
                // outside.
                bottomToolsRawList.add(ChatBottomToolsItemEnum.ISSUED_PRESCRIPTION)
                if (LoginInfoUtil.getLoginInfo()?.isOutsideDoctor != true) {
                    bottomToolsRawList.add(ChatBottomToolsItemEnum.GOODS_COMMEND)
                }
                if (LoginInfoUtil.getLoginInfo()?.isOutsideDoctor == true) {
                    bottomToolsRawList.add(ChatBottomToolsItemEnum.OUT_GOODS_COMMEND)
                }
            } else {
                showToolbarRightText.postValue(false)
                isShowMicrophone.postValue(false)
                isShowEmoji.postValue(false)
                // Tag 10 groups get DRAG_COMMEND in place of the prescription and goods tools.
                bottomToolsRawList.add(ChatBottomToolsItemEnum.DRAG_COMMEND)
            }
            // 保存当前处方渠道
            if (it.channel != null) {
                // Both copies are plain values, so a later change to groupInfo.channel is not
                // reflected here or in listAdapter.
                currentPrescriptionChannel = it.channel!!
                listAdapter.currentPrescriptionChannel = it.channel!!
            }
        }

        // This second redraw picks up the tag-dependent tools added above.
        modifyBottomToolsList()

        // Resets the strip to the defaults, then replaces it with the server list if a usable one
        // arrives.
        queryQuickActionList()
    }

    // 监听问诊订单状态变化，属于当前群组时刷新状态
    fun initInquiryObservable() {
        // Each emission is treated as JSON. Blank text or a parse failure yields null and is
        // dropped, and a bean is applied only when its imGroupId equals this group's chatGroupId.
        // Because observeOn comes before subscribe, the parsing runs on the UI scheduler.
        val disposable = IM.getInquiryOrderStatusObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(this.getAutoDisposeProvider()))
            .subscribe({ json ->
                if (json != null) {
                    val bean: PrescriptionTypeBean? = if (json.isBlank()) {
                        null
                    } else {
                        try {
                            globalGson.fromJson<PrescriptionTypeBean>(
                                json,
                                object : ParameterizedTypeReference<PrescriptionTypeBean>() {}.type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    // A local copy lets the null checks and the comparison below smart-cast
                    // against a single read of groupInfo.
                    val groupInfo = groupInfo
                    if (bean != null && groupInfo != null && groupInfo.chatGroupId != null
                        && bean.imGroupId != null && groupInfo.chatGroupId == bean.imGroupId
                    ) {
                        // Applies the status, then refetches the group so the end-consultation
                        // entries follow its advisoryOverHidden.
                        getInquiryStatus(bean)
                        updateGroupInfo()
                    }
                }
            }, { e ->
                e.printStackTrace()
            })
    }


    // 检查实名认证、处方权限和签名配置
    private fun checkDoctorPrescriptionAndSignUrl(): Boolean {
        // Returns true only if identity verification is passed or not required, imPrescribe is on,
        // and signUrl is non-empty. Each failing step posts its own tip and returns false. With no
        // login info it returns false without posting anything.
        LoginInfoUtil.getLoginInfo()?.let {
            if (it.isShouldCheckIdentity && !it.isIdentityAuthResult) {
                showCertificationDialog.postValue("您还没有进行实名认证，认证后可以使用该功能")
                return false
            }

            //是否开通处方权限
            if (it.imPrescribe) {
                if (TextUtils.isEmpty(it.signUrl)) {
                    signUrlCheckTips.postValue(true)
                } else {
                    return true
                }
            } else {
                prescriptionCheckTips.postValue(true)
            }
        }

        return false
    }

    /**
     * When ImBusinessUtil.checkMsgsRepeat returns true for this batch and groupId, the page goes
     * home and the messages are not applied. Otherwise the messages are applied and the batch is
     * scanned for the pending template id.
     */
    override fun onNewlyDatasArrived(messages: List<MessageData>) {
        if (ImBusinessUtil.checkMsgsRepeat(messages, groupId)) {
            ImBusinessUtil.goToHome()
        } else {
            updateMessageDatas(messages)
            messages.forEach { msg ->
                if (templateMessageId != -1L) {
                    if (msg.clientMsgId == templateMessageId && msg.status == 0) {
                        ZernToast.showToast("发送指导模板成功")
                        templateMessageId = -1L
                        // return@forEach only moves on to the next message. Because
                        // templateMessageId is now -1, later messages skip the check, so the toast
                        // shows once per template.
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * The base class handles every result first; this method acts only on RESULT_OK.
     */
    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_RETREAT_PRESCRIPTION, REQUEST_CODE_CONVERT_PRESCRIPTION -> {
                    // A returned or converted prescription closes this chat page.
                    finish()
                }
                // Flutter 页面返回
                1048593 -> {
                    // setCommonWord passes this same request code to PageRouter, and the Flutter
                    // result map arrives under the "_flutter_result_" extra. If the map is null,
                    // nothing is posted.
                    if (data != null) {
                        val map =
                            (data.extras!!).get("_flutter_result_") as HashMap<String, Any>?
                        map?.let {
                            newAddCommonWordGroupsId.postValue(it["currentPhraseGroupName"] as String?)
                        }
                    }
                }

                REQUEST_CODE_TEMPLATE -> {
                    // sendTemplate ignores a null or empty body, so a missing extra sends nothing.
                    sendTemplate(data?.getStringExtra(KEY_TEMPLATE_MESSAGE))
                }
            }
        }
    }

    override fun uploadTokenUrl(): String {
        return "/api/share-im-center/1.0/get_image_up_token"
    }

    /**
     * Shows the defaults first so the strip has content while the request runs. A non-empty reply
     * is mapped through ChatBottomToolsItemEnum.addActionItems, dropping codes it returns null
     * for. If nothing maps, or the reply is empty or fails, the defaults stay. A missing groupId
     * is sent as -1.
     */
    fun queryQuickActionList() {
        defaultActionList()

        val disposable =
            IMModuleRepository.queryQuickActionsList(groupInfo?.groupId ?: -1L)
                .`as`(
                    AutoDispose.autoDisposable(
                        this.getAutoDisposeProvider()
                    )
                )
                .subscribe(
                    { result ->
                        if (result.get() != null && result.get()!!.isNotEmpty()) {
                            val list: ArrayList<ChatBottomToolsItemEnum> = arrayListOf()
                            // The codes are stored before mapping, so modifyEndPrescriptionView
                            // also sees codes that addActionItems does not map.
                            quickActionList = result.get()
                            result.get()!!.forEach { action ->
                                val item = ChatBottomToolsItemEnum.addActionItems(action)
                                if (item != null) {
                                    list.add(item)
                                }
                            }

                            if (list.size <= 0) {
                                defaultActionList()
                            } else {
                                val tag = groupInfo?.tag
                                if (!(tag != null && tag == 10)) {
                                    // This only changes bottomToolsRawList. The grid shows it only
                                    // when a later step calls modifyBottomToolsList, as
                                    // modifyEndPrescriptionView below may.
                                    if (isAddBoottom(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)) {
                                        bottomToolsRawList.remove(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                                    }
                                    bottomToolsRawList.add(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                                }
                                normalQuickActionsAdapter.setList(list)
                            }
                            groupInfo?.let {
                                // A null advisoryOverHidden counts as hidden, which removes the
                                // end-consultation entries.
                                val isEnd = it.advisoryOverHidden ?: true
                                modifyEndPrescriptionView(isEnd)
                            }
                        } else {
                            defaultActionList()
                        }
                    },
                    {
                        defaultActionList()
                        ZernToast.showToast(it.message)
                    }
                )
    }

    // 默认快捷功能，服务中心不显示血糖建议和开处方
    fun defaultActionList() {
        // Replaces the whole strip, dropping any server actions or ACTION_END_PRESCRIPTION added
        // earlier.
        val list: ArrayList<ChatBottomToolsItemEnum> = arrayListOf()
        list.add(ChatBottomToolsItemEnum.ACTION_COMMON_WORDS)
        val tag = groupInfo?.tag
        if (!(tag != null && tag == 10)) {
            list.add(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
            list.add(ChatBottomToolsItemEnum.ACTION_PRESCRIPTION)
        }
        normalQuickActionsAdapter.setList(list)
    }

    /**
     * For tag 10 it posts a hidden local result without any request. Otherwise a null patientId
     * does nothing, and an empty reply or an error leaves prescriptionPrice as it was.
     */
    fun queryPrice(patientId: Long?) {
        // 服务中心不需要查询价格
        val tag = groupInfo?.tag
        if (tag != null && tag == 10) {
            val priceResult = AdvisoryPriceResult()
            priceResult.showInChat = false
            prescriptionPrice.postValue(priceResult)
        } else {
            patientId?.let {
                val disposable =
                    CommonActionRepository
                        .getAdvisoryPrice(it)
                        .subscribeOn(RxSchedulers.io)
                        .observeOn(RxSchedulers.ui)
                        .`as`(
                            AutoDispose.autoDisposable(
                                this.getAutoDisposeProvider()
                            )
                        )
                        .subscribe(
                            { result ->
                                if (!result.isEmpty()) {
                                    prescriptionPrice.postValue(result.get())
                                }
                            },
                            { e ->
                                e.printStackTrace()
                            }
                        )
            }
        }
    }

    /**
     * Applies one status snapshot; a null bean does nothing. advisoryType takes priority over
     * consultType. Example: status 1 with type 2 adds CONVERT_PRESCRIPTION, then
     * RETREAT_PRESCRIPTION, each followed by moving BLOOD_SUGAR_SUGGESTION last, so the list ends
     * CONVERT, RETREAT, BLOOD_SUGAR. Type 4 removes both.
     */
    fun getInquiryStatus(prescriptionTypeBean: PrescriptionTypeBean?) {
        prescriptionTypeBean?.let {
            // Stores advisoryId as prescriptionId, which accecptInquiry later uses.
            prescriptionId = it.advisoryId
            val status = it.latestStatus
            val leftTime = it.countdownTime
            val waitingTime = it.waitingTime
            val consultType = if (it.advisoryType != null) it.advisoryType else it.consultType
            // This runs for every snapshot, whatever its status.
            getWzzlSuggestion(prescriptionId)
            if (status != null && status == 1) {
                if (consultType != null && consultType == 2) {
                    // The presence check keeps repeated pushes of the same status from adding
                    // duplicates or reshuffling BLOOD_SUGAR_SUGGESTION.
                    if (!isAddBoottom(ChatBottomToolsItemEnum.CONVERT_PRESCRIPTION)) {
                        bottomToolsRawList.add(ChatBottomToolsItemEnum.CONVERT_PRESCRIPTION)
                        if (isAddBoottom(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)) {
                            bottomToolsRawList.remove(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                        }
                        bottomToolsRawList.add(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                    }
                } else {
                    if (isAddBoottom(ChatBottomToolsItemEnum.CONVERT_PRESCRIPTION)) {
                        bottomToolsRawList.remove(ChatBottomToolsItemEnum.CONVERT_PRESCRIPTION)
                    }
                }

                // Consult types 0 through 3 allow RETREAT_PRESCRIPTION. A null or any other type
                // removes it.
                if (consultType != null && (consultType == 0 || consultType == 1 ||
                        consultType == 2 ||
                        consultType == 3)
                ) {
                    if (!isAddBoottom(ChatBottomToolsItemEnum.RETREAT_PRESCRIPTION)) {
                        bottomToolsRawList.add(ChatBottomToolsItemEnum.RETREAT_PRESCRIPTION)
                        if (isAddBoottom(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)) {
                            bottomToolsRawList.remove(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                        }
                        bottomToolsRawList.add(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                    }
                } else {
                    if (isAddBoottom(ChatBottomToolsItemEnum.RETREAT_PRESCRIPTION)) {
                        bottomToolsRawList.remove(ChatBottomToolsItemEnum.RETREAT_PRESCRIPTION)
                    }
                }
                val tag = groupInfo?.tag
                // This runs after the additions above, so it also undoes the
                // BLOOD_SUGAR_SUGGESTION re-adds for tag 10 groups.
                if (tag != null && tag == 10) {
                    //服务中心去除血糖建议
                    if (isAddBoottom(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)) {
                        bottomToolsRawList.remove(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                    }
                }
                // Only status 1 redraws the grid here; other statuses leave the tool list
                // untouched.
                modifyBottomToolsList()
            }
            // Posted for every snapshot, even when status is null.
            latestPrescriptionStatus.postValue(status) //设置处方状态
            if (status != null && status == 1 && leftTime != null) {
                //咨询中，返回倒计时才刷新界面
                countDownTimeMillis.postValue(leftTime)
            }

            // Status 4 reports waitingTime rather than a countdown.
            if (status != null && status == 4 && waitingTime != null) {
                waitingTimeMillis.postValue(waitingTime)
            }
        }
    }

    /**
     * One-off status fetch by chatGroupId that feeds getInquiryStatus, the same path that pushed
     * updates take. Inside apply the receiver is groupInfo, which is why the provider is reached
     * through this@NormalChatViewModel.
     */
    fun getPrescriptionInfo() {
        groupInfo?.apply {
            chatGroupId?.let {
                val disposable = PrescriptionRepository.getPrescriptionType(it)
                    .`as`(AutoDispose.autoDisposable(this@NormalChatViewModel.getAutoDisposeProvider()))
                    .subscribe(
                        { result ->
                            if (result.get() != null) {
                                getInquiryStatus(result.get() as PrescriptionTypeBean)
                            }
                        },
                        { e ->
                            ZernToast.showToast(e.message)
                        }
                    )
            }
        }
    }

    /**
     * Matches on getType() rather than equality, so any entry sharing the item's type counts as
     * present. The remove() calls elsewhere match by equality.
     */
    private fun isAddBoottom(item: ChatBottomToolsItemEnum): Boolean {
        bottomToolsRawList.forEach {
            if (it.getType() == item.getType()) return true
        }

        return false
    }

    /**
     * Passes the raw list through GridPagerUtils.transformAndFillEmptyData with
     * TwoRowDataTransform(4). An empty raw list skips the transform and clears the adapter.
     */
    private fun modifyBottomToolsList() {
        var actions = arrayListOf<ChatBottomToolsItemEnum>()
        if (bottomToolsRawList.size > 0) {
            actions = GridPagerUtils.transformAndFillEmptyData(
                TwoRowDataTransform(4),
                bottomToolsRawList
            )
        }
        bottomToolsAdapter.setList(actions)
    }

    /**
     * With isHide true, the end-consultation entries are removed from both the strip and the grid.
     * With isHide false, they are added only when quickActionList contains "END_ADVISORY", and
     * presence checks stop repeat calls from duplicating them.
     */
    private fun modifyEndPrescriptionView(isHide: Boolean) {
        if (isHide) {
            normalQuickActionsAdapter.remove(ChatBottomToolsItemEnum.ACTION_END_PRESCRIPTION)
            bottomToolsRawList.remove(ChatBottomToolsItemEnum.END_PRESCRIPTION)
            modifyBottomToolsList()
        } else {
            val actionList = quickActionList ?: return
            if (actionList.contains("END_ADVISORY")) {
                if (normalQuickActionsAdapter.getItemPosition(ChatBottomToolsItemEnum.ACTION_END_PRESCRIPTION) == -1) {
                    normalQuickActionsAdapter.addData(ChatBottomToolsItemEnum.ACTION_END_PRESCRIPTION)
                }
                if (!bottomToolsRawList.contains(ChatBottomToolsItemEnum.END_PRESCRIPTION)) {
                    bottomToolsRawList.add(ChatBottomToolsItemEnum.END_PRESCRIPTION)
                }
                val tag = groupInfo?.tag
                // Keeps BLOOD_SUGAR_SUGGESTION after END_PRESCRIPTION for groups other than tag
                // 10.
                if (!(tag != null && tag == 10)) {
                    if (isAddBoottom(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)) {
                        bottomToolsRawList.remove(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                    }
                    bottomToolsRawList.add(ChatBottomToolsItemEnum.BLOOD_SUGAR_SUGGESTION)
                }
                modifyBottomToolsList()
            }
        }
    }

    ///医生接诊
    fun doctorStartInquiry() {
        // Requires patientId; bizId may be null. A success changes no state here, and a failure
        // shows the error text as a toast.
        val patientId = groupInfo?.patientId
        patientId?.let {
            val disposable = PrescriptionRepository
                .doctorStartInquiry(patientId, groupInfo?.bizId)
                .`as`(
                    AutoDispose.autoDisposable(
                        this.getAutoDisposeProvider()
                    )
                )
                .subscribe(
                    { result ->
                        if (result.get() != null) {
                        }
                    },
                    { e ->
                        ZernToast.showToast(e.message)
                    }
                )
        }
    }

    fun callEndChat() {
        endPhysician.postValue(0L)
    }

    /**
     * 医生接诊
     */
    fun accecptInquiry() {
        // Uses the prescriptionId stored by getInquiryStatus, converted with toLong(), and does
        // nothing while it is null. Both callbacks switch the loading indicator off.
        prescriptionId?.let { prescriptionId ->
                val disposable = PrescriptionRepository.accecptInquiry(prescriptionId.toLong())
                    .doOnSubscribe { setShowLoading(true) }
                    .`as`(AutoDispose.autoDisposable(this.getAutoDisposeProvider()))
                        .subscribe({
                            setShowLoading(false)

                     }
                ) {
                    setShowLoading(false)
                }
        }
    }

    /**
     * Posts a copy of the groups, or null when the list is null or empty. A null result only shows
     * a network-error toast and leaves the cache as it was. doFinally clears loading after success
     * or error.
     */
    fun queryCommonWordsGroups() {

        val disposable = IMModuleRepository
            .queryPhraseGroups()
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(this.getAutoDisposeProvider()))
            .subscribe({
                if (it == null) {
                    ZernToast.showToast("网络错误,请重试")
                } else {
                    // ?: binds tighter than >, so this reads as (size ?: 0) > 0.
                    if (it.get() != null && it.get()?.size ?: 0 > 0) {
                        cacheCommonWords.postValue(ArrayList(it.get()!!))
                    } else {
                        cacheCommonWords.postValue(null)
                    }
                }

            }, {
                    error ->
                showToastByThrowable(error)
            })

    }

    /**
     * Sends the body as text and keeps the returned client message id so onNewlyDatasArrived can
     * spot that message later. It does nothing without an IM client or with a null or empty body.
     */
    private fun sendTemplate(templateBody: String?) {

        if (getIMClient() != null && !templateBody.isNullOrEmpty()) {
            val disposable = getIMClient()!!.sendText(templateBody!!).`as`(
                AutoDispose.autoDisposable(
                    this.getAutoDisposeProvider()
                )
            ).subscribe({
                templateMessageId = it
            }, {
                it.printStackTrace()
            })
        }
    }

    /**
     * Requires patientId and chatGroupId. If the order is already over, a do-not-repeat toast is
     * shown; otherwise orderOverCheck is posted. A reply without data shows the generic network
     * error.
     */
    fun checkLatestOrderStatus() {
        groupInfo?.let {
            it.patientId?.let { patientId ->
                it.chatGroupId?.let { groupId ->
                    val disposable = IMModuleRepository
                        .getOrderOverStatus(patientId, groupId)
                        .doOnSubscribe { isShowLoading.postValue(true) }
                        .doFinally { isShowLoading.postValue(false) }
                        .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                        .subscribe({ result: NullableData<OrderOverBean>? ->

                            val orderOverBean = result?.get()
                            orderOverBean?.let { data ->
                                if (data.overSuccess) {
                                    showToast("该咨询已结束，请勿重复点击")
                                } else {
                                    orderOverCheck.postValue(true)
                                }
                            } ?: let {
                                showToast(App.context.getString(R.string.common_network_error_retry))
                            }
                        }, {
                                error ->
                            error.printStackTrace()
                            showToastByThrowable(error)
                        } )
                }
            }
        }
    }

    /**
     * Returns from the let without a request when coreDoctorId, patientId or chatGroupId is
     * missing. On success it removes the convert and retreat tools, zeroes the countdown and posts
     * status 2.
     */
    fun orderOver() {
        groupInfo?.let {
            val coreDoctorId = it.coreDoctorId ?: return@let
            val patientId = it.patientId ?: return@let
            val imGroupId = it.chatGroupId ?: return@let
            val disposable = IMModuleRepository
                .orderOver(coreDoctorId, patientId, imGroupId)
                .doOnSubscribe { isShowLoading.postValue(true) }
                .doFinally { isShowLoading.postValue(false) }
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({ result: NullableData<OrderOverBean>? ->
                    val orderOverBean = result?.get()
                    orderOverBean?.let { data ->
                        if (data.overSuccess) {
                            showToast("结束咨询成功")
                            bottomToolsRawList.remove(ChatBottomToolsItemEnum.CONVERT_PRESCRIPTION)
                            bottomToolsRawList.remove(ChatBottomToolsItemEnum.RETREAT_PRESCRIPTION)
                            // Redraws first, because modifyEndPrescriptionView(false) redraws only
                            // when quickActionList contains "END_ADVISORY".
                            modifyBottomToolsList()
                            modifyEndPrescriptionView(false)
                            countDownTimeMillis.postValue(0L)
                            latestPrescriptionStatus.postValue(2)
                        } else {
                            showToast("结束咨询失败")
                        }
                    } ?: let {
                        showToast(App.context.getString(R.string.common_network_error_retry))
                    }
                }, {
                        error ->
                    error.printStackTrace()
                    showToastByThrowable(error)
                })
        }
    }

    /**
     * Fetches the phrase groups and opens the Flutter add-common-word page with content prefilled.
     * The page opens once any group has a phraseCount below 30, but group id and name are preset
     * only when that group is first. Example: counts [30, 12] match at index 1, so the page opens
     * without preset group fields. When no group qualifies or the list is empty, a group-full
     * toast shows; a failed fetch still opens the page.
     */
    fun setCommonWord(context: Context?, content: String?) {
        val  params = LinkedHashMap<String, Any?>()
        params["isModify"] = false
        params["currentPharseContent"] = content
        val disposable = IMModuleRepository
            .queryPhraseGroups()
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(this.getAutoDisposeProvider()))
            .subscribe({

                var isHasTherapy = false

                if (it != null && it.get().isNullOrEmpty().not()) {
                    val size = it.get()!!.size
                    for (i in 0 until size) {
                        val groupBean = it.get()!![i]
                        if (groupBean.phraseCount != null && groupBean.phraseCount!! < 30) {
                            if (i == 0) {
                                params["currentPharseGroupId"] = groupBean.id
                                params["currentPharseGroupName"] = groupBean.name
                            }
                            isHasTherapy = true
                            break
                        }
                    }
                }
                if (isHasTherapy) {
                    // Request code 1048593 routes the page result to the matching branch in
                    // onPageResult.
                    PageRouter.openPageByUrl(
                        context,
                        "flutter://zyIMAddCommonWords",
                        params,
                        1048593
                    )
                } else {
                    ZernToast.showToast(context, "当前分组已满,请先在常用语管理中添加分组")
                }
            }, {
                PageRouter.openPageByUrl(
                    context,
                    "flutter://zyIMAddCommonWords",
                    params,
                    1048593
                )
            })

    }

    /**
     * The activity is used only to build the Intent. The result returns with
     * REQUEST_CODE_ELECTRONIC_SIGNATURE, which has no branch in this class's onPageResult, so only
     * the base handling sees it.
     */
    fun startElectronicSignature(activity: Activity?) {
        activity?.let {
            val intent = Intent(it, ElectronicSignatureActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_ELECTRONIC_SIGNATURE)
        }
    }

    /**
     * Opens the page only when both patientId and chatGroupId are present, although only patientId
     * is passed on; the Context comes from the given view.
     */
    fun toPatientDetailPage(contentView: View) {
        groupInfo?.let {
            it.patientId?.let { patientId ->
                it.chatGroupId?.let { _ ->
                    PageRouter.openPatientDetialPage(contentView.context, patientId)
                }
            }
        }
    }

    /**
     * Refetches the group using the current value of groupIdLiveData and updates the
     * end-consultation entries. A null advisoryOverHidden counts as hidden, and an empty result or
     * an error leaves everything unchanged.
     */
    fun updateGroupInfo() {
        val groupId = groupIdLiveData().value
        groupId?.let {
            IM.getGroupInfo(groupId)
                .doOnSubscribe { }
                .`as`(
                    AutoDispose.autoDisposable(
                        this.getAutoDisposeProvider()
                    )
                )
                .subscribe({ result ->
                    if (!result.isEmpty()) {
                        val advisoryOverHidden =
                            result.get()!!.advisoryOverHidden ?: true
                        modifyEndPrescriptionView(advisoryOverHidden)
                    }
                }, {
                })
        }

    }

    /**
     * Second step of the permission chain. A finished CA auth continues to jumpIssuedPrescription;
     * an empty result or unfinished auth posts showCAAuthDialog. doFinally clears the loading that
     * checkPrescriptionPermission switched on.
     */
    private fun checkCAAuthPermission(type: ChatBottomToolsItemEnum) {
        val disposable = mICertificateInfoRepository.authInfo()
            .doOnSubscribe { setShowLoading(true) }
            .doFinally { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(this.getAutoDisposeProvider()))
            .subscribe({
                if (!it.isEmpty() && it.get()!!.isCAAuthFinish) {
                    jumpIssuedPrescription(type)
                } else {
                    showCAAuthDialog.postValue(true)
                }
            }, {
                it.printStackTrace()
                showToast(it.message)
            })
    }

    /**
     * Entry point for the prescription and case-history tools. If the doctor config has
     * enableCABeforeIhAuth, the CA check runs next and turns loading off itself. Otherwise,
     * including when the config is empty, loading is cleared here and the jump happens directly.
     * doOnError clears loading on failure.
     */
    fun checkPrescriptionPermission(type: ChatBottomToolsItemEnum) {
        val disposable = PersonalInfoRepository.getDoctorConfigInfo()
            .doOnSubscribe { setShowLoading(true) }
            .doOnError { setShowLoading(false) }
            .`as`(AutoDispose.autoDisposable(this.getAutoDisposeProvider()))
            .subscribe({
                if (!it.isEmpty() && it.get()!!.enableCABeforeIhAuth) {
                    checkCAAuthPermission(type)
                } else {
                    setShowLoading(false)
                    jumpIssuedPrescription(type)
                }
            }, {
                it.printStackTrace()
                showToast(it.message)
            })
    }

    /**
     * Only ISSUED_PRESCRIPTION and ADD_CASE_HISTORY lead anywhere; other types are ignored. Both
     * paths still run checkDoctorPrescriptionAndSignUrl before acting.
     */
    private fun jumpIssuedPrescription(type: ChatBottomToolsItemEnum) {
        when (type) {
            ChatBottomToolsItemEnum.ISSUED_PRESCRIPTION -> {
                // 进入开处方页面
                toPrescriptionPage()
            }
            ChatBottomToolsItemEnum.ADD_CASE_HISTORY -> {
                toMedicalRecordPage()
            }
            else -> {
            }
        }
    }

    private fun toPrescriptionPage() {
        if (checkDoctorPrescriptionAndSignUrl()) {
            // The tracking event fires only after the permission checks have passed.
            TrackerController.pushEvent("zyys-click-index-im-prescription")
            toPrescription.postValue(true)
        }
    }

    /**
     * Public and also reached through jumpIssuedPrescription; it applies the identity and
     * prescribing checks itself. It then loads the current medical record and posts its recordsId.
     * An empty result stays silent, while a non-empty result with null data shows a retry toast.
     */
    fun toMedicalRecordPage() {
        if (checkDoctorPrescriptionAndSignUrl()) {
            groupInfo?.apply {
                patientId?.let {
                    chatGroupId?.let { _ ->
                        TrackerController.pushEvent("zyys-click-index-im-case")
                        val disposable = MedicalRecordRepository.requestCurrentMedicalDetail(
                            it,
                            chatGroupId!!
                        )
                            .doOnSubscribe { isShowLoading.postValue(true) }
                            .doFinally { isShowLoading.postValue(false) }
                            .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                            .subscribe(
                                { result ->
                                    if (!result.isEmpty()) {
                                        result.get()?.let {
                                            currentMedicalRecordStatus.postValue(it.recordsId)
                                        } ?: let {
                                            showToast("网络异常,请重试")
                                        }
                                    }
                                },
                                { e ->
                                    e.printStackTrace()
                                    showToastByThrowable(e)
                                }
                            )
                    }
                }
            }
        }
    }
}

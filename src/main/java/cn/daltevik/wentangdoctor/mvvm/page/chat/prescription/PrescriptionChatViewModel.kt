/*
 * Drives a prescription consultation chat screen on top of ChatViewModel. requestInitData loads
 * the group info and sets isPicAndTextPrescription. getTopPrescriptionList then fills
 * imPrescriptionAdapter with the pinned prescriptions, and it does nothing until groupInfo is set.
 * Audit times, doctor status, speak-status pushes, group users and Finish messages all post to
 * showBottomChatView to show or hide the chat input. A template text sent after the template page
 * returns is tracked through templateMessageId until its message arrives, and stopAvChat asks the
 * page to end a running call for this group.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.prescription

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.GsonUtils
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.flutter.FlutterActivityStackManager
import cn.daltevik.wentangdoctor.im.adapter.IMPrescriptionAdapter
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.bean.IMPrescription
import cn.daltevik.wentangdoctor.mvvm.bean.im.DrugStoreChangeSpeakStatusBean
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import cn.daltevik.wentangdoctor.mvvm.repo.impl.IMModuleRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository
import com.peldebex.avchat.manager.AVChatKitManager
import com.welletix.common.ActivityController
import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose.autoDisposable
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PrescriptionChatViewModel(app: Application, stateHandle: SavedStateHandle) : ChatViewModel(app, stateHandle) {

    /**
     * Holds the pinned prescriptions; checkPrescriptionStatus reads its data to find audit times
     * and doctor status.
     */
    val imPrescriptionAdapter = IMPrescriptionAdapter(R.layout.item_im_prescription_layout, false);

    /**
     * Starts true, so the input stays visible until a status check, a speak-status push,
     * group-user data or a Finish timer posts false.
     */
    val showBottomChatView = MutableLiveData(true); // 显示底部 chat view
    val showExpandView = InitCheckLiveData<Boolean>() //是否显示展开按钮
    val showPrescriptionTitle = InitCheckLiveData<String>()
    val toTemplate = InitCheckLiveData<GroupType>()
    val stopAvChat = InitCheckLiveData<Long>()

    /**
     * -1 means no template send is pending; sendTemplate stores the client message id and
     * onNewlyDatasArrived resets it after the matching message arrives.
     */
    var templateMessageId = -1L //发送标准用语的messageId
    /**
     * Only ever assigned true or false, and every check uses == true, so a null value would act
     * like false.
     */
    var isPicAndTextPrescription: Boolean? = false

    companion object {
        private const val TAG = "PrescriptionChatViewMod"
    }

    /**
     * 图文处方不处理。
     * 取置顶处方中最晚的审核时间，若医生已对处方进行过操作：
     * 审核时间未到则倒计时，倒计时结束后隐藏底部 chat view；已到则直接隐藏底部 chat view。
     */
    private fun checkPrescriptionStatus() {
        // Picture-and-text consultations get their input visibility from the group users' canSpeak
        // in requestInitData instead.
        if (isPicAndTextPrescription == true) return;
        imPrescriptionAdapter.data.let {
            if (it.isEmpty()) return;
        }

        // Starting at 0 with >= keeps the largest auditTime; for audit times 1000 and 5000 the
        // result is 5000.
        var maxAuditTime: Long = 0L
        imPrescriptionAdapter.data.forEach {
            if (it.auditTime >= maxAuditTime) {
                maxAuditTime = it.auditTime
            }
        }
        // Negative or zero once the latest audit time has passed; with maxAuditTime 5000 and now
        // 3000 the difference is 2000 ms.
        var timeDifference = maxAuditTime - System.currentTimeMillis()

        // If no prescription has a nonzero doctorStatus, neither branch runs and the input
        // visibility is left as it is.
        var hasDoSomthingDoctoratus = imPrescriptionAdapter.data.any {
            it.doctorStatus != 0
        }
        if (hasDoSomthingDoctoratus && timeDifference > 0) {//医生点击了一些操作，且倒计时未结束的情况
            coutDownAndEndChat(timeDifference)
        } else if (hasDoSomthingDoctoratus) {
            // Reached when the doctor has acted and the difference is zero or negative, so the
            // input hides at once.
            showBottomChatView.postValue(false)
        }
    }

    /**
     * Observable.timer emits once after the delay; autoDisposable ties the subscription to the
     * view model's provider, so the hide is dropped if that scope ends first. Each call starts its
     * own timer.
     */
    private fun coutDownAndEndChat(timeDifference: Long) {
        Observable.timer(timeDifference, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable(getAutoDisposeProvider()))
            .subscribe() {
                showBottomChatView.postValue(false)
            }
    }

    private fun getTopPrescriptionList() {//获取置顶列表
        groupInfo?.chatGroupId?.toLong()?.let {
            IMModuleRepository.getTopPrescriptionList(it)
                .`as`(autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // The response wraps an optional list; an empty response leaves the adapter
                    // and the expand flag untouched.
                    if (!it.isEmpty() && it.get() != null) { //非空
                        val topPrescriptionList = it.get()
                        imPrescriptionAdapter.setList(topPrescriptionList)
                        topPrescriptionList?.let {
                            if (!it.isEmpty()) {
                                // The expand button is shown only for two or more pinned
                                // prescriptions; an empty list posts nothing and skips the status
                                // check.
                                showExpandView.postValue(if (it.size > 1) true else false);
                                // Runs after setList so the check reads the newly loaded
                                // prescriptions.
                                checkPrescriptionStatus()
                            }
                        }
                    }
                }) { throwable: Throwable ->
                    ZernToast.showToast(throwable.message)
                }
        }
    }

    override fun initBottomToolsData() {
        // Only an explicit false limits the tools; a null canModifyIllness gives the full set of
        // three.
        val tabList = if (canModifyIllness == false) {//处方单不可修改时,只保留指导模板
            arrayListOf(
                ChatBottomToolsItemEnum.DIRECTS_TEMPLATE
            );
        } else {
            arrayListOf(
                ChatBottomToolsItemEnum.TAKE_A_PICTURE,
                ChatBottomToolsItemEnum.PHOTO,
                ChatBottomToolsItemEnum.DIRECTS_TEMPLATE
            );
        }
        bottomToolsAdapter.setList(tabList);
        // Needs groupInfo to be loaded already, otherwise no request is made.
        getTopPrescriptionList()


        // Each pushed JSON string is parsed, and it only changes visibility when it names the
        // logged-in doctor and this chat group. canSpeak can post true, showing the input again
        // even after a timer hid it.
        IM.getDrugStoreChangeSpeakStatusObservable().`as`(autoDisposable(getAutoDisposeProvider())).subscribe({
            JkysLog.e(TAG, "IM getDrugStoreChangeSpeakStatusObservable $it ====================================")
            val drugStoreChangeSpeakStatusBean =
                GsonUtils.INSTANCE.fromJson(it, DrugStoreChangeSpeakStatusBean::class.java)
            var currentGroupId: Long? = 0L
            groupInfo?.chatGroupId?.toLong()?.let {
                currentGroupId = it
                // The groupid null check comes before the !! conversion, so a missing group id
                // just skips the update.
                if (drugStoreChangeSpeakStatusBean.userid == LoginInfoUtil.getDoctorUid() && drugStoreChangeSpeakStatusBean.groupid != null &&
                    currentGroupId == drugStoreChangeSpeakStatusBean.groupid!!.toLong()
                ) {
                    showBottomChatView.postValue(if (drugStoreChangeSpeakStatusBean.canSpeak()) true else false)
                }
            }

        }) { it.printStackTrace() }
    }

    /**
     * Shows a non-cancelable dialog on the top activity with a three-second countdown, then
     * returns to the consultation list page through FlutterActivityStackManager.
     */
    fun countdownDialog() {
        val context = ActivityController.instance.getTopActivity()
        val alertDialog = AlertDialog.Builder(context)
        val countDownView = LayoutInflater.from(context).inflate(R.layout.countdown_dialog, null, false)
        alertDialog.setView(countDownView)
        alertDialog.setCancelable(false)
        val tvCountdown = countDownView.findViewById<TextView>(R.id.tv_countdown)
        val llKnow = countDownView.findViewById<LinearLayout>(R.id.ll_know)
        val pop = alertDialog.show()
        val timer = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                // Dismisses only while the activity is still alive; navigation back happens either
                // way.
                if (context != null && !context.isFinishing) {
                    pop?.dismiss()
                }
                FlutterActivityStackManager.backPage("native://consulationList", mutableMapOf())
            }

            // Integer division truncates, so a tick with 2999 ms left shows "(2s)".
            override fun onTick(millisUntilFinished: Long) {
                context?.let {
                    context.runOnUiThread {
                        tvCountdown?.text = "(${millisUntilFinished / 1000}s)"
                    }
                }
            }
        }
        // The timer is cancelled first so onFinish does not navigate back a second time.
        llKnow.setOnClickListener {
            timer.cancel()
            FlutterActivityStackManager.backPage("native://consulationList", mutableMapOf())
            pop.dismiss()
        }
        timer.start()
    }

    /**
     * Only an explicit canAudit of false blocks the doctor with the countdown dialog. A true
     * value, an empty response or a failed request all open item.url in LanvavioWebActivity on the
     * top activity.
     */
    fun doctorAuditPreCheck(item: IMPrescription) {
        PrescriptionRepository.doctorAuditPreCheck(item.prescriptionId.toLong())
            .`as`(autoDisposable(getAutoDisposeProvider()))
            .subscribe({
                if (it.get() != null) {
                    if (!it.get()!!.canAudit) {
                        countdownDialog()
                    } else if (it.get()!!.canAudit) {
                        val topActivity = ActivityController.instance.getTopActivity()
                        topActivity?.run {
                            val intent = android.content.Intent(
                                topActivity,
                                LanvavioWebActivity::class.java
                            )
                            intent.putExtra(LanvavioActionHandler.PageToUrl, item.url)
                            topActivity.startActivity(intent)
                        }
                    }
                } else {
                    val topActivity = ActivityController.instance.getTopActivity()
                    topActivity?.run {
                        val intent = android.content.Intent(
                            topActivity,
                            LanvavioWebActivity::class.java
                        )
                        intent.putExtra(LanvavioActionHandler.PageToUrl, item.url)
                        topActivity.startActivity(intent)
                    }
                }
            }) {
                it.printStackTrace()
                val topActivity = ActivityController.instance.getTopActivity()
                topActivity?.run {
                    val intent = android.content.Intent(
                        topActivity,
                        LanvavioWebActivity::class.java
                    )
                    intent.putExtra(LanvavioActionHandler.PageToUrl, item.url)
                    topActivity.startActivity(intent)
                }
            }
    }

    /**
     * The message list is updated first, then the pending template send is checked, then Finish
     * messages are handled.
     */
    override fun onNewlyDatasArrived(messages: List<MessageData>) {
        updateMessageDatas(messages)

        if (templateMessageId != -1L) {
            messages.forEach {
                // A status of 0 is treated here as the template message having been sent.
                if (it.clientMsgId == templateMessageId && it.status == 0) {
                    ZernToast.showToast("发送指导模板成功")
                    templateMessageId = -1L
                    // Clearing the id means the success toast shows once per sent template. The
                    // remaining messages in this batch no longer match the cleared id.
                    return@forEach
                }
            }
        }
        // Picture-and-text consultations skip the Finish handling below.
        if (isPicAndTextPrescription == true) return;
        for (messageData in messages) {
            // Only Finish messages with status 0 start the end-of-chat steps: a tracking event, a
            // 15-second hide timer, a possible call hang-up and a toast.
            if (messageData.messageType === MessageType.Finish) {
                if (messageData.status == 0) {
                    TrackerController
                        .pushCustomEvent(
                            "PrescriptionChat_received_finish",
                            "prescriptionType",
                            isPicAndTextPrescription.toString()
                        )
                    // 15000 ms matches the 15 seconds announced in the toast below.
                    coutDownAndEndChat(15000L)

                    groupInfo?.chatGroupId?.toLong()?.let {
                        // -1 is returned when no call group id is stored, so the hang-up runs only
                        // while a call is active and its stored group id equals this chat group.
                        val currentAVChatGroupId =
                            SpUtil.getLong(App.context, "CurrentAVChatGroupId", -1)

                        if (AVChatKitManager.isAVChatting() && it == currentAVChatGroupId) {
                            // The event name embeds hangupDuration, which defaults to 2, giving
                            // "videoService.forceHangUpin2Seconds.IMPage".
                            TrackerController.pushCustomEvent("videoService.forceHangUpin" + SpUtil.getInt(
                                App.context, "hangupDuration",
                                2
                            ) + "Seconds.IMPage", "currentAvchatGroupId", it.toString())
                            stopAvChat.postValue(it)
                        }
                        ZernToast.showToast(App.context, "咨询已结束,15s后无法继续沟通")
                    }
                }
            }
        }
    }


    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPageResult(requestCode, resultCode, data)
        // Request code 16 with RESULT_OK carries the chosen template text under
        // "KeyTemplateMessage".
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            sendTemplate(data?.getStringExtra("KeyTemplateMessage"))
        }
    }


    override fun requestInitData() {
        // Runs only while groupInfo is unset, so later calls do not load the group again.
        if (groupInfo == null) {
            val value = groupIdLiveData().value
            JkysLog.e(TAG, "requestInitData groupId=$value")
            value?.let { groupId ->
                IM.getDrugStoreGroupInfo(groupId)
                    .`as`(autoDisposable(getAutoDisposeProvider()))
                    .subscribe({
                        if (it.isEmpty()) return@subscribe
                        // An advisoryType of 2 marks a picture-and-text consultation.
                        it.get()!!.also { groupInfo ->
                            isPicAndTextPrescription =
                                (groupInfo.advisoryType == 2);
                            if (isPicAndTextPrescription == true) {
                                // Input visibility comes from the logged-in doctor's own entry in
                                // groupUsers, and only when the returned group id equals the
                                // requested one.
                                if (groupInfo.id == groupId) {
                                    groupInfo.groupUsers.forEach {
                                        if (it.userId == LoginInfoUtil.getDoctorUid()) {
                                            showBottomChatView.postValue(it.canSpeak())
                                        }
                                    }
                                }
                            }
                            // The flag is set before setGroupInfo, so code that reacts to the new
                            // group info already sees it.
                            setGroupInfo(groupInfo)
                        }

                    }, {
                        it.printStackTrace()
                        showToastByThrowable(it)
                    })
            }
        }
    }


    fun toTemplatePage() {
        TrackerController.pushEvent("zyys-click-index-im-guide")
        groupInfo?.let {
            // Posts nothing until groupInfo is loaded; the page observes toTemplate to open the
            // template screen for this group type.
            toTemplate.postValue(GroupType.toEnum(it.groupType))
        }
    }

    private fun sendTemplate(content: String?) {
        // With no IM client or empty content nothing is sent and templateMessageId keeps its old
        // value. On success the returned id is stored for comparison with clientMsgId in
        // onNewlyDatasArrived.
        if (getIMClient() != null && !content.isNullOrEmpty()) {
            getIMClient()!!.sendText(content)
                .`as`(autoDisposable(getAutoDisposeProvider()))
                .subscribe({ messageId ->
                    templateMessageId = messageId
                }) { throwable: Throwable ->
                    throwable.printStackTrace()
                }
        }
    }
}

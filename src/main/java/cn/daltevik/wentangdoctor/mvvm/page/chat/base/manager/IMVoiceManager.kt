/*
 * Wires the hold-to-talk RecordButton. Each touch is checked against an ongoing AV call and the
 * RECORD_AUDIO permission before it is forwarded to the button, and a finished recording goes to
 * ChatViewModel.sendAudio. The permission result from the latest ACTION_DOWN is kept in
 * isHasAudioPermission, so the later events of the same press follow it. RxPermissions is only
 * created when the view's context resolves to a FragmentActivity.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.Manifest
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.RecordButton
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatPage
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil
import com.peldebex.avchat.manager.AVChatKitManager
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.toast.showToast
import com.welletix.utils.TrackerController
import com.welletix.utils.asFragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 长按录音处理
 */
class IMVoiceManager(val view: View, private val viewModel: ChatViewModel) :
    IMBaseManager(view, viewModel) {
    private var rxPermission: RxPermissions? = null
    private var isHasAudioPermission = false // 是否获取到录音权限
    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        val rxActivity = view.context.asFragmentActivity()
        rxActivity?.let {
            rxPermission = RxPermissions(it)
        }
        val audioRecordButton = view.findViewById<RecordButton>(R.id.btn_sound)
        audioRecordButton.setOnTouchListener { _: View?, event: MotionEvent ->
            if (AVChatKitManager.isAVChatting()) {
                ZernToast.showToast("视频通话过程中无法使用此功能")
            } else {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> //每次按下，进行权限校验
                        if (rxPermission?.isGranted(Manifest.permission.RECORD_AUDIO) != false) {
                            isHasAudioPermission = true
                            audioRecordButton.touch(event)
                        } else {
                            // Clearing the flag makes the rest of this press be ignored;
                            // requesting the permission does not start a recording.
                            isHasAudioPermission = false
                            //请求录音权限
                            PermissionWarnUtil.requestPermission(
                                (view.context as AppCompatActivity),
                                Manifest.permission.RECORD_AUDIO,
                                object : PermissionWarnCallBack {
                                    override fun onDeny() {
                                        showToast(
                                            view.context
                                                .asFragmentActivity()?.
                                            getString(R.string.permissions_not_granted_audio)
                                        )
                                    }

                                    override fun onOk() {
                                    }
                                }
                            )
                        }
                    else ->
                        if (isHasAudioPermission)
                            audioRecordButton.touch(event)
                }
            }
            // Returning true consumes every event, so the view's default touch handling is skipped
            // and the button only sees what touch(event) passes on.
            true
        }

        //录音完成后回调
        view.findViewById<RecordButton>(R.id.btn_sound)
            .setOnFinishedRecordListener { audioPath, recordTime ->
                JkysLog.d("doctor_im:", "录音结束回调")
                // Only the health manager chat records a tracking event before the audio is sent.
                if (pageType == ChatPage.PAGETYPE_HEALTH_MANANGER_CHAT) {
                    //埋点
                    TrackerController.pushEvent("zyys-click-packagecenter-healthmanager-IM-details-voice")
                }
                viewModel.sendAudio(audioPath, recordTime)
            }
    }

    override fun initObservables(owner: LifecycleOwner) {

    }
}

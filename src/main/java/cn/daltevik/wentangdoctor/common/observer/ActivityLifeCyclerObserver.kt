/*
 * Tracks activity lifecycles for the whole app. It registers and unregisters activities with
 * ActivityController and counts started activities to tell foreground from background. When the
 * main page is created, or the app returns from background, it checks whether the doctor account
 * is activated and queues a dialog if it is not. Confirming that dialog reports activation back to
 * the server. The cached flag under "DoctorActiveStatus" is shared by the two requests and the
 * check that reads it.
 */
package cn.daltevik.wentangdoctor.common.observer

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.MainActivityNew
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.common.data.DoctorActiveStatusBean
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean
import cn.daltevik.wentangdoctor.common.utils.CommonActionUtils
import cn.daltevik.wentangdoctor.mvvm.dialogqueue.style.DoctorActivateDialog
import cn.daltevik.wentangdoctor.mvvm.page.chat.prescription.PrescriptionChatActivity
import cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.PrescriptionMainActivity
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository
import cn.daltevik.wentangdoctor.thirdparty.zyavchat.ZyAvUtils
import cn.daltevik.wentangdoctor.utils.AppUtil
import cn.daltevik.wentangdoctor.utils.upgrade.AppUpgradeUtil

import com.welletix.common.ActivityController
import com.welletix.common.IChatPage
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.SpUtil
import com.welletix.utils.TrackerController
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.dialogmanager.support.CustomBaseDialog
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

import io.reactivex.functions.Consumer

class ActivityLifeCyclerObserver : Application.ActivityLifecycleCallbacks {

    private val TAG = ActivityLifeCyclerObserver::class.java.simpleName
    private var currentActivity: Activity? = null
    /**
     * Counts activities that are started but not stopped. onActivityStarted adds one,
     * onActivityStopped takes one away, and it never drops below zero.
     */
    private var activityAmount = 0
    /**
     * Starts as true, so the first launch skips the return-from-background work. Only
     * onActivityStopped sets it to false, when the count reaches zero.
     */
    var isAppForeground = true

    /**
     * The subscription is disposed at the activity's ON_DESTROY, so a result that arrives later is
     * dropped. On success, response.value overwrites the cached flag. Errors are only printed.
     */
    private fun changeDoctorActiveStatus(activity: AppCompatActivity) {
        CommonActionRepository.changeDoctorActiveStatus()
                .`as`<ObservableSubscribeProxy<NullableData<SimpleResponseBean>>>(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer { data ->
                    if (data != null) {
                        val response = data.get()
                        if (response != null) {
                            SpUtil.putBoolean(App.context, "DoctorActiveStatus", response.value)
                        }
                    }
                }, Consumer { throwable ->
                    throwable.printStackTrace()
                })
    }

    private fun checkDoctorActiveStatus(activity: AppCompatActivity) {
        // Returns at once when the uid equals -1000L.
        if (LoginInfoUtil.getDoctorUid() == -1000L) {
            return
        }
        val status = SpUtil.getBoolean(App.context, "DoctorActiveStatus", false)
        val loginInfo = LoginInfoUtil.getLoginInfo()
        val doctorStatus = loginInfo?.status ?: -1
        // Goes to the network only when the cached flag is false and the login status is 0.
        // Missing login info gives -1, which skips the request. Once the flag is cached as true,
        // later calls make no request.
        if (!status && doctorStatus == 0) {
            checkHttpDoctorActiveStatus(activity)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkHttpDoctorActiveStatus(activity: AppCompatActivity) {
        JkysLog.i(TAG, "checkHttpDoctorActiveStatus " + activity.javaClass.simpleName)
        CommonActionRepository.getDoctorActiveStatus().`as`<ObservableSubscribeProxy<NullableData<DoctorActiveStatusBean>>>(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer { data ->
                    if (data != null) {
                        val response = data.get()
                        if (response != null) {
                            // A null activateStatus is stored as false and, like false, shows the
                            // dialog. The next check will therefore query again.
                            SpUtil.putBoolean(App.context, "DoctorActiveStatus", response.activateStatus ?: false)
                            if (response.activateStatus != true) {
                                createActiveStatusDialog(activity, response)
                            }
                        }
                    }
                }, Consumer { throwable ->
                    throwable.printStackTrace()
                })
    }

    private fun createActiveStatusDialog(activity: AppCompatActivity, response: DoctorActiveStatusBean) {
        val dialog = Dialog(activity, R.style.DoctorActiveDialogStyle)
        //填充布局
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_fragment_doctor_active_status, null)
        val messageText = view.findViewById<TextView>(com.welletix.doctor.im.sdk.R.id.tv_content)
        val confirmButton = view.findViewById<TextView>(R.id.tv_confirm_button)
        messageText.text = response.message
        dialog.setContentView(view)
        // Cancelling is turned off on both the wrapper and the signed dialog. This leaves the
        // confirm button as the only way to close it.
        val wrappedDialog = CustomBaseDialog.wrap(dialog)
        wrappedDialog.setCancelable(false)
        wrappedDialog.setCanceledOnTouchOutside(false)
        val myDialog = wrappedDialog.sign(DoctorActivateDialog::class.java)
        myDialog.setCancelable(false)
        myDialog.setCanceledOnTouchOutside(false)

        // Dismisses first, then sends the change request tied to the same activity's lifecycle.
        confirmButton.setOnClickListener {
            myDialog.dismiss()
            //调接口
            changeDoctorActiveStatus(activity)
        }
        // The dialog joins the activity's common dialog queue rather than being shown straight
        // away, so it waits behind other queued dialogs.
        myDialog.showIn(ZyDialogHelper.getCommonDialogQueue(activity))
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        JkysLog.i(TAG, "onActivityCreated " + activity.javaClass.simpleName)
        // Existing chat pages are cleared before addActivity, so the new chat page is registered
        // after the clear.
        if (activity is IChatPage) {
            ActivityController.instance.clearChatPages()
        }
        ActivityController.instance.addActivity(activity)
        if (activity is MainActivityNew) {
            checkDoctorActiveStatus(activity)
        }
        // Login pages from both SDK packages trigger the same update check with false.
        if (activity is LoginAuthActivity) {
            AppUpgradeUtil.checkUpdate(false)
        }
        if (activity is com.cmic.sso.sdk.activity.LoginAuthActivity) {
            AppUpgradeUtil.checkUpdate(false)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityController.instance.removeActivity(activity)
        // currentActivity is cleared only when the controller's stack is empty. Otherwise it keeps
        // the last resumed activity, even if that activity was just destroyed.
        if (ActivityController.instance.stackEmpty()) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        this.currentActivity = activity
        // Resuming one of these three pages, for example MainActivityNew, re-runs the video login
        // review on every resume.
        if (activity is MainActivityNew ||
                activity is PrescriptionChatActivity ||
                activity is PrescriptionMainActivity) {
            ZyAvUtils.reviewVideoLogin(activity.javaClass.simpleName)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        JkysLog.i(TAG, "onActivitySaveInstanceState " + activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        JkysLog.i(TAG, "onActivityStarted " + activity.javaClass.simpleName)
        // Runs before the count is incremented, while the flag is still false from the last stop.
        // It skips SplashActivity, activities that are not AppCompatActivity, and versions where
        // the privacy check fails.
        if (!isAppForeground && activity is AppCompatActivity) {
            if (activity !is SplashActivity) {
                JkysLog.d(TAG, "isAppForeground$isAppForeground")
                if (AppUtil.currentAppVersionHasPrivacy()) {
                    checkDoctorActiveStatus(activity)
                    CommonActionUtils.synchronizeOpenApp(activity)
                    ZyAvUtils.reviewVideoLogin(activity.javaClass.simpleName)
                }
            }
        }
        JkysLog.d(TAG, "onActivityStarted_1" + "_count:" + activityAmount)
        // Trace from background with a count of 0: start makes the count 1 and sets the flag to
        // true, then calls reviewVideoLogin again. An activity that passed the branch above
        // therefore calls it twice.
        activityAmount++
        if (!isAppForeground && activityAmount > 0) {
            isAppForeground = true
            ZyAvUtils.reviewVideoLogin(activity.javaClass.simpleName)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activityAmount--
        if (activityAmount <= 0) {
            // Reset to zero in case stops outnumber starts. Example: stopping the last activity
            // takes the count from 1 to 0, marks the app as background, and pushes "app-exit" when
            // the privacy check passes.
            activityAmount = 0
            isAppForeground = false
            if (AppUtil.currentAppVersionHasPrivacy()) {
                TrackerController.pushEvent("app-exit", true)
            }
        }
    }
}

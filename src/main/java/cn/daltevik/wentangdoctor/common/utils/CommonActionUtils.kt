/*
 * Reports to the server at most once per calendar day per doctor that the app was opened. It skips
 * anonymous or missing logins and reads the last reported date from the key-value store. The
 * server is called only when that date differs from today. Today's date is saved only after the
 * server call succeeds.
 */
package cn.daltevik.wentangdoctor.common.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import cn.daltevik.wentangdoctor.business.repo.impl.KVRepository
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository

import com.welletix.jkysbase.DateTimeUtils
import com.welletix.jkysbase.JkysLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object CommonActionUtils {
    private val TAG = "CommonActionUtils"

    /**
     * 同步App打开状态
     */
    fun synchronizeOpenApp(activity: AppCompatActivity) {
        val token = LoginInfoUtil.getDoctorToken()
        // A null, empty or "anonymous" token means no logged-in doctor, so nothing is sent.
        if (token.isNullOrEmpty() || token.equals("anonymous")) return
        val doctorUid = LoginInfoUtil.getDoctorUid()
        // A uid of -1000 is treated as absent and also stops here.
        if (doctorUid == -1000L) return
        // Two-digit year, month and day, so the comparison below changes once per calendar day;
        // the same string is saved on success.
        val now = DateTimeUtils.getNow("yy-MM-dd")
        // The key is per doctor, e.g. uid 42 reads "42DoctorOpenAppDate", so each account keeps
        // its own last date.
        KVRepository.getString("${doctorUid}DoctorOpenAppDate", "", 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNullOrEmpty() || now != it) {
                    // This call is disposed at the activity's ON_DESTROY; if that comes first, the
                    // date is not saved and the next open tries again.
                    CommonActionRepository.synchronizeDoctorOpenAppStatus()
                        .`as`(
                            AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                    activity,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        ).subscribe({
                            KVRepository.save(
                                "${doctorUid}DoctorOpenAppDate",
                                now,
                                0
                            ).subscribeOn(Schedulers.io()).subscribe()
                        }, {
                            JkysLog.d(TAG, it.message)
                        })
                }
            }, {
                JkysLog.d(TAG, it.message)
            })
    }
}

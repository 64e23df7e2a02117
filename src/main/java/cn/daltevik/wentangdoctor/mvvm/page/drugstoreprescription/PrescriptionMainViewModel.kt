/*
 * Backs the prescription screen: two list tabs, the doctor's rest status and a rest countdown. The
 * fragments are built with types 0 and 1 and pair by index with mTitles. getDoctorStatus and rest
 * post the server's status into doctorStatusInfo, which is kept in the saved-state handle.
 * startTiming first stops any earlier countdown via closeCounter, ticks updateTipsTime down to
 * zero, then reloads the status.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.ext.applyMainThread
import cn.daltevik.wentangdoctor.home.consultation.data.DoctorRestStatusBean
import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionUnReadMsgBean
import cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.child.PrescriptionListFragment
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PrescriptionRepository

import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PrescriptionMainViewModel(app: Application, stateHandle: SavedStateHandle) :
        BaseViewModel(app, stateHandle) {

    companion object {
        /**
         * Saved-state key of doctorStatusInfo; its getter looks the key up on each access, with
         * null as the default.
         */
        const val KEY_DOCTOR_STATUS = "key_doctor_status"
    }

    /**
     * Running countdown, set in onSubscribe; null when none is running.
     */
    private var mCounter: Disposable? = null

    val mTitles by lazy { arrayOf("未处理", "已处理") }
    val fragmentList: List<PrescriptionListFragment> by lazy {
        arrayListOf(PrescriptionListFragment.newInstance(0), PrescriptionListFragment.newInstance(1))
    }
    val unReadMsgUpdate = InitCheckLiveData<PrescriptionUnReadMsgBean>()
    val hideRestTips = InitCheckLiveData<Boolean>()
    val updateTipsTime = InitCheckLiveData<Int>()
    val doctorStatusInfo: MutableLiveData<DoctorRestStatusBean?>
        get() = getSavedLiveData<DoctorRestStatusBean?>(KEY_DOCTOR_STATUS, null)

    override fun requestInitData() {

    }

    override fun handleArguments(bundle: Bundle?) {

    }

    /**
     * Pads one digit with a zero: 7 gives "07", while 42 stays "42".
     */
    private fun unitFormat(i: Int) = if (i in 0..9) "0$i" else "$i"

    fun closeCounter() {
        mCounter?.apply {
            if (!this.isDisposed) this.dispose()
        }
        mCounter = null
    }

    fun getDoctorStatus() {
        PrescriptionRepository.getDoctorStatus()
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    // A null payload from get() leaves the current status unchanged.
                    it.get()?.run {
                        doctorStatusInfo.postValue(this)
                    }
                }, {
                    // Failures print the stack trace and toast the error text, with a fixed
                    // fallback when the error has no message.
                    it.printStackTrace()
                    ZernToast.showToast(it.message ?: "请求出错")
                })
    }

    /**
     * 将秒转换为分：秒
     */
    fun parseSecondToClock(second: Int): String {
        // Hours are dropped: 3725 seconds gives 62 % 60 = 2 minutes and 5 seconds, so "02:05".
        val minute = second / 60 % 60
        val sec = second % 60
        return "${unitFormat(minute)}:${unitFormat(sec)}"
    }

    fun rest(rest: Boolean) {
        // true starts rest and false ends it; either reply replaces doctorStatusInfo.
        val call = if (rest) PrescriptionRepository.doctorRestStart()
        else PrescriptionRepository.doctorRestEnd()
        call.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    it.get()?.run {
                        doctorStatusInfo.postValue(this)
                    }
                }, {
                    it.printStackTrace()
                    ZernToast.showToast(it.message ?: "请求医生状态出错")
                })
    }


    fun startTiming(second: Int) {
        closeCounter()
        // Emits 0 through second, the first value at once and then one per second.
        Observable.intervalRange(0, second + 1L, 0, 1, TimeUnit.SECONDS)
                .applyMainThread()
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe({
                    if (it <= second) {
                        // Posts the seconds left: second = 3 gives 3, 2, 1, 0.
                        updateTipsTime.postValue(second - it.toInt())
                    }
                }, {
                    ZernToast.showToast(it.message)
                }, {
                    // The status is reloaded after the last tick; the tips are hidden only when
                    // the countdown was started with zero.
                    getDoctorStatus()
                    if (second == 0) {
                        hideRestTips.postValue(true)
                    }
                }, {
                    mCounter = it
                })
    }

}

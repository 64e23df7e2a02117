/*
 * Keeps a prescription line's day count and drug quantity in step by asking the server to compute
 * one from the other. init attaches watchers to seven views. A qualifying text change goes to
 * tryRequestUsageInfo, which checks focus and the required fields. requestUsageInfoImpl then posts
 * the field values and, after a delay, writes the returned days into etDose or the returned
 * quantity into etNum. The single disposable field holds the pending request, so each new request
 * and each edit of either input cancels the previous one; subscriptions also end when the
 * lifecycle reaches ON_DESTROY.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.applyMainThread
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.bean.CalculateDrugsNumAndDaysBean

import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.http.ZyHttp
import com.welvedex.http.request.PostRequest

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Implements LifecycleOwner by exposing the lifecycle it is given; nothing is watched until init
 * runs, and each init call adds another full set of watchers.
 */
class DrugParamsCalculationHelper(
    override val lifecycle: Lifecycle,
    private val tvUsageFrequencyName: TextView,
    private val tvSpec: TextView,
    private val tvPerNum: TextView,
    private val tvPerNumUnit: TextView,
    private val etDose: EditText,
    private val etNum: EditText,
    private val tvNumUnit: TextView
) : LifecycleOwner {

    /**
     * Upper limit on computed days, read once at construction from the remote config, falling back
     * to 90 when the config or its field is null.
     */
    private val drugMaxDose = LoginInfoUtil.getRemoteGlobalConfig()?.prescriptionMedicationDay ?: 90

    private var disposable: Disposable? = null

    /**
     * Registered on both inputs ahead of the parameter watcher, so any edit first cancels a
     * pending calculation, including edits made by setText from a response.
     */
    private inner class DisposeTextChangeListener : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            disposeRequest()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    private inner class NormalOnTextChangeListener(val target: TextView) : TextWatcher {
        // A picker label filled from empty is the page loading its values, not a user's change.
        private var wasEmpty = true

        override fun afterTextChanged(s: Editable?) {
            // EditText changes always go on, with focus checked later; labels go on only when they
            // held text before this change.
            if (target is EditText || !wasEmpty) {
                tryRequestUsageInfo(target, 1000L)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            wasEmpty = s.isNullOrEmpty()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    private fun checkParamsValid(): Boolean {
        if (tvUsageFrequencyName.text.toString().isEmpty()) {
            return false
        }

        if (tvSpec.text.toString().isEmpty()) {
            return false
        }

        if (tvPerNum.text.toString().isEmpty()) {
            return false
        }

        if (tvPerNumUnit.text.toString().isEmpty()) {
            return false
        }

        if (tvNumUnit.text.toString().isEmpty()) {
            return false
        }

        // Either input is enough, because the server derives the other one from it.
        if (etDose.text.toString().isEmpty() && etNum.text.toString().isEmpty()) {
            return false
        }

        return true
    }

    /**
     * Does nothing when no request exists or it was already disposed.
     */
    private fun disposeRequest() {
        if (disposable != null && disposable!!.isDisposed) {
            return
        }
        disposable?.dispose()
    }

    private fun EditText.registerDisposer() {
        addTextChangedListener(DisposeTextChangeListener())
    }

    private fun TextView.registerParamTextView() {
        addTextChangedListener(NormalOnTextChangeListener(this))
    }

    private fun requestUsageInfoImpl(isNum: Boolean, delay: Long) {
        disposeRequest()

        val usageFrequencyName = tvUsageFrequencyName.text.toString()
        val perNum = tvPerNum.text.toString()
        val perUnit = tvPerNumUnit.text.toString()
        val spec = tvSpec.text.toString()
        val num = etNum.text.toString()
        val unit = tvNumUnit.text.toString()
        val dose = etDose.text.toString()

        val request = ZyHttp.POST("api/prescription/2.0/calculate")
            .addParam("usageFrequencyName", usageFrequencyName)
            .addParam("perNum", perNum)
            .addParam("perUnit", perUnit)
            .addParam("spec", spec)
            .addParam("unit", unit) as PostRequest

        // When the quantity was edited, the old day count is left out so the server computes days
        // from num alone; for example, typing 30 into etNum sends num 30 without dose, and the
        // reply's dose fills etDose.
        if (!isNum && dose.isNotEmpty()) {
            request.addParam("dose", dose)
        }

        if (num.isNotEmpty()) {
            request.addParam("num", num)
        }

        // The delay holds the response for delay ms, so a dispose triggered by a newer edit in
        // that window drops this result and only the latest edit's answer reaches the fields.
        disposable = request
            .connectTimeOut(1)
            .toObservable()
            .delay(delay, TimeUnit.MILLISECONDS)
            .applyMainThread()
            .map {
                object : ParameterizedTypeReference<BaseHttpResult<CalculateDrugsNumAndDaysBean>>() {}.let { type ->
                    globalGson.fromJson<BaseHttpResult<CalculateDrugsNumAndDaysBean>>(it, type.type)
                }
            }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe({
                if (isNum) {
                    // Days pass through toInt before becoming text, so any fractional part is
                    // dropped.
                    val dose = it.get()?.dose?.toInt()?.toString()

                    if (!dose.isNullOrEmpty()) {
                        if (TextUtils.isDigitsOnly(dose)) {
                            // With the default limit of 90, a reply of 120 shows the toast, clears
                            // etDose and returns without writing it; a string that is not all
                            // digits skips this check and is written as is.
                            if (dose.toInt() > drugMaxDose) {
                                ZernToast.showToast("用药天数不能超过 $drugMaxDose 天")
                                etDose.setText("")

                                return@subscribe
                            }
                        }

                        etDose.setText(dose)
                    }
                } else {
                    // When any other field was edited, only the quantity is filled and etDose
                    // keeps its value.
                    val num = it.get()?.num?.toInt()?.toString()

                    if (!num.isNullOrEmpty()) {
                        etNum.setText(num)
                    }
                }
            }, {
                // Failures are only logged; the fields keep whatever they held.
                JkysLog.e("DrugParamsCalculationHelper.requestUsageInfoImpl", it.message, it)
            })
    }

    private fun tryRequestUsageInfo(target: TextView, delay: Long) {
        // Editing the quantity fields computes the days; any other field computes the quantity
        val isNum = target == etNum || target == tvNumUnit

        // Requiring focus on an EditText means only typing starts a request; setText into the
        // unfocused other input from a response starts none, so the two inputs do not keep
        // recalculating each other.
        if ((target !is EditText || target.hasFocus()) && checkParamsValid()) {
            requestUsageInfoImpl(isNum, delay)
        }
    }

    fun init() {
        // Disposers are added before the parameter watchers, so on the same field they run first.
        arrayOf(etDose, etNum).forEach {
            it.registerDisposer()
        }

        arrayOf(
            tvUsageFrequencyName,
            tvSpec,
            tvPerNum,
            tvPerNumUnit,
            tvNumUnit,
            etDose,
            etNum
        ).forEach {
            it.registerParamTextView()
        }
    }
}

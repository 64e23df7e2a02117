/*
 * Bottom-anchored popup where the user types an SMS code, with confirm, cancel and resend buttons
 * and a warning line. The host attaches the click listeners, sets the target phone text, starts
 * the resend countdown and shows or clears warnings. The popup itself owns only the countdown
 * subscription, and it resets its input and warning whenever it closes. The countdown disables the
 * resend button and updates its label every second on the main thread until it enables the button
 * again.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.widget.ClearableEditText

import com.welletix.jkysbase.BaseCommonUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow

class NameCertificationVerifySmsPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Setup runs once at construction. The layout is set before any lookup on contentView, the
     * show animation and fade are turned off, and the window adjusts for the soft keyboard.
     */
    init {
        setContentView(onCreateContentView())
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        showAnimation = null
        setAdjustInputMethod(true)
        popupGravity = Gravity.BOTTOM
        setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE)
        isPopupFadeEnable = false

        contentView.findViewById<ClearableEditText>(R.id.et_sms).run {
            addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View?) {
                }

                // Runs on every attach, that is each time the popup is shown, and requests the
                // keyboard for the code field 50 ms later through a Handler on the current
                // thread's looper.
                override fun onViewAttachedToWindow(v: View?) {
                    Handler().postDelayed(Runnable {
                        BaseCommonUtil.showkeyBoard(v)
                    }, 50)
                }

            })
        }
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_name_certification_verify_sms)
    }

    /**
     * Trimmed, so a code made only of spaces reads as empty.
     */
    val inputSmsText: String
        get() = contentView.findViewById<ClearableEditText>(R.id.et_sms).text.toString().trim()

    /**
     * Stops any running countdown so its ticks no longer touch this popup's views.
     */
    override fun onDestroy() {
        countDownDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Clearing the code and the warning here means the next show starts blank.
     */
    override fun onDismiss() {
        clearWarningInfo()
        contentView.findViewById<ClearableEditText>(R.id.et_sms).setText("")
        super.onDismiss()
    }

    fun setOnConfirmClickListener(onClickListener: View.OnClickListener) {
        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(onClickListener)
    }

    fun setOnRetryCodeClickListener(onClickListener: View.OnClickListener) {
        contentView.findViewById<TextView>(R.id.tv_retry_verifycode).setOnClickListener(onClickListener)
    }

    fun setSendPhone(phone: String) {
        contentView.findViewById<TextView>(R.id.tv_send_phone).text = "验证码已发送至 ${formatPhone(phone)}"
    }

    /**
     * Holds the current countdown subscription; startCountDown replaces it on each call.
     */
    var countDownDisposable: Disposable? = null

    /**
     * The previous countdown is disposed first so two timers never write the same label.
     */
    fun startCountDown(countDownTime: Long) {
        countDownDisposable?.dispose()
        contentView.findViewById<TextView>(R.id.tv_retry_verifycode).run {
            isEnabled = false
            setTextColor(Color.parseColor("#B3D1FE"))
            text = "$countDownTime 秒后重新获取"
        }

        // interval emits 0, 1, 2 and so on, one per second (on RxJava's computation scheduler by
        // default), and take keeps countDownTime of them. With 60, the first tick (it = 0) shows
        // 59 and the 60th (it = 59) reaches 0 and enables the button again. With 0 no tick arrives
        // and the button stays disabled.
        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(countDownTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val remain = countDownTime - it - 1L
                    if (remain <= 0) {
                        contentView.findViewById<TextView>(R.id.tv_retry_verifycode).run {
                            text = "获取验证码"
                            isEnabled = true
                            setTextColor(ContextCompat.getColor(this@NameCertificationVerifySmsPopup.context!!, R.color.zy_basic_brand_color_6_4991FD))
                        }
                    } else {
                        contentView.findViewById<TextView>(R.id.tv_retry_verifycode).run {
                            text = "$remain 秒后重新获取"
                        }
                    }
                })
    }

    /**
     * Splits the first run of 3, 4 and at least 4 digits, so 13800001111 becomes +86 138 0000
     * 1111; input without such a run is returned unchanged.
     */
    private fun formatPhone(phone: String): String {
        return phone.replaceFirst("(\\d{3})(\\d{4})(\\d{4,})".toRegex(), "+86 $1 $2 $3")
    }

    fun setWarningInfo(info: String) {
        contentView.findViewById<TextView>(R.id.tv_warning_info).run {
            visibility = View.VISIBLE
            text = info
        }
    }

    fun clearWarningInfo() {
        contentView.findViewById<TextView>(R.id.tv_warning_info).run {
            visibility = View.GONE
            text = ""
        }
    }

    private fun setVerifyCode(verifyCode: String) {
        contentView.findViewById<ClearableEditText>(R.id.et_sms).setText(verifyCode, TextView.BufferType.EDITABLE)
    }
}

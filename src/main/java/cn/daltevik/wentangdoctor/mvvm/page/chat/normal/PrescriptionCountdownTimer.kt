/*
 * Counts down a prescription deadline in one-second ticks and writes the remaining time into the
 * countdown label on each tick. On finish it hides the countdown container and posts status 2 to
 * the view model. postValue hands that update to the main thread.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.utils.TimeUtil

class PrescriptionCountdownTimer(
    millis: Long,
    private val contentView: View,
    private val viewModel: NormalChatViewModel
) : CountDownTimer(millis, 1000) {

    override fun onFinish() {
        contentView.findViewById<View>(R.id.countdown_container).hide()

        viewModel.latestPrescriptionStatus.postValue(2)
    }

    override fun onTick(millisUntilFinished: Long) {
        contentView.findViewById<TextView>(R.id.tv_countdown).text = TimeUtil.prescriptionFormatTime(millisUntilFinished)
    }

}

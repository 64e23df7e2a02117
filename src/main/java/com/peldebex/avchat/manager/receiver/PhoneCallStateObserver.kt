package com.peldebex.avchat.manager.receiver

import android.telephony.TelephonyManager

/**
 * The phone line's state as IncomingCallReceiver reports it; observers registered for auto hang-up hear when a
 * phone call comes in or goes out during a video call.
 */
object PhoneCallStateObserver {

    @JvmStatic
    var stateEnum: PhoneCallStateEnum = PhoneCallStateEnum.IDLE
        private set

    private val autoHangUpObservers = ArrayList<PhoneStateObserver<Any>>()

    @JvmStatic
    fun onCallStateChanged(state: String?) {
        val last = stateEnum
        stateEnum = when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> PhoneCallStateEnum.INCOMING_CALL
            TelephonyManager.EXTRA_STATE_OFFHOOK ->
                if (last == PhoneCallStateEnum.INCOMING_CALL) PhoneCallStateEnum.DIALING_IN else PhoneCallStateEnum.DIALING_OUT
            else -> PhoneCallStateEnum.IDLE
        }
        if (stateEnum != PhoneCallStateEnum.IDLE && stateEnum != last) {
            synchronized(autoHangUpObservers) { autoHangUpObservers.toList() }.forEach { it.onEvent(stateEnum.ordinal) }
        }
    }

    @JvmStatic
    fun observeAutoHangUpForLocalPhone(observer: PhoneStateObserver<Any>, register: Boolean) {
        synchronized(autoHangUpObservers) {
            autoHangUpObservers.remove(observer)
            if (register) autoHangUpObservers.add(observer)
        }
    }
}

/*
 * Listener contract for call state changes: it takes a channel code, a state that defaults to
 * INVALID and an optional error.
 */
package com.peldebex.avchat.manager.interfaces

import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.constant.CallStateEnum

interface CallStateListener {
    fun onCallState(
        channelCode: String?,
        state: CallStateEnum? = CallStateEnum.INVALID,
        errorCode: CallError? = null
    )
}

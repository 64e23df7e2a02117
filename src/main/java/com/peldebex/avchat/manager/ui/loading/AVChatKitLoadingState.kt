/*
 * Immutable snapshot of the loading screen's progress, holding any error and the account and room
 * data once fetched.
 */
package com.peldebex.avchat.manager.ui.loading

import com.peldebex.avchat.manager.beans.ChatRoom
import com.peldebex.avchat.manager.beans.OtherAccounts

internal data class AVChatKitLoadingState(
    val isLoading: Boolean,
    val throwable: Throwable?,
    val account: OtherAccounts?,
    val room: ChatRoom?
) {

    companion object {

        /**
         * Idle starting state with no error or results.
         */
        fun initial(): AVChatKitLoadingState {
            return AVChatKitLoadingState(
                isLoading = false,
                throwable = null,
                account = null,
                room = null
            )
        }
    }
}

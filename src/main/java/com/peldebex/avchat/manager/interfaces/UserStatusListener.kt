/*
 * Listener contract for user status changes; the status defaults to INVALID when omitted.
 */
package com.peldebex.avchat.manager.interfaces

import com.peldebex.avchat.manager.constant.UserStatusEnum

interface UserStatusListener {
    fun onUserState(
        userStatus: UserStatusEnum? = UserStatusEnum.INVALID,
    )
}

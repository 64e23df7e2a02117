package com.peldebex.avchat.manager.constant

/**
 * Login state of the video-call account, one value per state code of the call service.
 */
enum class UserStatusEnum(val value: Int) {
    INVALID(0),
    UNLOGIN(1),
    NET_BROKEN(2),
    CONNECTING(3),
    LOGINING(4),
    SYNCING(5),
    LOGINED(6),
    KICKOUT(7),
    KICK_BY_OTHER_CLIENT(8),
    FORBIDDEN(9),
    VER_ERROR(10),
    PWD_ERROR(11);

    companion object {
        /** The state with this code; INVALID for an unknown code. */
        @JvmStatic
        fun typeOfValue(value: Int): UserStatusEnum = values().firstOrNull { it.value == value } ?: INVALID
    }
}

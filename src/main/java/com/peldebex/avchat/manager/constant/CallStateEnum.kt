package com.peldebex.avchat.manager.constant

/**
 * States of a video call as the kit reports them to CallStateListener (connecting, calling, and how it ended).
 */
enum class CallStateEnum {
    INVALID,
    IDLE,
    VIDEO_CONNECTING,
    VIDEO_CALLING,
    VIDEO_CONNECTING_HANGUP_END,
    VIDEO_CONNECTING_HANGUPOTHER_END,
    VIDEO_CONNECTING_TIMEOUT_END,
    VIDEO_CALLING_HANGUP_END,
    VIDEO_CALLING_HANGUPOTHER_END,
    VIDEO_CALLING_HANGUPOTHER_BUSY,
    VIDEO_CALL_FAILURE,
    VIDEO_NET_NONE,
    VIDEO_END
}

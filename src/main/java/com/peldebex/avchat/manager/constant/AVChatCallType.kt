package com.peldebex.avchat.manager.constant

/**
 * What a video call is for: a doctor's video inquiry or a pharmacist's video consultation.
 */
enum class AVChatCallType {
    VIDEO_INQUIRY,
    VIDEO_PHARMACIST
}

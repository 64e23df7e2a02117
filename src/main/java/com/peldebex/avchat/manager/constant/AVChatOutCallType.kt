package com.peldebex.avchat.manager.constant

/**
 * Scene of an outgoing call, sent with the call data as its scene.
 */
enum class AVChatOutCallType(val value: String) {
    DRUGSTORE_PATIENT_TO_DOCTOR("DRUGSTORE_PATIENT_TO_DOCTOR")
}

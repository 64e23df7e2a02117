/*
 * Shared IM log tags, timeout and version constants; Tag() returns one fixed tag whatever its
 * receiver.
 */
package com.welletix.doctor.im.sdk.config

const val TAG = "doctor_im:"
const val PUSH_TAG = "doctor_im:push->"

const val TIME_OUT = 15000L

const val IM_VERSION = "4.0"

fun <T : Any> T.Tag(): String {
    return "doctor_im:"
}

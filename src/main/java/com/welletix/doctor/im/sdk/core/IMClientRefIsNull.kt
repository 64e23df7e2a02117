/*
 * Holds an integer code and gets value equality from the data class.
 */
package com.welletix.doctor.im.sdk.core

public data class IMClientRefIsNull(val code: Int)

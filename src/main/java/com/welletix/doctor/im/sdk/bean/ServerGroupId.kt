/*
 * Wraps a single numeric group id as an immutable value.
 */
package com.welletix.doctor.im.sdk.bean

data class ServerGroupId(val groupId: Long)

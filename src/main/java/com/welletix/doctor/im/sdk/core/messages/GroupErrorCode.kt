/*
 * Holds an error code and message tied to one group id.
 */
package com.welletix.doctor.im.sdk.core.messages

class GroupErrorCode(
    val groupId: Long,
    var code: Int,
    val msg: String
)

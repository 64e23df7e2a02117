/*
 * A doctor's received status with the time it was last changed; it is Serializable.
 */
package cn.daltevik.wentangdoctor.mine.bean

import java.io.Serializable

data class ReceiveStatusBean(
    val doctorId: Long,
    val id: Long,
    val receivedStatus: Int,
    val receivedStatusModifyTime: Long
) : Serializable

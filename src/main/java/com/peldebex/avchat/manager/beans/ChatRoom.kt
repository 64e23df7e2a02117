/*
 * Holds bizNo, a sender id, recipient ids and a nullable room list.
 */
package com.peldebex.avchat.manager.beans

data class ChatRoom(
    val bizNo: String,
    val fromId: Long,
    val roomDTOs: List<RoomDTO>?,
    val toIds: List<Long>
)

/*
 * Immutable value holder for one room: channel, id, name and integer status.
 */
package com.peldebex.avchat.manager.beans

data class RoomDTO(
    val channel: String,
    val roomId: String,
    val roomName: String,
    val status: Int
)

/*
 * Immutable holder carrying only a room's integer status code.
 */
package com.peldebex.avchat.manager.beans

data class RoomDetail(
    val status: Int
)

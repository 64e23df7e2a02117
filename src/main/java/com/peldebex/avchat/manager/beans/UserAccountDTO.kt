/*
 * Pairs a user's numeric id with that user's list of AccountDTO entries.
 */
package com.peldebex.avchat.manager.beans

data class UserAccountDTO(
    val accountDTOs: List<AccountDTO>,
    val userId: Long
)

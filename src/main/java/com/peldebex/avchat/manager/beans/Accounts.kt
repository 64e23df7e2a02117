/*
 * Pairs a user id with that user's call accounts; the list may be null.
 */
package com.peldebex.avchat.manager.beans

data class Accounts(
    val accountDTOs: List<Account>?,
    val userId: Long
)

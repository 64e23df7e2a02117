/*
 * Pairs an account name with its token, and either may be null.
 */
package com.peldebex.avchat.txavchat.bean

data class LoginInfo(val account: String?,
                     val token: String?)

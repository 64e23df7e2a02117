package com.peldebex.mobile.upgrade.bean

/**
 * Holds an error's code, detail and message as non-null strings.
 */
data class Error(
    val code: String,
    val detail: String,
    val message: String
)

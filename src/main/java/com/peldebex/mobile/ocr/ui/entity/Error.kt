/*
 * Holds an error code and message, both as non-null strings.
 */
package com.peldebex.mobile.ocr.ui.entity

data class Error(
    val code: String,
    val message: String,
)

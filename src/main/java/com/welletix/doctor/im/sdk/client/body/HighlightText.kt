/*
 * Pairs optional link text with optional plain text; either may be null.
 */
package com.welletix.doctor.im.sdk.client.body

data class HighlightText(
    val linkText: String?,
    val text: String?
)

package com.welletix.doctor.im.sdk.client.body

/**
 * System prompt text; each highlight text within it links to its linkText page.
 */
data class SpannableSystemMessage(
    val text: String?,
    val highlightTexts: List<HighlightText>?
)

/*
 * Wraps a response as an ok flag, an Error and a covariant result.
 */
package com.peldebex.mobile.ocr.ui.entity

data class BaseEntity<out T>(
    val error: Error,
    val ok: Boolean,
    val result: T,
) {

}

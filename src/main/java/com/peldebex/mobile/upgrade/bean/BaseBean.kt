/*
 * Wraps a generic result with an ok flag and an Error.
 */
package com.peldebex.mobile.upgrade.bean

data class BaseBean<T>(
    val ok: Boolean,
    val error: Error,
    val result: T
)

/*
 * Common response envelope: when ok is true, result holds the payload; when ok is false, error
 * describes the failure.
 */
package com.peldebex.avchat.manager.net

data class BaseEntity<T>(
    val error: Error?,
    val ok: Boolean,
    val result: T
)

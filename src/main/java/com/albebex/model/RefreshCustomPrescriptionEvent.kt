/*
 * Immutable Serializable data class carrying a single event string.
 */
package com.albebex.model

import java.io.Serializable

data class RefreshCustomPrescriptionEvent(val event: String) : Serializable

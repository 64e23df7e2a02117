/*
 * Pairs a nullable debug flag with a nullable TrackerConfig value.
 */
package com.welvedex.analytics

data class TrackerInit(
        val isDebug: Boolean?,
        val config:TrackerConfig?
)

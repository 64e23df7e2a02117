/*
 * Groups four nullable identifiers; TrackerInit carries one instance as its config.
 */
package com.welvedex.analytics

data class TrackerConfig(
        val trackerKey: String?,
        val projectId: Int?,
        val appId: String?,
        val marketId: String?
)

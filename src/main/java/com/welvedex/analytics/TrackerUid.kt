/*
 * Wraps a single nullable Long user id in an immutable data class.
 */
package com.welvedex.analytics

data class TrackerUid(
        val userId:Long?
)

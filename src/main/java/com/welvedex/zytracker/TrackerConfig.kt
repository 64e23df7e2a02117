/*
 * Immutable holder for the three identifiers given at setup.
 */
package com.welvedex.zytracker

class TrackerConfig(val trackerKey: String, val appId: String, val marketId: String)

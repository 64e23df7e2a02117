/*
 * Tracker exception for API failures; all fields come from TrackerException.
 */
package com.welvedex.zytracker.base.exception

class ApiException(code: Int, msg: String, throwable: Throwable) : TrackerException(code, msg, throwable)

/*
 * Carries the outcome of a save and flattens it into a map keyed by property name, keeping null
 * values.
 */
package com.example.imagegallerysaver

import java.util.HashMap

class SaveResultModel (var isSuccess: Boolean, var filePath: String? = null, var errorMessage: String? = null) {
    fun toHashMap(): HashMap<String, Any?> = hashMapOf(
        "isSuccess" to isSuccess,
        "filePath" to filePath,
        "errorMessage" to errorMessage
    )
}

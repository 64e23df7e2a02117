/*
 * Holds one process-wide OCR configuration and resolves the service host from an app string
 * resource; init must run before config is read, or lateinit access throws.
 */
package com.peldebex.mobile.ocr.ui

import android.content.Context

object OCRManager {
    lateinit var config: OCRConfig

    fun init(config: OCRConfig) {
        this.config = config
    }

    fun getServiceHost(context: Context): String? {
        return try {
            // Looks the resource up by name; a missing name gives id 0, whose getString throws, so
            // the result becomes null.
            context.getString(context.resources.getIdentifier("ocr_service_host", "string", context.packageName))
        } catch (e: Exception) {
            null
        }
    }

    const val SERVICE_UPLOAD_URL = "/api/share-infrastructure-center/1.0/idcard"
    const val SERVICE_FACE_UPLOAD_URL = "/api/drugstore/1.0/doctor_face_rec"
}

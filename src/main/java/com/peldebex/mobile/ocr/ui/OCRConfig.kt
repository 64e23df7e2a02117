/*
 * Bundles OCR settings: optional HTTP and toast engines plus a business code with no default.
 */
package com.peldebex.mobile.ocr.ui

import com.peldebex.avchat.manager.interfaces.AVChatHttpEngine
import com.peldebex.mobile.upgrade.utils.ToastEngine

data class OCRConfig(
    var ocrHttpEngine: AVChatHttpEngine? = null,
    var toastEngine: ToastEngine? = null,
    var businessCode: String
)

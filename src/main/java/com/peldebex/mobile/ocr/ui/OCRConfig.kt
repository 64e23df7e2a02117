package com.peldebex.mobile.ocr.ui

import com.peldebex.mobile.ocr.ui.util.OCRHttpEngine
import com.peldebex.mobile.ocr.ui.util.ToastEngine

/**
 * Both engines may stay null; businessCode has no default and must be supplied.
 */
data class OCRConfig(
    var ocrHttpEngine: OCRHttpEngine? = null,
    var toastEngine: ToastEngine? = null,
    var businessCode: String
)

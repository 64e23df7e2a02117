/*
 * Serializable data class pairing a mutable title with an optional PDF path.
 */
package com.albebex.model

import java.io.Serializable

data class CommonGuideData(
    var title: String,
    var pdfPath: String?
) : Serializable

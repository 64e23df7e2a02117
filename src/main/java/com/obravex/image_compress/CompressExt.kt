package com.obravex.image_compress

import android.graphics.Bitmap
import android.util.Log

private const val LOG_TAG = "image_compress"

internal fun log(any: Any?) {
    Log.d(LOG_TAG, any.toString())
}

/**
 * How much both sides must shrink for the picture to fit in maxWidth x maxHeight; never below 1, so
 * a smaller picture keeps its size. For example 4000x3000 in 2000x2000 gives 2.
 */
internal fun calcScale(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Float {
    val widthScale = bitmap.width.toFloat() / maxWidth
    val heightScale = bitmap.height.toFloat() / maxHeight
    return maxOf(1f, widthScale, heightScale)
}

/**
 * The Dart side's format index: 0 jpeg, 1 png, 2 heic, 3 webp. HEIC has no bitmap encoder here, so
 * it is written as JPEG.
 */
internal fun convertFormatIndexToFormat(format: Int): Bitmap.CompressFormat {
    return when (format) {
        1 -> Bitmap.CompressFormat.PNG
        3 -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }
}

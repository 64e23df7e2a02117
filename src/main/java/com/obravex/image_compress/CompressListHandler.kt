/*
 * Decodes image bytes from a Flutter method call, scales them down to fit a maximum width and
 * height, and re-encodes them at the requested quality and format. handle does the work on a
 * shared thread pool and answers through ResultHandler.reply, sending the new bytes, or null if
 * decoding or compressing throws.
 */
package com.obravex.image_compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors

class CompressListHandler(private val call: MethodCall, result: MethodChannel.Result) : ResultHandler(result) {

    private fun compress(data: ByteArray, maxWidth: Int, maxHeight: Int, quality: Int, format: Int): ByteArray {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        val bos = ByteArrayOutputStream()
        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()
        log("src width = " + srcWidth)
        log("src height = " + srcHeight)
        val scale = calcScale(bitmap, maxWidth, maxHeight)
        log("scale = " + scale)
        // Both sides are divided by the same factor from calcScale, which keeps the aspect ratio;
        // for example, 4000x3000 with scale 2 gives 2000x1500.
        val dstWidth = srcWidth / scale
        val dstHeight = srcHeight / scale
        log("dst width = " + dstWidth)
        log("dst height = " + dstHeight)
        val compressed = Bitmap.createScaledBitmap(bitmap, dstWidth.toInt(), dstHeight.toInt(), true)
        compressed.compress(convertFormatIndexToFormat(format), quality, bos)
        return bos.toByteArray()
    }

    fun handle() {
        executor.execute {
            // The list must hold, in this order, the image bytes, max width, max height, quality
            // and a format index.
            val args = call.arguments as List<Any>
            val data = args[0] as ByteArray
            val maxWidth = args[1] as Int
            val maxHeight = args[2] as Int
            val quality = args[3] as Int
            val format = args[4] as Int
            try {
                val compressed = compress(data, maxWidth, maxHeight, quality, format)
                reply(compressed)
            } catch (e: Exception) {
                reply(null)
            }
        }
    }

    companion object {
        /**
         * This pool is shared by all handler instances, so at most five compressions run at once
         * and further requests wait in its queue.
         */
        private val executor = Executors.newFixedThreadPool(5)
    }

}

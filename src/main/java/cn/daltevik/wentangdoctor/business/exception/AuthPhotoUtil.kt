/*
 * Shrinks a photo into a new cache file: authPhotoCompress decodes the source, limits its longer
 * side to MAX_WIDTH with scalePic, applies the EXIF rotation with determineImageRotation, and
 * writes the result through saveBitmap to a path from getCropPhotoFile. After a first save at
 * quality 100, the file's size in KiB selects at most one rewrite at lower quality.
 * calculateInSampleSize and decodeSampledBitmapFromFile are a separate two-pass decode at a
 * power-of-two sample size, which authPhotoCompress does not use.
 */
package cn.daltevik.wentangdoctor.business.exception

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface

import com.welletix.jkysbase.FileUtil

import java.io.File
import java.io.FileOutputStream

private const val MAX_WIDTH = 1080

fun authPhotoCompress(context: Context,
                      imageFile: File,
                      format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): File {
    val outFile = getCropPhotoFile(context)
    // A source that cannot be decoded returns the input file itself, and no output file is
    // written.
    val originalBmp = BitmapFactory.decodeFile(imageFile.absolutePath) ?: return imageFile
    // Rotation is read from the source file's EXIF, so it still applies after scaling.
    val bitmap = determineImageRotation(imageFile, scalePic(originalBmp, MAX_WIDTH))
    saveBitmap(bitmap, outFile, format)
    // Thresholds are checked from largest down and only one rewrite happens: a 600 KiB first save
    // is rewritten at quality 80, while 300 KiB or less keeps quality 100.
    val fileSize = outFile.length() / 1024
    when {
        fileSize > 1024 -> {
            outFile.delete()
            saveBitmap(bitmap, outFile, format, 50)
        }
        fileSize > 512 -> {
            outFile.delete()
            saveBitmap(bitmap, outFile, format, 80)
        }
        fileSize > 300 -> {
            outFile.delete()
            saveBitmap(bitmap, outFile, format, 90)
        }
    }
    return outFile
}

fun calculateInSampleSize(options: BitmapFactory.Options,
                          reqWidth: Int, reqHeight: Int): Int {
    // 原始图片的宽高
    val (height, width) = options.run { outHeight to outWidth }
    // Example: a 4000x3000 source with a 1000x1000 target gives halves 2000 and 1500; 1500/1 >=
    // 1000 doubles the value to 2, then 1500/2 = 750 stops the loop, so 2 is returned.
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {

        // 计算出实际宽高和目标宽高的比率
        val halfHeight = height / 2
        val halfWidth = width / 2
        // 在保证解析出的 bitmap 宽高分别大于目标宽高的前提下，取可能的最大的 inSampleSize 值
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

fun decodeSampledBitmapFromFile(imageFile: File, reqWidth: Int, reqHeight: Int): Bitmap {
    return BitmapFactory.Options().run {
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.absolutePath, this)

        // 调用上面定义的方法计算inSampleSize值
        inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

        // 使用获取到的inSampleSize值再次解析图片
        inJustDecodeBounds = false

        BitmapFactory.decodeFile(imageFile.absolutePath, this)
    }
}

fun determineImageRotation(imageFile: File, bitmap: Bitmap): Bitmap {
    val exif = ExifInterface(imageFile.absolutePath)
    // A missing tag reads as 0 and, like the flip orientations, leaves the identity matrix.
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
}

/**
 * The name is the current time in milliseconds, so two calls in the same millisecond share a path.
 */
fun getCropPhotoFile(context: Context): File {
    return File(StringBuilder().apply {
        append(FileUtil.getCacheDir(context))
        append("/crop/")
        append(System.currentTimeMillis())
        append(".jpg")
    }.toString())
}

fun saveBitmap(bitmap: Bitmap, destination: File, format: Bitmap.CompressFormat, quality: Int = 100) {
    destination.parentFile?.mkdirs()
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(destination.absolutePath)
        bitmap.compress(format, quality, fos)
    } finally {
        // Runs even if compress throws; if opening the stream failed, fos is null and nothing is
        // closed.
        fos?.flush()
        fos?.close()
    }

}

fun scalePic(bitmap: Bitmap, phoneWidth: Int): Bitmap {
    //缩放图片的尺寸
    val bitHeight = bitmap.getHeight()
    val bitWidth = bitmap.getWidth()
    //产生缩放后的Bitmap对象
    var resizeBitmap = bitmap
    // Only bitmaps with a side above phoneWidth are scaled, keeping the aspect ratio: 4000x3000
    // with 1080 becomes 1080x810.
    if (bitWidth > phoneWidth || bitHeight > phoneWidth) {
        if (bitWidth >= bitHeight) {
            var resizeBitHeight = bitHeight * phoneWidth / bitWidth
            if (resizeBitHeight > 0) {
                resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, phoneWidth, resizeBitHeight, true)
            } else {
                // Integer division can reach 0 for very thin images, e.g. 5000x2 gives 2*1080/5000
                // = 0, so the side is clamped to 1.
                resizeBitHeight = 1
                resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, phoneWidth, resizeBitHeight, true)
            }
        } else {
            var resizeBitWidth = bitWidth * phoneWidth / bitHeight
            if (resizeBitWidth > 0) {
                resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, resizeBitWidth, phoneWidth, true)
            } else {
                resizeBitWidth = 1
                resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, resizeBitWidth, phoneWidth, true)
            }
        }

    }
    return resizeBitmap
}

/*
 * Decodes, saves and publishes bitmaps. saveImageToSDCard picks the compression format from the
 * file name suffix, writes the bitmap into the app's external Pictures directory, replaces any
 * file with the same name, and returns the new file. insertImageToGallery then copies a file into
 * MediaStore and broadcasts a media scan for it. getBitmapFromFile reads a file back into a Bitmap
 * and returns null when the file is absent or cannot be read.
 */
package cn.daltevik.wentangdoctor.business.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import cn.daltevik.wentangdoctor.business.exception.NoPermissionException
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片保存类
 */
class ImageSaveHelper {
    companion object {
        /**
         * getImageFormat: 根据文件名后缀 得到Bitmap保存格式
         */
        private fun getImageFormat(fileName: String): Bitmap.CompressFormat? {
            // The suffix match is case sensitive: "a.JPG" gives null, which saveImageToSDCard
            // turns into a RuntimeException.
            return if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) Bitmap.CompressFormat.JPEG
            else if (fileName.endsWith(".png")) Bitmap.CompressFormat.PNG
            else if (fileName.endsWith(".webp")) Bitmap.CompressFormat.WEBP
            else null
        }

        fun getBitmapFromFile(context: Context, file: File): Bitmap? {
            if (!file.exists()) {
                return null
            }
            var bis: BufferedInputStream? = null
            var bitmap: Bitmap? = null
            try {
                bis = BufferedInputStream(FileInputStream(file))
                // decodeStream can itself return null for data that is not an image.
                bitmap = BitmapFactory.decodeStream(bis)
                return bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }finally {
                if (bis!=null){
                    bis.close()
                }
            }
            return null
        }

        /**
         * insertImageToGallery:将文件插入到图库，并发送广播通知图库更新视图
         */
        fun insertImageToGallery(context: Context, file: File) {
            val path = file.absolutePath
            try {
                // Copies the file into the media store under its file name; a
                // FileNotFoundException is rethrown as an unchecked exception.
                MediaStore.Images.Media.insertImage(context.contentResolver, path, file.name, null)
            } catch (e: FileNotFoundException) {
                throw RuntimeException("insertImageToGallery failed:", e)
            }

            //通知更新相册，发送媒体扫描广播
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            // The scan broadcast points at the original file's Uri.
            intent.data = Uri.fromFile(file)
            context.sendBroadcast(intent)
        }

        /**
         * saveImageToSDCard: 保存到sd卡作为图片资源加载，
         * @param fileName
         *            包括后缀名，该后缀名决定保存格式
         * @throws IOException
         */
        fun saveImageToSDCard(context: Context, bitmap: Bitmap, fileName: String): File? {
            val compressFormat = getImageFormat(fileName) ?: throw RuntimeException("Unknown image format type:" + fileName)

            val fos: BufferedOutputStream
            val imageFile: File
            try {
                // App-specific directory, which is null when external storage is not available.
                val storageDirectory: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                if (storageDirectory != null && !storageDirectory.exists()) {
                    storageDirectory.mkdirs()
                }
                if (storageDirectory== null) {
                    throw NoPermissionException("Saving image err:$fileName. The permission of STORAGE is needed ————android.permission.WRITE_EXTERNAL_STORAGE,android.permission.READ_EXTERNAL_STORAGE")
                }
                if (!storageDirectory.exists())
                    storageDirectory.mkdir()
                imageFile = File(storageDirectory, fileName)
                // Deleting an existing file first makes the write a full replacement.
                if (imageFile.exists()) {
                    imageFile.delete()
                }
                fos = BufferedOutputStream(FileOutputStream(imageFile))
                try {
                    // Quality 100 is the highest setting; PNG ignores this value.
                    bitmap.compress(compressFormat, 100, fos)
                } catch (e: Exception) {
                    // On a compress failure the stream is closed quietly before rethrowing, so the
                    // outer catch reports it as an IOException naming the file.
                    runCatching { fos.close() }
                    throw e
                }
            } catch (e: Exception) {
                throw IOException("Saving image err:$fileName.", e)
            }
            // Closing flushes the buffered bytes to the file before it is returned.
            fos.close()
            return imageFile
        }

    }

}

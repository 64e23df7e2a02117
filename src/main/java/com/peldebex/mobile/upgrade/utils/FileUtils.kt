/*
 * Computes a file's MD5 as a 32-character lowercase hex string, reading it in 10 MB chunks through
 * a RandomAccessFile that finally closes. A null or missing file gives an empty string, and so
 * does any failure to get the digest or read the file.
 */
package com.peldebex.mobile.upgrade.utils

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FileUtils {
    fun fileToMD5(file: File?): String {
        var raf: RandomAccessFile? = null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            if (file == null || !file.exists()) ""
            else {
                raf = RandomAccessFile(file, "r")
                val buffer = ByteArray(10 * 1024 * 1024)
                var len: Int
                // len is the number of bytes actually read, so the last partial chunk is hashed
                // without leftover bytes from the earlier read.
                while (raf.read(buffer).also { len = it } != -1) {
                    digest.update(buffer, 0, len)
                }
                // Signum 1 makes the value positive, but toString drops leading zeros. For
                // example, a digest whose first byte is 0x0a gives only 31 hex digits. The loop
                // pads it back to 32.
                var hex: String = BigInteger(1, digest.digest()).toString(16)
                while (hex.length < 32) {
                    hex = "0$hex"
                }
                hex
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ""
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        } finally {
            try {
                raf?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

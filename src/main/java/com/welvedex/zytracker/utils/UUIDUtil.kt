/*
 * Keeps a random UUID in two places, a global system setting under UUID_KEY and a file under an
 * external storage directory, so it can be read back later. createUuid makes the value, the set
 * methods write it and the get methods read it back, returning null when nothing is stored or
 * reading fails. The directory constants give a normal and a dot-prefixed folder name for use as
 * pathName. checkExternalStorage tells whether external storage is usable for the file methods.
 */
package com.welvedex.zytracker.utils

import android.content.Context
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class UUIDUtil {
    companion object {
        /**
         * These are mutable vars, so changing one redirects every later read and write in this
         * class.
         */
        var UUID_KEY = "uuid"
        var UUID_FILE_NAME = "uuid.txt"
        var UUID_HIDE_FILE_DIR = "/.UUID"
        var UUID_FILE_DIR = "/UUID"

        /**
         * 从系统 global 中获取 uuid
         */
        fun getUuidFromGlobal(context: Context): String? {
            // Returns null when the key was never written or the lookup throws.
            return try {
                Settings.Global.getString(context.contentResolver, UUID_KEY)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * 保存 uuid 至全局中
         */
        fun setUuidToGlobal(context: Context, uuid: String) {
            try {
                // The write throws a SecurityException unless the app holds WRITE_SECURE_SETTINGS;
                // the catch swallows it, so callers learn nothing of a failed write.
                Settings.Global.putString(context.contentResolver, UUID_KEY, uuid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * uuid 存取至文件(普通/隐藏)
         */
        fun setUuidToFile(
                context: Context,
                pathName: String,
                fileName: String,
                uuid: String
        ): Boolean {
            // Returns false only when creating or writing the file raises IOException; an empty
            // directory path or any other exception still yields true.
            try {
                val externalDir = FileUtil.getExternalStorageDir(context, pathName)
                if (TextUtils.isEmpty(externalDir)) return true
                val path = externalDir + File.separator + fileName
                val file = File(path)
                if (!file.exists()) {
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        return false
                    }
                }
                try {
                    // FileOutputStream truncates an existing file, so the UUID replaces earlier
                    // contents; the bytes use the platform default charset.
                    FileOutputStream(file).use { out ->
                        out.write(uuid.toByteArray())
                    }
                } catch (e: IOException) {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * Reads the whole file in 1024-byte chunks and decodes it with the default charset.
         * Returns null when the directory is unavailable, the file is absent or reading fails.
         */
        fun getUuidFromFile(context: Context, pathName: String, fileName: String): String? {
            var uuid: String? = null
            try {
                val externalDir = FileUtil.getExternalStorageDir(context, pathName)
                if (TextUtils.isEmpty(externalDir)) return uuid
                val uuidFile = File(externalDir, fileName)
                if (uuidFile.exists()) {
                    try {
                        FileInputStream(uuidFile).use { fis ->
                            val out = ByteArrayOutputStream()
                            val buffer = ByteArray(1024)
                            var len = fis.read(buffer)
                            while (len != -1) {
                                out.write(buffer, 0, len)
                                len = fis.read(buffer)
                            }
                            val data = out.toByteArray()
                            uuid = String(data)
                        }
                    } catch (e: IOException) {
                        return uuid
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return uuid
        }

        /**
         * 创建 uuid
         */
        fun createUuid(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * 检测 sd 卡是否存在
         */
        fun checkExternalStorage(): Boolean {
            // True when external storage is mounted, or when it is built in rather than removable,
            // even if it is not currently mounted.
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()
        }
    }
}

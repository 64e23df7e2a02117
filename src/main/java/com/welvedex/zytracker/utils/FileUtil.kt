package com.welvedex.zytracker.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 文件工具
 */
object FileUtil {

    /**
     * The folder pathName on the shared external storage, made when missing; null when that storage
     * is not mounted or the folder can't be made.
     */
    @JvmStatic
    fun getExternalStorageDir(context: Context, pathName: String): String? {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }
        val dir = File(Environment.getExternalStorageDirectory(), pathName)
        return if (dir.isDirectory || dir.mkdirs()) dir.path else null
    }
}

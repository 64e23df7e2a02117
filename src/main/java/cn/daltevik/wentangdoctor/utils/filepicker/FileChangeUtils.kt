package cn.daltevik.wentangdoctor.utils.filepicker

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Turns content picked through the system chooser into files the app can hand on.
 */
object FileChangeUtils {

    /**
     * Copies the content behind [uri] into the cache folder under its display name. Returns null
     * when it can't be read. [withData] is kept for the callers; the copy is always on disk.
     */
    @JvmStatic
    fun openFileStream(context: Context, uri: Uri, withData: Boolean): FileInfo? {
        val name = displayName(context, uri) ?: uri.lastPathSegment ?: return null
        val dir = File(context.cacheDir, "file_picker").apply { mkdirs() }
        val file = File(dir, name.substringAfterLast('/'))
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
            FileInfo(name, file.absolutePath, file.length())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path?.let { File(it).name }
        return try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The MIME types of the given suffixes; null when none is known. */
    @JvmStatic
    fun getMimeTypes(suffixes: ArrayList<String>): Array<String>? {
        val types = suffixes.mapNotNull { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        return if (types.isEmpty()) null else types.toTypedArray()
    }
}

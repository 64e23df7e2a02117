/*
 * Turns an image Uri into a filesystem path by reading the MediaStore DATA column.
 * getRealPathFromUri is the entry point. On API 19 and later it picks a strategy by Uri kind:
 * media or downloads documents, content Uris, or file Uris; below that it queries the Uri
 * directly. A null Uri yields an empty string, while a Uri that cannot be resolved yields null.
 */
package cn.daltevik.wentangdoctor.business.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore

object ImagePathUtils {
    /**
     * Queries the single DATA column and returns the first row's value; no row, a missing column
     * or any query error gives null, and the cursor is closed in every case.
     */
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } catch (e: Exception) {
            // 查询失败时返回 null
        } finally {
            cursor?.close()
        }

        return null
    }

    /**
     * api>=19时使用
     */
    private fun getRealPathFromUriAboveApi19(context: Context, uri: Uri): String? {
        var filePath: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id处理
            val docId = DocumentsContract.getDocumentId(uri)
            if (isMediaDocument(uri)) {// MediaProvider
                // A media document id looks like "image:42"; the part after the colon, "42", is
                // matched against the image _ID in the external images table.
                val id = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs = arrayOf(id)
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs)
            } else if (isDownloadsDocument(uri)) {// DownloadsProvider

                // The Downloads document id is parsed as a Long, so a non-numeric id leaves
                // filePath null.
                val downloadId = docId.toLongOrNull()
                // A numeric id such as 42 is appended to the public downloads Uri, and that Uri is
                // then queried like any other.
                val contentUri = if (downloadId == null) null else ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), downloadId
                )
                filePath = contentUri?.let { getDataColumn(context, it, null, null) }
            }
        } else if ("content".equals(uri.scheme!!, ignoreCase = true)) {// MediaStore (and general)
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null)
        } else if ("file" == uri.scheme) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.path
        }
        // Document Uris from other providers, and other schemes, fall through with null.
        return filePath
    }

    private fun getRealPathFromUriBelowAPI19(context: Context, uri: Uri): String? {
        return getDataColumn(context, uri, null, null)
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    fun getRealPathFromUri(context: Context, uri: Uri?): String? {
        var sdkVersion = Build.VERSION.SDK_INT
        return if (uri == null){
            ""
        }else{
            // KITKAT is API 19, the level at which document Uris appear.
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                getRealPathFromUriAboveApi19(context, uri)
            } else { // api < 19
                getRealPathFromUriBelowAPI19(context, uri)
            }
        }

    }
}

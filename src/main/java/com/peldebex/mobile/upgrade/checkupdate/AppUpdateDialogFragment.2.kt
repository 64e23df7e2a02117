package com.peldebex.mobile.upgrade.checkupdate

import android.app.DownloadManager
import android.content.Intent
import android.database.Cursor
import java.net.URI

fun Intent.isActionDownloadComplete(): Boolean {
    return this.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE
}

fun Intent.getDownloadId(): Long {
    // Returns -1 when the intent has no download id extra.
    return this.getLongExtra("extra_download_id", -1L)
}

private fun Intent.setDownloadId(downloadId: Long) {
    this.putExtra("extra_download_id", downloadId)
}

fun Cursor.getInt(columnName: String): Int {
    return this.getInt(this.getColumnIndex(columnName))
}

fun Cursor.getUri(columnName: String): URI {
    // URI.create throws IllegalArgumentException if the stored string is not a valid URI.
    return URI.create(this.getString(this.getColumnIndex(columnName)))
}

/*
 * Acts as a content provider that exists only to run code at startup. When Android creates it,
 * onCreate stores the application context in ContextUtils and initialises LifecycleManager. Every
 * data operation is a no-op that returns zero or null.
 */
package com.peldebex.avchat.manager.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class ApplicationContextProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // If context is null, neither step runs, and any later read of the lateinit
        // ContextUtils.context throws.
        context?.applicationContext?.let { application ->
            ContextUtils.context = application
            LifecycleManager.init(application)
        }
        // This returns true even when no context was available.
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

}

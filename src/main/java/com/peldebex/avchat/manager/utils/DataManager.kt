/*
 * Keeps key-value settings in one preferences DataStore named avchat_kit, which the
 * preferencesDataStore delegate creates once per process. init must run before any other call,
 * because dataStore is lateinit and throws until it is set. Writes are suspend edits, and reads
 * are flows of a single key.
 */
package com.peldebex.avchat.manager.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The call kit's stored values (the call accounts and their tokens), in a preferences DataStore.
 */
object DataManager {
    private lateinit var dataStore: DataStore<Preferences>

    private val Context.avChatDataStore: DataStore<Preferences> by preferencesDataStore(name = "avchat_kit")

    fun init(context: Context) {
        // The application context keeps the store from being tied to whatever component calls
        // init.
        dataStore = context.applicationContext.avChatDataStore
    }

    // A null value removes the key.
    suspend fun <T> setValue(key: Preferences.Key<T>, value: T?) {
        dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
    }

    suspend fun <T> removeValue(key: Preferences.Key<T>) {
        dataStore.edit { it.remove(key) }
    }

    /**
     * A read error is replaced by empty preferences, so the flow emits null instead of failing; a
     * missing key also gives null.
     */
    fun <T> getValue(key: Preferences.Key<T>): Flow<T?> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[key] }
}

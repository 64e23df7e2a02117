/*
 * Writes and reads typed preference values in a DataStore file named "zy_upgrade". init must be
 * called first. Until then the field stays null, so setValue does nothing and getValue returns
 * null instead of a Flow.
 */
package com.peldebex.mobile.upgrade.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

object DataManager {
    private var dataStore: DataStore<Preferences>? = null

    /**
     * The property delegate gives the DataStore for this name, and init copies it into the
     * nullable field above.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "zy_upgrade")

    fun init(context: Context) {
        dataStore = context.dataStore
    }

    suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        dataStore?.edit { it[key] = value }
    }

    /**
     * If reading fails, empty preferences are emitted instead, so the flow yields null for the key
     * rather than ending with the error.
     */
    fun <T> getValue(key: Preferences.Key<T>): Flow<T?>? = dataStore?.data
        ?.catch {
            // fall back to empty preferences when reading fails
            emit(emptyPreferences())
        }
        ?.map { preferences ->
            preferences[key]
        }
}

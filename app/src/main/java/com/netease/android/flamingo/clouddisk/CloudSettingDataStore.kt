/*
 * Stores a single guide-finished flag in a Preferences DataStore attached to Context. Reads
 * suspend until the first emitted snapshot arrives, and writes go through an atomic edit.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The property delegate keeps one DataStore per process for this file name, so every Context
 * reaches the same store.
 */
val Context.cloudDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "cloud_settings"
)

object CloudSettingDataStore {

    private val RECENTLY_GUIDE_FINISH_KEY = booleanPreferencesKey("recently_guide_has_finish")

    // Returns the current stored value, or false when the key has never been written.
    suspend fun getGuideFinish(context: Context): Boolean {
        return context.cloudDataStore.data.map { preferences ->
                preferences[RECENTLY_GUIDE_FINISH_KEY] ?: false
            }.first()
    }

    suspend fun setGuideFinish(context: Context, finish: Boolean) {
        context.cloudDataStore.edit { settings ->
            settings[RECENTLY_GUIDE_FINISH_KEY] = finish
        }
    }
}

package com.erp.mobile.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Device-side session settings: the server's base URL, the bearer token, the signed-in user (as JSON)
 * and the UI language. One instance per process (Hilt singleton), so one DataStore per file.
 */
class TokenStore(context: Context) {
    private val store: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("erp_session") }

    private fun flow(key: Preferences.Key<String>): Flow<String?> = store.data.map { it[key] }

    private suspend fun set(key: Preferences.Key<String>, value: String?) {
        store.edit { if (value == null) it.remove(key) else it[key] = value }
    }

    val baseUrlFlow: Flow<String?> = flow(BASE_URL)
    val tokenFlow: Flow<String?> = flow(TOKEN)
    val userJsonFlow: Flow<String?> = flow(USER)
    val languageFlow: Flow<String?> = flow(LANGUAGE)

    suspend fun setBaseUrl(url: String?) = set(BASE_URL, url)
    suspend fun setLanguage(language: String?) = set(LANGUAGE, language)

    /** Token and user are written together so a stored token always has its user. */
    suspend fun setSession(token: String?, userJson: String?) {
        store.edit {
            if (token == null) it.remove(TOKEN) else it[TOKEN] = token
            if (userJson == null) it.remove(USER) else it[USER] = userJson
        }
    }

    private companion object {
        val BASE_URL = stringPreferencesKey("base_url")
        val TOKEN = stringPreferencesKey("token")
        val USER = stringPreferencesKey("user")
        val LANGUAGE = stringPreferencesKey("language")
    }
}

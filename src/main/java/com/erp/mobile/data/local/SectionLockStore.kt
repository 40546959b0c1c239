package com.erp.mobile.data.local

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.erp.mobile.R
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** One lockable section and its lock settings on this device. */
data class LockSection(
    val key: String,
    @StringRes val label: Int,
    val pinSet: Boolean,
    val requirePin: Boolean,
    val requireBiometric: Boolean,
    val inactivityMin: Int,
) {
    @Composable fun name(): String = stringResource(label)

    /** Whether opening the section asks for anything. */
    val locked: Boolean get() = requirePin && pinSet || requireBiometric
}

/**
 * Section locks, kept on the device: the unlock TTL and, per section, a PIN (stored as a salted
 * SHA-256 hash), whether the PIN or a biometric is asked and the inactivity timeout. Unlocks are
 * held in memory only, so a new process starts locked. One instance per process (Hilt singleton).
 */
class SectionLockStore(context: Context) {
    private val store: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("section_locks") }
    private val unlockedAt = ConcurrentHashMap<String, Long>()
    private val usedAt = ConcurrentHashMap<String, Long>()

    /** Minutes a section stays unlocked; 0 asks every time. */
    val ttl: Flow<Int> = store.data.map { it[TTL] ?: DEFAULT_TTL }

    val sections: Flow<List<LockSection>> = store.data.map { p ->
        SECTIONS.map { (k, label) ->
            LockSection(k, label, p[pinKey(k)] != null, p[requirePinKey(k)] == true, p[biometricKey(k)] == true, p[inactivityKey(k)] ?: 0)
        }
    }

    suspend fun setTtl(minutes: Int) { store.edit { it[TTL] = minutes } }
    suspend fun setRequirePin(key: String, on: Boolean) { store.edit { it[requirePinKey(key)] = on } }
    suspend fun setRequireBiometric(key: String, on: Boolean) { store.edit { it[biometricKey(key)] = on } }
    suspend fun setInactivity(key: String, minutes: Int) { store.edit { it[inactivityKey(key)] = minutes } }

    /** A null [pin] removes it. */
    suspend fun setPin(key: String, pin: String?) {
        val salt = UUID.randomUUID().toString()
        store.edit { if (pin == null) it.remove(pinKey(key)) else it[pinKey(key)] = "$salt:${hash(salt, pin)}" }
    }

    suspend fun checkPin(key: String, pin: String): Boolean {
        val (salt, h) = (store.data.first()[pinKey(key)] ?: return false).split(':')
        return hash(salt, pin) == h
    }

    fun unlock(key: String) {
        unlockedAt[key] = System.currentTimeMillis()
        markUsed(key)
    }

    /** Marks the section as in use now; its inactivity timeout counts from the last use. */
    fun markUsed(key: String) { usedAt[key] = System.currentTimeMillis() }

    /** Unlocked less than the TTL ago and, with an inactivity timeout, used within it. */
    suspend fun isUnlocked(s: LockSection): Boolean {
        val now = System.currentTimeMillis()
        val at = unlockedAt[s.key] ?: return false
        return now - at < ttl.first() * DateUtils.MINUTE_IN_MILLIS &&
            (s.inactivityMin == 0 || now - (usedAt[s.key] ?: at) < s.inactivityMin * DateUtils.MINUTE_IN_MILLIS)
    }

    private fun hash(salt: String, pin: String) =
        MessageDigest.getInstance("SHA-256").digest((salt + pin).toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        const val DEFAULT_TTL = 5

        /** The sections a lock can guard, by key, with their names. */
        val SECTIONS = listOf(
            "accounting" to R.string.nav_accounting,
            "reports" to R.string.nav_reports,
            "purchases" to R.string.nav_purchases,
            "expenses" to R.string.nav_expenses,
            "settings" to R.string.nav_settings,
        )

        private val TTL = intPreferencesKey("ttl")
        private fun pinKey(k: String) = stringPreferencesKey("pin_$k")
        private fun requirePinKey(k: String) = booleanPreferencesKey("require_pin_$k")
        private fun biometricKey(k: String) = booleanPreferencesKey("biometric_$k")
        private fun inactivityKey(k: String) = intPreferencesKey("inactivity_$k")
    }
}

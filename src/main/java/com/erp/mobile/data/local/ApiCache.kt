package com.erp.mobile.data.local

import com.erp.mobile.data.local.dao.ApiCacheDao
import com.erp.mobile.data.local.entity.ApiCacheEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * API answers kept on the device as JSON, so screens still have data when the server cannot be
 * reached. Ages are in milliseconds.
 */
@Singleton
class ApiCache @Inject constructor(private val dao: ApiCacheDao) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun <T> put(key: String, serializer: KSerializer<T>, value: T) {
        dao.put(ApiCacheEntity(key, json.encodeToString(serializer, value)))
    }

    /** The stored value if it is at most [maxAgeMs] old (and still decodes), else null. */
    suspend fun <T> get(key: String, serializer: KSerializer<T>, maxAgeMs: Long): T? {
        val row = dao.get(key) ?: return null
        if (System.currentTimeMillis() - row.savedAt > maxAgeMs) return null
        return runCatching { json.decodeFromString(serializer, row.json) }.getOrNull()
    }

    /**
     * A stored value at most [maxAgeMs] old, else a fresh one from [fetch], which is stored. When the
     * fetch fails, the stored value of any age is returned; with none stored the failure is thrown.
     */
    suspend fun <T> getOrFetch(key: String, serializer: KSerializer<T>, maxAgeMs: Long, fetch: suspend () -> T): T {
        get(key, serializer, maxAgeMs)?.let { return it }
        return try {
            fetch().also { put(key, serializer, it) }
        } catch (e: Exception) {
            get(key, serializer, Long.MAX_VALUE) ?: throw e
        }
    }
}

/*
 * Reads and writes cached API answers by key.
 */
package com.erp.mobile.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.erp.mobile.data.local.entity.ApiCacheEntity

@Dao
interface ApiCacheDao {
    /**
     * key is quoted because KEY is an SQLite keyword; at most one row matches.
     */
    @Query("SELECT * FROM api_cache WHERE `key` = :key")
    suspend fun get(key: String): ApiCacheEntity?

    /** A key already stored is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(entry: ApiCacheEntity)
}

package com.erp.mobile.data.local.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ProductDao {
    @Query("DELETE FROM products")
    suspend fun clear()

    /** The API answers kept for offline use live in the same database; clearing the cache empties them too. */
    @Query("DELETE FROM api_cache")
    suspend fun clearApiCache()
}

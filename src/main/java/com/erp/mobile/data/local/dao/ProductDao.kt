package com.erp.mobile.data.local.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ProductDao {
    @Query("DELETE FROM products")
    suspend fun clear()
}

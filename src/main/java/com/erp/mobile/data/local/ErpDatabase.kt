/*
 * Room database with three tables: pending sales, cached API answers and products.
 * ErpDatabase_Impl supplies the DAOs.
 */
package com.erp.mobile.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.erp.mobile.data.local.dao.ApiCacheDao
import com.erp.mobile.data.local.dao.PendingSaleDao
import com.erp.mobile.data.local.dao.ProductDao
import com.erp.mobile.data.local.entity.ApiCacheEntity
import com.erp.mobile.data.local.entity.PendingSaleEntity
import com.erp.mobile.data.local.entity.ProductEntity

/**
 * Version 1 with no migrations; the tables ErpDatabase_Impl creates mirror these three entities.
 */
@Database(entities = [PendingSaleEntity::class, ApiCacheEntity::class, ProductEntity::class], version = 1, exportSchema = false)
abstract class ErpDatabase : RoomDatabase() {
    abstract fun pendingSaleDao(): PendingSaleDao
    abstract fun apiCacheDao(): ApiCacheDao
    abstract fun productDao(): ProductDao
}

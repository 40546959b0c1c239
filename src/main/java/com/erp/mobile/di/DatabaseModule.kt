/*
 * Gives the app's Hilt graph one Room database, stored in the file erp.db, and hands out its DAOs.
 * The database is a singleton, so every DAO comes from the same instance. The DAO providers
 * themselves are unscoped and ask the database again on each injection.
 */
package com.erp.mobile.di

import android.content.Context
import androidx.room.Room
import com.erp.mobile.data.local.ErpDatabase
import com.erp.mobile.data.local.dao.ApiCacheDao
import com.erp.mobile.data.local.dao.PendingSaleDao
import com.erp.mobile.data.local.dao.ProductDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideDb(@ApplicationContext context: Context): ErpDatabase =
        Room.databaseBuilder(context, ErpDatabase::class.java, "erp.db").build()

    @Provides
    fun providePendingSaleDao(db: ErpDatabase): PendingSaleDao = db.pendingSaleDao()

    @Provides
    fun provideApiCacheDao(db: ErpDatabase): ApiCacheDao = db.apiCacheDao()

    @Provides
    fun provideProductDao(db: ErpDatabase): ProductDao = db.productDao()
}

/*
 * Binds app-wide singletons into Hilt: the Json instance used for decoding, and the token and
 * section lock stores, both built on the application context. Being singletons, each store is
 * created once and shared by every class that injects it.
 */
package com.erp.mobile.di

import android.content.Context
import com.erp.mobile.data.local.SectionLockStore
import com.erp.mobile.data.local.TokenStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /** The server adds fields over time; unknown ones are skipped. */
    @Provides
    @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    fun provideTokenStore(@ApplicationContext context: Context): TokenStore = TokenStore(context)

    @Provides
    @Singleton
    fun provideSectionLockStore(@ApplicationContext context: Context): SectionLockStore = SectionLockStore(context)
}

package com.erp.mobile

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.erp.mobile.data.local.ErpDatabase
import com.erp.mobile.data.local.TokenStore
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.repository.AuthRepository
import com.erp.mobile.di.NetworkModule
import com.erp.stub.ErpStub
import kotlinx.coroutines.runBlocking

/** The stub ERP server started in-process, and the app's data layer pointed at it as Hilt builds it. */
class TestEnv {
    val stub = ErpStub().also { it.start() }
    val ctx: Context = ApplicationProvider.getApplicationContext()
    val json = NetworkModule.provideJson()
    val tokenStore = TokenStore(ctx)
    val api = ApiProvider(ctx, tokenStore, json)
    val db: ErpDatabase = Room.inMemoryDatabaseBuilder(ctx, ErpDatabase::class.java).allowMainThreadQueries().build()
    val auth = AuthRepository(api, tokenStore, json)

    init { runBlocking { tokenStore.setBaseUrl(stub.url) } }

    fun signIn() = runBlocking { auth.login("admin@erp.local", "admin123").getOrThrow() }

    fun close() {
        stub.stop()
        db.close()
    }
}

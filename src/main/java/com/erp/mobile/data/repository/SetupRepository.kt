package com.erp.mobile.data.repository

import com.erp.mobile.data.local.TokenStore
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.api.ErpApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.Retrofit

/** Thrown when an address answers, but not as this ERP server. */
class NotErpServerException : Exception("Not an ERP server")

@Singleton
class SetupRepository @Inject constructor(
    private val tokenStore: TokenStore,
    private val api: ApiProvider,
) {
    /**
     * Checks that [url] answers as this ERP server and stores it (without a trailing slash). The probe
     * runs on its own client, since the app's client only knows the stored URL.
     */
    suspend fun connect(url: String): Result<Unit> = runCatching {
        val base = url.trim().trimEnd('/')
        val probe = Retrofit.Builder().baseUrl("$base/").build().create(ErpApi::class.java)
        val answer = probe.health().string()
        val info = runCatching { Json.parseToJsonElement(answer).jsonObject }.getOrNull()
        if (info?.get("app")?.jsonPrimitive?.content != "erp") throw NotErpServerException()
        tokenStore.setBaseUrl(base)
        api.invalidate()
    }

    /** Forgets the stored server; the next start asks for one again. */
    suspend fun forget() {
        tokenStore.setBaseUrl(null)
        api.invalidate()
    }

    /** Drops the HTTP client and its disk cache. */
    fun clearHttpCache() = api.invalidate()
}

/*
 * Builds and caches the Retrofit ErpApi for the base URL held in TokenStore, using one lazily
 * built OkHttp client backed by a disk cache. Each api() call reads the stored URL and rebuilds
 * the service only when that URL changed or invalidate() cleared it. invalidate() also empties the
 * HTTP cache. A network interceptor rewrites Cache-Control on listed GET paths so that OkHttp
 * stores them for five minutes or one hour.
 */
package com.erp.mobile.data.remote

import android.content.Context
import com.erp.mobile.data.local.TokenStore
import com.erp.mobile.data.remote.api.ErpApi
import com.erp.mobile.data.remote.interceptor.AuthInterceptor
import com.erp.mobile.data.remote.interceptor.ConnectivityInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

@Singleton
class ApiProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tokenStore: TokenStore,
    private val json: Json
) {
    @Volatile private var cachedApi: ErpApi? = null
    @Volatile private var currentBaseUrl: String? = null

    /**
     * Lazy, so the cache directory is only opened when the client is first built; 100L * 1024 *
     * 1024 is 100 MiB.
     */
    private val httpCache: Cache by lazy {
        Cache(File(context.cacheDir, "erp-http-cache"), 100L * 1024 * 1024)
    }

    /**
     * As a network interceptor it edits the server response before OkHttp's cache decides whether
     * to store it, so listed GETs become cacheable whatever the server sent.
     */
    private val cacheRewriteInterceptor = Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        if (request.method != "GET") return@Interceptor response
        val path = request.url.encodedPath
        if (!isCacheablePath(path)) return@Interceptor response
        // A request that carries no-cache keeps the server's own caching headers.
        if (request.header("Cache-Control")?.contains("no-cache") == true) return@Interceptor response
        val maxAge = cacheMaxAge(path)
        response.newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Cache-Control")
            .header("Cache-Control", "public, max-age=$maxAge")
            .build()
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor(context))
            .addInterceptor(AuthInterceptor(tokenStore))
            .addNetworkInterceptor(cacheRewriteInterceptor)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .cache(httpCache)
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Example: "/api/units" ends with "/units" and gets 3600 seconds, while "/api/products"
     * matches nothing here and gets 300.
     */
    private fun cacheMaxAge(path: String): Int {
        // Static catalog data cached longer
        val longCache = listOf("/categories", "/units", "/warehouses", "/expense-categories")
        if (longCache.any { path.endsWith(it) || path.contains("$it?") || path.contains("$it/") }) {
            return 3600
        }
        return 300 // default 5 min for dynamic data
    }

    private fun isCacheablePath(path: String): Boolean {
        // Skip markers take priority over the allow list: "/api/products/scan/1" contains "/scan/"
        // and is not cached, even though it also contains "/products/".
        val skipMarkers = listOf("/auth/", "/me", "/version", "/health", "/lookup/", "/period-info", "/scan/")
        if (skipMarkers.any { path.contains(it) }) return false
        return listOf(
            "/dashboard", "/products", "/customers", "/suppliers",
            "/warehouses", "/categories", "/units", "/expense-categories", "/alerts", "/reports",
            "/employees/performance", "/accounting/sales-series", "/accounting/treasury", "/accounting/receivables",
            "/accounting/dashboard", "/expenses/summary"
        ).any { path.endsWith(it) || path.contains("$it?") || path.contains("$it/") }
    }

    fun api(): ErpApi {
        // Blocks the caller until TokenStore emits its first base URL. A null value throws, so a
        // server must be stored before any API call.
        val base = runBlocking { tokenStore.baseUrlFlow.first() }
            ?: throw IllegalStateException("Base URL not set. Connect to a server first.")
        // Retrofit rejects a base URL whose path does not end in '/', so the slash is added here.
        val normalized = if (base.endsWith("/")) base else "$base/"

        // Double-checked locking: the client is rebuilt only when the base URL changes or after
        // invalidate.
        // Read into a local, so an invalidate on another thread cannot null it before the return.
        var api = cachedApi
        if (normalized != currentBaseUrl || api == null) {
            synchronized(this) {
                // Re-read under the lock, so a thread that waited here reuses a service that
                // another thread just built for the same URL.
                api = cachedApi
                if (normalized != currentBaseUrl || api == null) {
                    api = Retrofit.Builder()
                        .baseUrl(normalized)
                        .client(client)
                        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                        .build()
                        .create(ErpApi::class.java)
                    cachedApi = api
                    currentBaseUrl = normalized
                }
            }
        }
        // The value is non-null at this point: either the fast path saw a cached service or the
        // locked block assigned one.
        return api!!
    }

    fun invalidate() {
        synchronized(this) {
            cachedApi = null
            currentBaseUrl = null
            // Failures from cache eviction are swallowed, so clearing the cached service still
            // completes.
            runCatching { httpCache.evictAll() }
        }
    }

    /**
     * Each of these accessors blocks the calling thread until the matching TokenStore flow emits
     * its first value.
     */
    fun baseUrl(): String? = runBlocking { tokenStore.baseUrlFlow.first() }
    fun token(): String? = runBlocking { tokenStore.tokenFlow.first() }
    fun language(): String? = runBlocking { tokenStore.languageFlow.first() }
}

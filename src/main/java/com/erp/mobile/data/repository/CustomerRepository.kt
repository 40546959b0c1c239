package com.erp.mobile.data.repository

import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CustomerDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer

@Singleton
class CustomerRepository @Inject constructor(private val api: ApiProvider, private val cache: ApiCache) {
    /**
     * Customers whose name, phone or email holds [search]; [fresh] bypasses the HTTP cache. Each answer
     * is kept on the device and shown when the server cannot be reached.
     */
    suspend fun customers(search: String, fresh: Boolean): Result<List<CustomerDto>> {
        val key = "customers:$search"
        val ser = ListSerializer(CustomerDto.serializer())
        return runCatching { api.api().customers(300, if (fresh) "no-cache" else null, search.ifBlank { null }).data.also { cache.put(key, ser, it) } }
            .recoverCatching { e -> cache.get(key, ser, Long.MAX_VALUE) ?: throw e }
    }
}

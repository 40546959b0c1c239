package com.erp.mobile.data.repository

import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.SupplierDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer

@Singleton
class SupplierRepository @Inject constructor(private val api: ApiProvider, private val cache: ApiCache) {
    /** The suppliers; [fresh] bypasses the HTTP cache. The answer is kept on the device and shown when the server cannot be reached. */
    suspend fun suppliers(fresh: Boolean): Result<List<SupplierDto>> {
        val ser = ListSerializer(SupplierDto.serializer())
        return runCatching { api.api().suppliers(300, if (fresh) "no-cache" else null).data.also { cache.put("suppliers", ser, it) } }
            .recoverCatching { e -> cache.get("suppliers", ser, Long.MAX_VALUE) ?: throw e }
    }
}

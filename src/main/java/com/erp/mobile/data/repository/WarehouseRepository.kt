package com.erp.mobile.data.repository

import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.WarehouseDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer

@Singleton
class WarehouseRepository @Inject constructor(private val api: ApiProvider, private val cache: ApiCache) {
    /** The warehouses, the last list kept on the device when the server cannot be reached; [fresh] bypasses the HTTP cache. */
    suspend fun warehouses(fresh: Boolean): Result<List<WarehouseDto>> = runCatching {
        cache.getOrFetch("warehouses", ListSerializer(WarehouseDto.serializer()), 0L) { api.api().warehouses(if (fresh) "no-cache" else null) }
    }
}

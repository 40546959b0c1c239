package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InventoryRepository @Inject constructor(private val api: ApiProvider) {
    /** Each warehouse with its products and their stock there; [fresh] bypasses the HTTP cache (after a stock change). */
    suspend fun stock(fresh: Boolean): Result<List<Pair<WarehouseDto, List<ProductDto>>>> = runCatching {
        api.api().warehouses().map { w -> w to api.api().products(300, w.id, cacheControl = if (fresh) "no-cache" else null).data }
    }
}

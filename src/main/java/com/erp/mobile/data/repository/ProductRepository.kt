package com.erp.mobile.data.repository

import com.erp.mobile.data.local.dao.ProductDao
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProductRepository @Inject constructor(private val api: ApiProvider, private val dao: ProductDao) {
    /** Products whose name, SKU or barcode holds [search]; fetched afresh, as a create or edit does not clear the cached list. */
    suspend fun products(search: String): Result<List<ProductDto>> = runCatching {
        api.api().products(perPage = 100, warehouseId = null, search = search.trim().ifEmpty { null }, cacheControl = "no-cache").data
    }
    /** The product whose SKU or barcode is [code]. */
    suspend fun lookup(code: String): Result<ProductDto> = runCatching { api.api().lookupProduct(code, null) }
}

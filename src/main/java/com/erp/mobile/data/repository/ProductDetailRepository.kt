/*
 * Loads one product by id for its detail view, passing no-cache to the API call; any error comes
 * back as a failed Result.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProductDetailRepository @Inject constructor(private val api: ApiProvider) {
    /** Fetched afresh, so an edit shows at once. */
    suspend fun product(id: Long): Result<ProductDto> = runCatching { api.api().product(id, "no-cache") }
}

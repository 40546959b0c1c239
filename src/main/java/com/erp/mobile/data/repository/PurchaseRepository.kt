/*
 * Fetches the purchase list and unwraps the page's data field, so callers get only the rows;
 * failures come back as a failed Result.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.PurchaseDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun purchases(): Result<List<PurchaseDto>> = runCatching { api.api().purchases().data }
}

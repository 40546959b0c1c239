package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.domain.model.Sale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SaleRepository @Inject constructor(private val api: ApiProvider) {
    /** Sales with this status and payment status (null: any) whose number, invoice or customer holds [search]. */
    suspend fun fetchPage(status: String?, paymentStatus: String?, search: String? = null): Result<List<Sale>> =
        runCatching { api.api().sales(status, paymentStatus, search).data }
}

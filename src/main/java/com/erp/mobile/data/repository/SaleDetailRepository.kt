/*
 * Serves one sale's detail view: loading it, recording a payment against it and reading its
 * revision history. Each call returns a Result rather than throwing.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.InitialPayment
import com.erp.mobile.data.remote.dto.RevisionDto
import com.erp.mobile.domain.model.Sale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SaleDetailRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun detail(id: Long): Result<Sale> = runCatching { api.api().sale(id) }
    /**
     * The answer is the sale after the payment, typed as Sale, so its new balance shows without
     * reloading detail.
     */
    suspend fun recordPayment(id: Long, payment: InitialPayment): Result<Sale> = runCatching { api.api().recordSalePayment(id, payment) }
    suspend fun revisions(id: Long): Result<List<RevisionDto>> = runCatching { api.api().saleRevisions(id) }
    suspend fun revision(id: Long, revisionId: Long): Result<RevisionDto> = runCatching { api.api().saleRevision(id, revisionId) }
}

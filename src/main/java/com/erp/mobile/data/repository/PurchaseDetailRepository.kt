/*
 * Serves one purchase's detail view: loading it, marking it received, recording a payment against
 * it, listing the cash accounts a payment may draw from, and reading its revision history. Every
 * call runs inside runCatching, so callers get a Result and must check it.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.InitialPayment
import com.erp.mobile.data.remote.dto.PurchaseDto
import com.erp.mobile.data.remote.dto.RevisionDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseDetailRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun detail(id: Long): Result<PurchaseDto> = runCatching { api.api().purchase(id) }
    /**
     * The server's answer is the purchase after receiving, typed as PurchaseDto, so no second
     * fetch of detail is needed to show it.
     */
    suspend fun receive(id: Long): Result<PurchaseDto> = runCatching { api.api().receivePurchase(id) }
    suspend fun recordPayment(id: Long, payment: InitialPayment): Result<PurchaseDto> = runCatching { api.api().recordPurchasePayment(id, payment) }
    /** The active cash accounts a payment can come from. */
    suspend fun accounts(): Result<List<CashAccountSummaryDto>> = runCatching { api.api().accountingAccounts().filter { it.isActive } }
    /**
     * Lists the revisions of purchase id; revision below fetches one of them by revisionId.
     */
    suspend fun revisions(id: Long): Result<List<RevisionDto>> = runCatching { api.api().purchaseRevisions(id) }
    suspend fun revision(id: Long, revisionId: Long): Result<RevisionDto> = runCatching { api.api().purchaseRevision(id, revisionId) }
}

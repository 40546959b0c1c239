/*
 * Reads the accounting dashboard, a sales series, the treasury and the receivables from the
 * server. Each call wraps any thrown exception in a Result instead of letting it escape, so
 * callers must check for failure.
 */
package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountingRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun fetchDashboard() = runCatching { api.api().accountingDashboard() }
    suspend fun fetchSalesSeries(from: String?, to: String?, granularity: String) = runCatching { api.api().accountingSalesSeries(from, to, granularity) }
    suspend fun fetchTreasury() = runCatching { api.api().accountingTreasury() }
    suspend fun fetchReceivables() = runCatching { api.api().accountingReceivables() }
}

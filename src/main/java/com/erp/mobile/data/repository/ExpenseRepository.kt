package com.erp.mobile.data.repository

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ExpenseDto
import com.erp.mobile.data.remote.dto.ExpenseSummaryDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExpenseRepository @Inject constructor(private val api: ApiProvider) {
    suspend fun expenses(): Result<List<ExpenseDto>> = runCatching { api.api().expenses().data }

    /** The summary is kept five minutes in the HTTP cache; [fresh] fetches it past the cache. */
    suspend fun summary(fresh: Boolean): Result<ExpenseSummaryDto> = runCatching { api.api().expensesSummary(if (fresh) "no-cache" else null) }
}

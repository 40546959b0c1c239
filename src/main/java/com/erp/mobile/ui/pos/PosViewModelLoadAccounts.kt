/*
 * Suspends while fetching cash account summaries through the view model's API provider.
 */
package com.erp.mobile.ui.pos

import com.erp.mobile.data.remote.dto.CashAccountSummaryDto

suspend fun PosViewModel.loadCashAccounts(): List<CashAccountSummaryDto> = apiProvider.api().accountingAccounts()

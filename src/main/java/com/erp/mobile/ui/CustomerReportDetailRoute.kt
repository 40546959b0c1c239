/*
 * Builds the customer report detail destination from the entry's "id" argument and renders nothing
 * when the entry has no arguments. Pay-outstanding is offered only when the user has manage-sales;
 * a null user or a failed check passes null.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.reports.CustomerReportDetailScreen

internal fun customerReportDetailRoute(
    nav: NavHostController,
    user: User?,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = detail@{ entry ->
    val arguments = entry.arguments ?: return@detail
    // Bundle.getLong yields 0 when "id" is absent, so a missing key opens customer 0 instead of
    // failing.
    val id = arguments.getLong("id")
    CustomerReportDetailScreen(
        customerId = id,
        onBack = { nav.popBackStack() },
        // Paying outstanding balances requires the sales permission
        onPayOutstanding = if (user?.can("manage-sales") == true) {
            { cid -> nav.navigate("pay-outstanding/customer/$cid") }
        } else null,
        onOpenSale = { saleId -> nav.navigate("sale-detail/$saleId") },
        onOpenReceipt = { receiptId -> nav.navigate("receipt/customer/$receiptId") },
    )
}

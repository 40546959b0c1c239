/*
 * Builds the supplier report detail destination from the entry's "id" argument and renders nothing
 * without arguments. Pay-outstanding is offered only when the user has manage-purchases; otherwise
 * null is passed.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.reports.SupplierReportDetailScreen

internal fun supplierReportDetailRoute(
    nav: NavHostController,
    user: User?,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = detail@{ entry ->
    val arguments = entry.arguments ?: return@detail
    // Bundle.getLong returns 0 if "id" is absent, so supplier 0 is shown.
    val id = arguments.getLong("id")
    SupplierReportDetailScreen(
        supplierId = id,
        onBack = { nav.popBackStack() },
        // Paying outstanding balances requires the purchases permission
        onPayOutstanding = if (user?.can("manage-purchases") == true) {
            { sid -> nav.navigate("pay-outstanding/supplier/$sid") }
        } else null,
    )
}

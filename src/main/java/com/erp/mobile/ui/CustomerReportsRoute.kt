package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.reports.CustomerReportsScreen

// -------------------- Customers report list --------------------//

internal fun customerReportsRoute(
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CustomerReportsScreen(
        onBack = { nav.popBackStack() },
        onOpenCustomer = { id -> nav.navigate("customer-report-detail/$id") },
    )
}

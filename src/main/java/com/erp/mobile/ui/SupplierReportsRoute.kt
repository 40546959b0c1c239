package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.reports.SupplierReportsScreen

// -------------------- Suppliers report list --------------------//

internal fun supplierReportsRoute(
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SupplierReportsScreen(
        onBack = { nav.popBackStack() },
        onOpenSupplier = { id -> nav.navigate("supplier-report-detail/$id") },
    )
}

/*
 * Renders the result screen for a scanned code, taking the mode (default "product") and the code
 * from the entry's arguments. It passes callbacks that pop back, open the sale, purchase, product,
 * customer-report or supplier-report detail route for an id, or hand a URL to an external viewer.
 */
package com.erp.mobile.ui

import android.content.Intent
import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.scanner.ScanResultScreen

class ScanResultRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val mode = entry.arguments?.getString("mode") ?: "product"
        // Navigation has already decoded the path argument, so "A%2FB+1" arrives as "A/B+1"; a
        // missing code yields an empty string.
        val code = entry.arguments?.getString("code") ?: ""
        val ctx = LocalContext.current

        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        // Each id is written straight into the route path, so id 42 becomes "sale-detail/42".
        val onSaleDetail = remember(nav) { { id: Long -> nav.navigate("sale-detail/$id") } }
        val onPurchaseDetail = remember(nav) { { id: Long -> nav.navigate("purchase-detail/$id") } }
        val onProductDetail = remember(nav) { { id: Long -> nav.navigate("product-detail/$id") } }
        val onCustomerReport = remember(nav) { { id: Long -> nav.navigate("customer-report-detail/$id") } }
        val onSupplierReport = remember(nav) { { id: Long -> nav.navigate("supplier-report-detail/$id") } }
        // Failures to launch a viewer for the URL are ignored
        val onOpenUrl = remember(scope, ctx) { { url: String ->
            runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }) }
            Unit
        } }

        ScanResultScreen(mode, code, onBack, onSaleDetail, onPurchaseDetail, onProductDetail, onCustomerReport, onSupplierReport, onOpenUrl)
    }
}

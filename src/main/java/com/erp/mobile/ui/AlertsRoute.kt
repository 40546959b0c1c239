/*
 * Supplies the body of the alerts navigation destination: it shows AlertsScreen and turns product
 * and sale selections into navigations to the matching detail routes.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.sections.AlertsScreen

// ─────────────────────────────────────────────────────────────────────────────
// Alerts hub
// ─────────────────────────────────────────────────────────────────────────────

internal class AlertsRoute(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on nav, so one callback instance is reused across recompositions until the
        // controller changes; for example, id 7 navigates to product-detail/7.
        val onProduct = remember(nav) { { id: Long -> nav.navigate("product-detail/$id") } }
        val onSale = remember(nav) { { id: Long -> nav.navigate("sale-detail/$id") } }
        AlertsScreen(
            onOpenProduct = onProduct,
            onOpenSale = onSale,
        )
    }
}

/*
 * Renders the receivables ledger for the customer id read from the back stack entry, and wires up
 * back, sale detail and a pay-outstanding navigation. The pay navigation is supplied only to users
 * whose can("manage-sales") is true; a null user or a missing permission passes onPay as null.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.screens.CustomerReceivablesScreen

// ─────────────────────────────────────────────────────────────────────────────
// Customer receivables ledger
// ─────────────────────────────────────────────────────────────────────────────

internal class CustomerReceivablesRoute(
    private val nav: NavHostController,
    private val user: User?,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Returns before composing only when the entry has no arguments bundle; Bundle.getLong
        // yields 0 for an absent key, so a missing id arrives as 0.
        val id = (entry.arguments?.getLong("id")) ?: return
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        val onSale = remember(nav) { { saleId: Long -> nav.navigate("sale-detail/$saleId") } }
        val onPay = if (user?.can("manage-sales") == true) {
            // For example, customerId 42 navigates to pay-outstanding/customer/42.
            remember(nav) { { customerId: Long -> nav.navigate("pay-outstanding/customer/$customerId") } }
        } else null
        CustomerReceivablesScreen(
            customerId = id,
            onBack = onBack,
            onSale = onSale,
            onPay = onPay,
        )
    }
}

/*
 * Opens the shared receipt detail screen as a customer receipt, using the id from the back-stack
 * entry and popping the stack on back.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.receipts.Counterparty
import com.erp.mobile.ui.receipts.ReceiptDetailScreen

internal class MainShellReceiptDetailCustomerRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument bundle leaves the route empty; a missing id key reads as 0.
        val arg = entry.arguments ?: return
        val id = arg.getLong("id")
        ReceiptDetailScreen(
            counterparty = Counterparty.CUSTOMER,
            id = id,
            onBack = remember(nav) { { nav.popBackStack() } },
        )
    }
}

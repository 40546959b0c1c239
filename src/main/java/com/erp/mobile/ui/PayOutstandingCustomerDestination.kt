/*
 * Binds the pay-outstanding screen to one customer: the customer id is read from the back-stack
 * entry's arguments and passed with the customer counterparty. Receipt selection becomes a route
 * on the shared controller, and back simply pops.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.receipts.Counterparty
import com.erp.mobile.ui.receipts.PayOutstandingScreen

/**
 * The [PayOutstandingScreen] for the customer given by the `id` argument.
 * Opening a receipt pops this entry and navigates to the customer receipt.
 */
internal class PayOutstandingCustomerDestination(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // When the entry has no arguments bundle, nothing is composed; a present bundle lacking
        // the id key gives 0 from getLong.
        entry.arguments?.let { args ->
            val customerId = args.getLong("id")
            PayOutstandingScreen(
                counterparty = Counterparty.CUSTOMER,
                counterpartyId = customerId,
                onBack = remember(nav) { { nav.popBackStack() } },
                onOpenReceipt = remember(nav) {
                    { receiptId ->
                        nav.popBackStack()
                        // Popping first replaces this screen, so back from the receipt skips
                        // payment; receipt 42 opens receipt/customer/42.
                        nav.navigate("receipt/customer/$receiptId")
                    }
                },
            )
        }
    }
}

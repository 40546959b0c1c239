/*
 * Binds the pay-outstanding screen to one supplier: the supplier id is read from the back-stack
 * entry's arguments and passed with the supplier counterparty. Receipt selection becomes a route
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
 * The [PayOutstandingScreen] for the supplier given by the `id` argument.
 * Opening a receipt pops this entry and navigates to the supplier receipt.
 */
internal class PayOutstandingSupplierDestination(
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
            val supplierId = args.getLong("id")
            PayOutstandingScreen(
                counterparty = Counterparty.SUPPLIER,
                counterpartyId = supplierId,
                onBack = remember(nav) { { nav.popBackStack() } },
                onOpenReceipt = remember(nav) {
                    { receiptId ->
                        nav.popBackStack()
                        // Popping first replaces this screen, so back from the receipt skips
                        // payment; receipt 7 opens receipt/supplier/7.
                        nav.navigate("receipt/supplier/$receiptId")
                    }
                },
            )
        }
    }
}

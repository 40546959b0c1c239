/*
 * Reads the purchase id and payment flag from the back-stack entry and shows PurchaseDetailScreen.
 * Edit and revision taps push routes built from that id.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.purchases.PurchaseDetailScreen

class PurchaseDetailDestination(private val nav: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // If there is no arguments bundle, the function returns and nothing is drawn.
        val id = entry.arguments?.getLong("id") ?: return
        // Only the exact string "1" opens the payment; a missing or different value gives false.
        val openPayment = entry.arguments?.getString("openPayment") == "1"
        val onEdit = remember(nav, id) { { nav.navigate("edit-purchase/$id") } }
        val onRevision = remember(nav, id) { { revId: Long -> nav.navigate("revision/purchase/$id/$revId") } }
        PurchaseDetailScreen(purchaseId = id, openPayment = openPayment, onEdit = onEdit, onOpenRevision = onRevision)
    }
}

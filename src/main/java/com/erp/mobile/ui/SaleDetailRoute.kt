/*
 * Renders the sale detail screen for the sale id in the entry's arguments, with callbacks that
 * navigate to edit and revision routes.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.sales.SaleDetailScreen

class SaleDetailRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Bails out only when the arguments bundle is null; a missing id key yields 0.
        val id = entry.arguments?.getLong("id") ?: return
        // Only the exact string "1" opens payment; an absent or other value gives false.
        val openPayment = entry.arguments?.getString("openPayment") == "1"
        val onEdit = remember(nav, id) { { nav.navigate("edit-sale/$id") } }
        // For sale 7 and revision 3 this navigates to "revision/sale/7/3".
        val onRevision = remember(nav, id) { { revId: Long -> nav.navigate("revision/sale/$id/$revId") } }
        SaleDetailScreen(id, openPayment, onEdit, onRevision)
    }
}

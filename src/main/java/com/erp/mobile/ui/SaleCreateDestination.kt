/*
 * Binds the sale-create route to SaleCreateScreen. Back pops it, a save swaps it for the new
 * sale's detail, and the customer button pushes customer-create on top.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.create.SaleCreateScreen

class SaleCreateDestination(private val nav: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        // openPayment=1 opens the detail of the sale just created with its
        // payment already open.
        val onSaved = remember(nav) {
            { id: Long, openPayment: Boolean ->
                nav.popBackStack()
                // Because the create screen was popped first, the detail takes its place and going
                // back skips the finished form. For example, id 42 with openPayment true gives
                // sale-detail/42?openPayment=1.
                val detailRoute = if (openPayment) "sale-detail/$id?openPayment=1" else "sale-detail/$id"
                nav.navigate(detailRoute)
            }
        }
        val onCreateCustomer = remember(nav) { { nav.navigate("customer-create") } }
        SaleCreateScreen(onBack = onBack, onSaved = onSaved, onCreateCustomer = onCreateCustomer)
    }
}

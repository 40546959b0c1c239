/*
 * Turns the purchase creation screen's results into navigation: back pops, saving swaps the form
 * for the new purchase's detail screen, and creating a supplier pushes the supplier form on top.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.create.PurchaseCreateScreen

class PurchaseCreateRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(nav) {
            {
                nav.popBackStack()
            }
        }
        // Pops before navigating so the create form leaves the stack and back from the detail
        // screen skips it.
        val onSaved: (Long, Boolean) -> Unit =
            remember(nav) {
                { purchaseId, openPayment ->
                    nav.popBackStack()
                    // For id 42 with openPayment true the route is
                    // "purchase-detail/42?openPayment=1"; with false, "purchase-detail/42".
                    val route =
                        if (openPayment) {
                            "purchase-detail/$purchaseId?openPayment=1"
                        } else {
                            "purchase-detail/$purchaseId"
                        }
                    nav.navigate(route)
                }
            }
        // Navigates without popping, so the unfinished purchase form stays beneath the supplier
        // screen on the back stack.
        val onCreateSupplier: () -> Unit =
            remember(nav) {
                {
                    nav.navigate("supplier-create")
                }
            }

        PurchaseCreateScreen(onBack, onSaved, onCreateSupplier)
    }
}

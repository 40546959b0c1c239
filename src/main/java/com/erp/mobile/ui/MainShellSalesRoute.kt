/*
 * Shows the sales screen for the user the route was built with, turning a sale tap into its detail
 * route and the create action into the sale-create route.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.sales.SalesScreen

/**
 * The user is fixed for the route's lifetime and passed straight through on every composition.
 */
internal class MainShellSalesRoute(private val user: User, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A tap on sale 15 navigates to sale-detail/15.
        val onSaleClick = remember(nav) { { id: Long ->
            nav.navigate("sale-detail/$id")
        } }
        val onCreateSale: () -> Unit = remember(nav) { { nav.navigate("sale-create") } }
        SalesScreen(
            user = user,
            onSaleClick = onSaleClick,
            onCreate = onCreateSale,
        )
    }
}

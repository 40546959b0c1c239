/*
 * Hosts the inventory screen and maps its two stock actions onto the fixed stock-in and stock-out
 * routes.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.sections.InventoryScreen

internal class MainShellInventoryRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on nav, so each lambda is created once and reused until the controller instance
        // changes.
        val onStockIn = remember(nav) { { nav.navigate("stock-in") } }
        val onStockOut = remember(nav) { { nav.navigate("stock-out") } }
        InventoryScreen(onStockIn = onStockIn, onStockOut = onStockOut)
    }
}

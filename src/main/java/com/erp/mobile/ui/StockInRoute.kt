/*
 * Shows the stock-in screen; both the back action and the stock-changed signal pop this entry, so
 * recording stock returns to the previous screen.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.screens.StockInScreen

class StockInRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit =
            remember(nav) {
                {
                    nav.popBackStack()
                }
            }
        // Behaves exactly like onBack, but the screen takes it as a separate parameter, so
        // changing this lambda alone alters what follows a stock change.
        val onStockChanged: () -> Unit =
            remember(nav) {
                {
                    nav.popBackStack()
                }
            }

        StockInScreen(
            onBack,
            onStockChanged
        )
    }
}

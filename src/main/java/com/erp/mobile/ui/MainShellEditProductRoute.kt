/*
 * Draws the product edit screen in the shell's navigation graph and ties its callbacks to the
 * controller the route holds.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.edit.EditProductScreen

/**
 * Holds only the controller, so each call to invoke composes the screen with callbacks bound to
 * it.
 */
internal class MainShellEditProductRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Both callbacks simply return to the previous screen.
        EditProductScreen(
            onBack = remember(nav) { { nav.popBackStack() } },
            onAddStock = remember(nav) { { nav.popBackStack() } },
        )
    }
}

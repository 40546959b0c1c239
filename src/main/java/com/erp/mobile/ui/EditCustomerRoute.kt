/*
 * Binds the customer edit screen to a navigation destination, giving it two callbacks that both
 * pop the back stack.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.edit.EditCustomerScreen

class EditCustomerRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered per controller so recompositions reuse one lambda; the trailing Unit discards
        // the Boolean that popBackStack returns.
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        val onNavigateBack = remember(nav) { { nav.popBackStack(); Unit } }
        EditCustomerScreen(onBack, onNavigateBack)
    }
}

/*
 * Binds the supplier-create route to SupplierCreateScreen. Back and a finished save both pop this
 * screen, which returns to the route beneath it, such as the suppliers list that pushes
 * supplier-create.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.create.SupplierCreateScreen

class SupplierCreateDestination(private val nav: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        // A save pushes no new route; the screen below simply shows again.
        val onSaved: () -> Unit = remember(nav) { { nav.popBackStack() } }
        SupplierCreateScreen(onBack = onBack, onSaved = onSaved)
    }
}

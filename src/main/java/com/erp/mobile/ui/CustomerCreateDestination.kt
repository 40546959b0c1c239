/*
 * Binds the customer-create route to CustomerCreateScreen. Both going back and a finished save pop
 * this screen, which returns to the route that pushed it.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.create.CustomerCreateScreen

class CustomerCreateDestination(private val nav: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Because remember is keyed on nav, one lambda is kept across recompositions.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        val onSaved: () -> Unit = remember(nav) { { nav.popBackStack() } }
        CustomerCreateScreen(onBack = onBack, onSaved = onSaved)
    }
}

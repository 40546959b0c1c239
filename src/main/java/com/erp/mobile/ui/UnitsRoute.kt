/*
 * Displays UnitsScreen as a navigation destination whose only exit callback pops the current entry
 * off the controller's back stack.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.units.UnitsScreen

// ─────────────────────────────────────────────────────────────────────────────
// Units of measure
// ─────────────────────────────────────────────────────────────────────────────

internal class UnitsRoute(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Cached per controller; the trailing Unit makes the type () -> Unit rather than the () ->
        // Boolean that popBackStack would give.
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        UnitsScreen(onBack = onBack)
    }
}

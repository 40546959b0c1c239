/*
 * Renders the edit form for the warehouse whose id comes from the back stack entry; backing out
 * pops one entry, while a completed delete pops two.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.screens.WarehouseEditScreen

// ─────────────────────────────────────────────────────────────────────────────
// Warehouse edit
// ─────────────────────────────────────────────────────────────────────────────

internal class WarehouseEditRoute(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Composes nothing only when the entry carries no arguments bundle; an absent id key reads
        // as 0 from Bundle.getLong.
        val id = (entry.arguments?.getLong("id")) ?: return
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        // After deleting, leave both the edit screen and the screen below it
        val onDeleted = remember(nav) { { nav.popBackStack(); nav.popBackStack(); Unit } }
        WarehouseEditScreen(
            id = id,
            onBack = onBack,
            onDeleted = onDeleted,
        )
    }
}

/*
 * Adapts the commissions report screen into a navigation destination: the host calls the instance
 * as a composable with the animation scope and back-stack entry, and it maps the screen's
 * callbacks onto the shared controller.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.reports.CommissionsListScreen

/**
 * The commissions list. Back pops the entry; the create action opens the
 * expense-create screen.
 */
internal class CommissionsListDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The lambdas are remembered keyed on nav, so recompositions pass the same callback
        // instances unless the controller changes.
        CommissionsListScreen(
            onBack = remember(nav) { { nav.popBackStack() } },
            onCreateClick = remember(nav) { { nav.navigate("expense-create") } },
        )
    }
}

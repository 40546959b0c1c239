/*
 * Wraps the section locks settings screen as a destination the host invokes with the animation
 * scope and back-stack entry, supplying only a back action.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.settings.SectionLocksScreen

/**
 * The section locks screen, reached from Settings. Back pops the entry.
 */
internal class SectionLocksDestination(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The back lambda is remembered keyed on nav, so a new controller yields a new callback.
        SectionLocksScreen(
            onBack = remember(nav) { { nav.popBackStack() } },
        )
    }
}

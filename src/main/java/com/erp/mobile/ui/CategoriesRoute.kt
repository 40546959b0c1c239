/*
 * Adapts the navigation host to the categories screen, giving it a back callback that pops the
 * current entry.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.categories.CategoriesScreen

class CategoriesRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on nav, so the same lambda survives recomposition and is rebuilt only when another
        // controller is passed.
        val onBack: () -> Unit = remember(nav) {
            {
                nav.popBackStack()
            }
        }

        CategoriesScreen(onBack)
    }
}

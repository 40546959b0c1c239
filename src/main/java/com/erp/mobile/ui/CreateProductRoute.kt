/*
 * Builds the product creation destination; both backing out and finishing pop the back stack,
 * which returns to whichever screen opened it.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.create.CreateProductScreen

internal fun createProductRoute(
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CreateProductScreen(
        onBack = { nav.popBackStack() },
        onDone = { nav.popBackStack() },
    )
}

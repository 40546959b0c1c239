/*
 * Shows CreateTransferScreen as a navigation destination, where backing out and finishing a
 * transfer both pop one entry off the back stack.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.transfers.CreateTransferScreen

internal class CreateTransferRoute(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The trailing Unit gives the lambda the type () -> Unit instead of returning
        // popBackStack's Boolean.
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        val onDoneTransfer = remember(nav) { { nav.popBackStack(); Unit } }
        CreateTransferScreen(
            onBack = onBack,
            onCreated = onDoneTransfer,
        )
    }
}

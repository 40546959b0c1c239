/*
 * Hosts the transfers list destination, turning a tap on a transfer into transfer-detail/{id} and
 * the create action into the transfer-create route.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.transfers.TransfersScreen

// ─────────────────────────────────────────────────────────────────────────────
// Inter-warehouse transfers
// ─────────────────────────────────────────────────────────────────────────────

internal class TransfersRoute(private val nav: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // remember(nav) keeps these callbacks stable across recompositions; for example, id 15
        // opens transfer-detail/15.
        val onTransfer = remember(nav) { { id: Long -> nav.navigate("transfer-detail/$id") } }
        val onCreate = remember(nav) { { nav.navigate("transfer-create") } }
        TransfersScreen(
            onOpenTransfer = onTransfer,
            onCreate = onCreate,
        )
    }
}

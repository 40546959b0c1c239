/*
 * Reads a purchase id from the back stack entry and shows the purchase editor; leaving and saving
 * both just pop this entry.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.edit.EditPurchaseScreen

class EditPurchaseRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // With no arguments bundle, nothing is rendered in this composition.
        val args = entry.arguments ?: return
        // Bundle.getLong gives 0 when "id" is absent, so a missing id reaches the screen as 0
        // instead of failing.
        val purchaseId = args.getLong("id")
        val onBack: () -> Unit = remember(nav) {
            {
                nav.popBackStack()
            }
        }
        val onSave: () -> Unit = remember(nav) {
            {
                nav.popBackStack()
            }
        }

        EditPurchaseScreen(purchaseId, onBack, onSave)
    }
}

/*
 * Binds the suppliers route to SuppliersScreen. The create button pushes supplier-create, and an
 * edit tap pushes that supplier's edit route.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.sections.SuppliersScreen

class SuppliersDestination(private val nav: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val onCreate = remember(nav) { { nav.navigate("supplier-create") } }
        // For example, supplier id 5 pushes supplier-edit/5.
        val onEdit = remember(nav) { { id: Long -> nav.navigate("supplier-edit/$id") } }
        SuppliersScreen(onCreateSupplier = onCreate, onEditSupplier = onEdit)
    }
}

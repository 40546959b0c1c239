/*
 * Builds the navigation content for the customer list, mapping its add and edit actions to pushes
 * onto the create and per-customer edit routes.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.sections.CustomersScreen

internal class CustomersRoute(private val nav: NavHostController) {
    /**
     * Both lambdas are remembered against nav, so recompositions hand CustomersScreen the same
     * instances while the controller stays the same.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val createCustomer = remember(nav) { { nav.navigate("customer-create") } }
        val editCustomer = remember(nav) { { customerId: Long -> nav.navigate("customer-edit/$customerId") } }
        CustomersScreen(createCustomer, editCustomer)
    }
}

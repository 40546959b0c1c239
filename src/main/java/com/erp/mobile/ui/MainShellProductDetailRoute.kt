/*
 * Shows one product's details, taking its id from the back-stack entry, and opens that product's
 * edit route on request.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.products.ProductDetailScreen

internal class MainShellProductDetailRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Without an argument bundle the route draws nothing.
        val arg = entry.arguments ?: return
        val id = arg.getLong("id")
        // The edit lambda is keyed on id as well as nav, so a new id builds a fresh route, such as
        // product-edit/7.
        ProductDetailScreen(
            productId = id,
            onEdit = remember(nav, id) { { nav.navigate("product-edit/$id") } },
        )
    }
}

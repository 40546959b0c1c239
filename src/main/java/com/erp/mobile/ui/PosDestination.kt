/*
 * Binds the POS route to PosScreen. A sale tap pushes that sale's detail route, and the camera
 * button pushes the scan route.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.pos.PosScreen

class PosDestination(private val nav: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // For example, tapping sale 7 pushes sale-detail/7.
        val onSaleClick = remember(nav) { { saleId: Long -> nav.navigate("sale-detail/$saleId") } }
        // The camera's code opens its scan result (MainShellInnerContent's "camera-scan").
        PosScreen(onSaleClick = onSaleClick, onOpenCamera = { nav.navigate("camera-scan") })
    }
}

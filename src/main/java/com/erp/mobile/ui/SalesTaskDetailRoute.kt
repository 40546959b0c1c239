/*
 * Builds the navigation content for a sales task's detail screen, reading the task id from the
 * entry's arguments and popping the back stack on return.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.tasks.SalesTaskDetailScreen

internal class SalesTaskDetailRoute(private val nav: NavHostController) {
    /**
     * When the entry has no argument bundle, nothing is drawn for this destination.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ entry ->
        val args = entry.arguments ?: return@content
        // Bundle.getLong yields 0 when "id" is absent, so the screen would then receive task id 0.
        val taskId = args.getLong("id")
        val returnToList = remember(nav) { { nav.popBackStack(); Unit } }
        SalesTaskDetailScreen(taskId, returnToList)
    }
}

/*
 * Builds the navigation content for a transfer task's detail screen, taking the task id from the
 * entry's arguments and popping the back stack on return.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.tasks.TransferTaskDetailScreen

internal class TransferTaskDetailRoute(private val nav: NavHostController) {
    /**
     * A missing argument bundle returns early, leaving this destination empty.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ entry ->
        val args = entry.arguments ?: return@content
        // Bundle.getLong gives 0 if "id" is not in the bundle, and that 0 is passed on as the task
        // id.
        val taskId = args.getLong("id")
        val returnToList = remember(nav) { { nav.popBackStack(); Unit } }
        TransferTaskDetailScreen(taskId, returnToList)
    }
}

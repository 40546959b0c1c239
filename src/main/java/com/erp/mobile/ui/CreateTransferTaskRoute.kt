/*
 * Builds the navigation content for the transfer-task creation form, mapping cancel to a pop and a
 * created id to the matching detail route.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.tasks.CreateTransferTaskScreen

internal class CreateTransferTaskRoute(private val nav: NavHostController) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val returnToList = remember(nav) { { nav.popBackStack(); Unit } }
        val openCreatedTask = remember(nav) {
            { createdTaskId: Long ->
                nav.popBackStack()
                // Popping first replaces the form with the detail screen, so the form never stays
                // on the back stack after a task is created.
                nav.navigate("transfer-task-detail/$createdTaskId")
            }
        }
        CreateTransferTaskScreen(returnToList, openCreatedTask)
    }
}

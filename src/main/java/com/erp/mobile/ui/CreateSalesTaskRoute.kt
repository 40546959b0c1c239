/*
 * Builds the navigation content for the sales-task creation form, turning its cancel and created
 * callbacks into back-stack moves.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.erp.mobile.ui.tasks.CreateSalesTaskScreen

internal class CreateSalesTaskRoute(private val nav: NavHostController) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val returnToList = remember(nav) { { nav.popBackStack(); Unit } }
        val openCreatedTask = remember(nav) {
            { createdTaskId: Long ->
                nav.popBackStack()
                // The form's entry is popped before the push, so back from the new task's detail
                // skips the form and lands on the screen beneath it.
                nav.navigate("sales-task-detail/$createdTaskId")
            }
        }
        CreateSalesTaskScreen(returnToList, openCreatedTask)
    }
}

/*
 * Shows the employee leaderboard and turns a tap on an employee into navigation to that employee's
 * profile route.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.employees.EmployeeLeaderboardScreen

internal class MainShellEmployeeLeaderboardRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered per controller, so recompositions pass the same lambda; an id of 42 navigates
        // to employee-profile/42.
        val onEmployeeClick = remember(nav) { { id: Long ->
            nav.navigate("employee-profile/$id")
        } }
        EmployeeLeaderboardScreen(onEmployeeClick = onEmployeeClick)
    }
}

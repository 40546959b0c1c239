/*
 * Pulls mode, parent id and revision id from the navigation arguments and opens the revision
 * viewer with a back callback that pops the stack.
 */
package com.erp.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.erp.mobile.ui.revisions.RevisionViewerScreen

class RevisionViewerRoute(private val nav: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val args = entry.arguments ?: return
        // Only mode is guarded: a missing string stops rendering, while missing ids fall through
        // as 0 from getLong.
        val mode = args.getString("mode") ?: return
        val parentId = args.getLong("parentId")
        val revisionId = args.getLong("revisionId")
        // Remembered per controller so recomposition keeps passing the same callback instance.
        val onBack: () -> Unit = remember(nav) {
            {
                nav.popBackStack()
            }
        }

        RevisionViewerScreen(
            mode,
            parentId,
            revisionId,
            onBack
        )
    }
}

/*
 * Wraps a screen body in a pull-to-refresh box that fills the available space.
 */
package com.erp.mobile.ui.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [content] with pull-to-refresh; the indicator shows while [loading]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshableContainer(loading: Boolean, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    // The indicator follows only the caller's loading flag, so the refresh action itself must set
    // loading for the indicator to show and clear it to hide it.
    PullToRefreshBox(isRefreshing = loading, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) { content() }
}

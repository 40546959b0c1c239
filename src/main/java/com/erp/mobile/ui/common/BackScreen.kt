/*
 * Puts a screen under a Material top bar with the title and a back arrow, and lays the body out as
 * a vertically scrolling column with 16dp padding and 8dp between children.
 */
package com.erp.mobile.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A title bar whose arrow calls [onBack], over a scrolling column of [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackScreen(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The scaffold's inner padding comes before the scroll, so content starts below the top bar.
    // The 16dp padding comes after it, so it scrolls with the content. The auto-mirrored arrow
    // flips in right-to-left layouts.
    Scaffold(topBar = { TopAppBar({ Text(title) }, navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } }) }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp), Arrangement.spacedBy(8.dp), content = content)
    }
}

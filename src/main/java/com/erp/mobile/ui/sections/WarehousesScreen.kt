/*
 * Shows the warehouse list from WarehousesViewModel and sends a tap to the detail route for that
 * warehouse's id. The state is collected with lifecycle awareness. onShown is called each time the
 * screen enters composition, and the view model uses those calls to choose between a normal fetch
 * and a fresh one.
 */
package com.erp.mobile.ui.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.erp.mobile.R

/** The warehouses; a row opens its detail. */
@Composable
fun WarehousesScreen(nav: NavHostController, vm: WarehousesViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Keyed on vm, the effect does not rerun on recomposition. It runs again only when the screen
    // re-enters composition, such as after a detail screen is popped.
    LaunchedEffect(vm) { vm.onShown() }
    LazyColumn(Modifier.fillMaxWidth()) {
        // All status lines share one leading item, so they scroll with the rows. The empty text
        // needs loading to be over, so it never flashes during the first fetch.
        item {
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            if (!s.loading && s.warehouses.isEmpty()) Text(stringResource(R.string.warehouses_empty), Modifier.padding(16.dp))
        }
        // Rows are keyed by id, so a reload that replaces the list keeps each row's item state.
        // LazyColumn rejects duplicate keys, so ids must be unique.
        items(s.warehouses, key = { it.id }) { w ->
            ListItem(
                headlineContent = { Text(w.name) },
                supportingContent = w.code?.let { { Text(it) } },
                modifier = Modifier.clickable { nav.navigate("warehouse-detail/${w.id}") },
            )
        }
    }
}

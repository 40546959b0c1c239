/*
 * Shows stock grouped by warehouse. Buttons for stock in and stock out come first. Then each
 * warehouse gets a header with its name and total stock value, followed by one row per product
 * with its SKU and quantity. The data comes from InventoryViewModel, whose onShown runs each time
 * the screen enters composition.
 */
package com.erp.mobile.ui.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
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
import com.erp.mobile.R
import com.erp.mobile.util.formatMoney

/** Stock of each product in each warehouse, with the warehouse's stock value at cost. */
@Composable
fun InventoryScreen(onStockIn: () -> Unit, onStockOut: () -> Unit, vm: InventoryViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    LaunchedEffect(vm) { vm.onShown() }
    LazyColumn(Modifier.fillMaxWidth()) {
        item {
            Row(Modifier.padding(16.dp, 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onStockIn) { Text(stringResource(R.string.stock_in_title)) }
                Button(onStockOut) { Text(stringResource(R.string.stock_out_title)) }
            }
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // all is true on an empty list, so the message shows both when no warehouse came back
            // and when every warehouse has no products.
            if (!s.loading && s.stock.all { it.second.isEmpty() }) Text(stringResource(R.string.sec_no_stock), Modifier.padding(16.dp))
        }
        s.stock.forEach { (w, products) ->
            item {
                // Null stock and an unparseable cost price both count as zero. For example, 3
                // units at "2.50" plus 4 units at "1.00" give a value of 11.5.
                val value = products.sumOf { (it.totalStock ?: 0.0) * (it.costPrice.toDoubleOrNull() ?: 0.0) }
                Text(w.name, Modifier.padding(16.dp, 8.dp, 16.dp, 0.dp), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.stock_value, formatMoney(value)), Modifier.padding(horizontal = 16.dp))
            }
            // The same product can appear under several warehouses, so the key joins the warehouse
            // id and the product id. Keys in a LazyColumn must be unique.
            items(products, key = { "${w.id}/${it.id}" }) { p ->
                val q = p.totalStock ?: 0.0
                // A whole quantity drops its fraction, so 5.0 shows as "5" while 2.5 shows as
                // "2.5".
                ListItem(
                    headlineContent = { Text(p.name) },
                    supportingContent = { Text(p.sku) },
                    trailingContent = { Text(stringResource(R.string.stock_label, if (q % 1.0 == 0.0) q.toLong().toString() else q.toString())) },
                )
            }
        }
    }
}

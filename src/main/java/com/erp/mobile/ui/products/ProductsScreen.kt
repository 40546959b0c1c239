/*
 * Shows the product catalogue as a searchable list driven by ProductsViewModel. Each keystroke in
 * the search field goes to vm.search, which stores the query and reloads. The screen only renders
 * the state it collects: a progress bar while loading, an error line, an empty-state message and
 * one row per product. Tapping a row or the add button navigates by route string.
 */
package com.erp.mobile.ui.products

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.domain.model.User
import com.erp.mobile.util.formatMoney

/** The catalogue, searched by name, SKU or barcode; a row opens the product, + creates one. */
@Composable
fun ProductsScreen(nav: NavHostController, user: User, vm: ProductsViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen each time the view model publishes a new ProductsState.
    val s by vm.state.collectAsState()
    // Runs on every return to this screen, so a product just created or edited shows.
    LaunchedEffect(Unit) { vm.load() }
    Scaffold(floatingActionButton = {
        FloatingActionButton(onClick = { nav.navigate("product-create") }) { Icon(Icons.Filled.Add, stringResource(R.string.add_product)) }
    }) { pad ->
        Column(Modifier.padding(pad)) {
            // The text shown is s.query from the view model rather than local state, so the typed
            // query survives recomposition and configuration changes along with the view model.
            OutlinedTextField(
                s.query, vm::search, Modifier.fillMaxWidth().padding(8.dp), singleLine = true,
                placeholder = { Text(stringResource(R.string.products_search_placeholder)) },
            )
            // The bar is drawn above the existing rows, because a new search keeps the previous
            // products in state until its answer arrives.
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // The empty message appears only when nothing is loading and no error is shown. A
            // blank query means the catalogue itself is empty; otherwise the search matched
            // nothing.
            if (!s.loading && s.error == null && s.products.isEmpty()) {
                Text(stringResource(if (s.query.isBlank()) R.string.products_empty else R.string.no_products_found), Modifier.padding(16.dp))
            }
            LazyColumn {
                // Keying rows by product id keeps each row tied to its product when the list
                // changes between searches.
                items(s.products, key = { it.id }) { p ->
                    ListItem(
                        headlineContent = { Text(p.name) },
                        supportingContent = { Text(p.sku) },
                        trailingContent = {
                            Column(horizontalAlignment = Alignment.End) {
                                // The trailing column shows the price that priceFor returns for
                                // the "retail" key.
                                Text(formatMoney(p.priceFor("retail")))
                                // Missing stock is shown as 0, and toInt drops the fraction, so
                                // 2.7 on hand reads as 2.
                                Text(stringResource(R.string.pdt_on_hand_format, (p.totalStock ?: 0.0).toInt()), style = MaterialTheme.typography.labelSmall)
                            }
                        },
                        modifier = Modifier.clickable { nav.navigate("product-detail/${p.id}") },
                    )
                }
            }
        }
    }
}

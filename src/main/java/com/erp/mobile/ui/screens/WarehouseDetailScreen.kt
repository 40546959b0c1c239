/*
 * Warehouse detail screen. The view model fetches the warehouse list and that warehouse's products
 * together, both past the HTTP cache, and publishes the warehouse with only the products whose
 * stock is not zero. The screen reads its id from the current back stack entry, loads on entry,
 * and shows a header with an edit action, a progress bar, any error and the stock list.
 */
package com.erp.mobile.ui.screens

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * loading starts true, so the first frame shows progress rather than the empty-stock text.
 */
data class WarehouseDetailState(val warehouse: WarehouseDto? = null, val stock: List<ProductDto> = emptyList(), val loading: Boolean = true, val error: String? = null)

@HiltViewModel
class WarehouseDetailVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(WarehouseDetailState())
    val state = _state.asStateFlow()

    /** The warehouse and the products it holds, past the HTTP cache: it may just have been edited or its stock moved. */
    fun load(id: Long) {
        // Each reload clears the old error and shows progress again, while the previous warehouse
        // and stock stay on screen.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            runCatching {
                // The warehouse is picked out of the full list. If no warehouse has this id, first
                // throws and the load ends in the error branch. Up to 300 products are requested
                // for this warehouse, and a null totalStock counts as 0: 0.0 and null are dropped,
                // while -2.0 is kept.
                api.api().run { warehouses("no-cache").first { it.id == id } to products(300, id, cacheControl = "no-cache").data }
            }
                .onSuccess { (w, p) -> _state.update { it.copy(loading = false, warehouse = w, stock = p.filter { (it.totalStock ?: 0.0) != 0.0 }) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }
}

/** A warehouse and the stock held there, with an edit action. */
@Composable
fun WarehouseDetailScreen(nav: NavHostController, vm: WarehouseDetailVm = hiltViewModel()) {
    // The graph hands over only nav: the id is the argument of the entry on top when this screen is shown.
    val id = remember { nav.currentBackStackEntry?.arguments?.getLong("id") ?: 0L }
    val s by vm.state.collectAsStateWithLifecycle()
    // Runs when the screen enters composition, including on return from the edit screen, so the
    // edits show.
    LaunchedEffect(id) { vm.load(id) }
    LazyColumn(Modifier.fillMaxWidth()) {
        item {
            Row(Modifier.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(s.warehouse?.name.orEmpty(), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                // The edit route carries the same id, which is 0 if the argument was missing.
                Button({ nav.navigate("warehouse-edit/$id") }) { Text(stringResource(R.string.edit)) }
            }
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // The empty-stock text waits until loading ends so it does not flash before the first
            // answer. After a failed load it also shows, below the error.
            if (!s.loading && s.stock.isEmpty()) Text(stringResource(R.string.sec_no_stock), Modifier.padding(16.dp))
        }
        // Rows are keyed by product id so they keep their identity across reloads. The quantity is
        // printed without trailing zeros: 5.0 shows as "5" and 2.5 as "2.5".
        items(s.stock, key = { it.id }) { p ->
            ListItem(
                headlineContent = { Text(p.name) },
                supportingContent = { Text(p.sku) },
                trailingContent = { Text(stringResource(R.string.stock_label, (p.totalStock ?: 0.0).toBigDecimal().stripTrailingZeros().toPlainString())) },
            )
        }
    }
}

/*
 * Holds PurchasesViewModel and PurchasesScreen. The view model fetches the purchase list into a
 * StateFlow, and the screen shows it with a progress bar, an error or an empty message above the
 * rows. The add button navigates to purchase-create and a row navigates to its detail route. The
 * screen calls load each time it enters composition, and the request carries no freshness flag.
 */
package com.erp.mobile.ui.sections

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
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.PurchaseDto
import com.erp.mobile.data.repository.PurchaseRepository
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.formatShortDateTime
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * loading starts true, so the empty message cannot show before the first answer arrives.
 */
data class PurchasesState(val purchases: List<PurchaseDto> = emptyList(), val loading: Boolean = true, val error: String? = null)

@HiltViewModel
class PurchasesViewModel @Inject constructor(private val repo: PurchaseRepository) : ViewModel() {
    private val _state = MutableStateFlow(PurchasesState())
    val state: StateFlow<PurchasesState> = _state.asStateFlow()

    /**
     * Every call refetches the whole list. error is cleared first, and if the call fails the
     * previous purchases stay in the state.
     */
    fun load() {
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val r = repo.purchases()
            // fold takes exactly one branch. Success replaces the list. Failure keeps the old list
            // and sets the readable message.
            _state.update { s -> r.fold({ s.copy(loading = false, purchases = it) }, { s.copy(loading = false, error = it.humanErrorMessage()) }) }
        }
    }
}

/** The purchases, newest first; a row opens its detail. */
@Composable
fun PurchasesScreen(nav: NavHostController, vm: PurchasesViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Runs again on return from a detail or the create form.
    LaunchedEffect(Unit) { vm.load() }
    Scaffold(floatingActionButton = { FloatingActionButton({ nav.navigate("purchase-create") }) { Icon(Icons.Filled.Add, stringResource(R.string.new_purchase)) } }) { pad ->
        Column(Modifier.padding(pad)) {
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // The empty message needs both loading over and no error, so an empty result and a
            // failure never show together.
            if (!s.loading && s.error == null && s.purchases.isEmpty()) Text(stringResource(R.string.sec_no_purchases), Modifier.padding(16.dp))
            LazyColumn {
                // Rows are keyed by purchase id, and a tap appends that id to the detail route,
                // e.g. purchase-detail/42. A missing supplier name leaves the supporting text
                // starting with " · " before the formatted order date.
                items(s.purchases, key = { it.id }) { p ->
                    ListItem(
                        headlineContent = { Text(p.purchaseNumber) },
                        supportingContent = { Text("${p.supplierName.orEmpty()} · ${formatShortDateTime(p.orderDate)}") },
                        trailingContent = { Text(formatMoney(p.totalAmount)) },
                        modifier = Modifier.clickable { nav.navigate("purchase-detail/${p.id}") },
                    )
                }
            }
        }
    }
}

/*
 * Holds SuppliersViewModel and SuppliersScreen. The view model loads the supplier list into a
 * StateFlow, and the screen lists each supplier with its phone and formatted balance beneath the
 * loading, error or empty indicators. The add button and row taps go to the caller's create and
 * edit callbacks. load runs each time the screen enters composition, so a return from those forms
 * triggers a refetch.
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
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.SupplierDto
import com.erp.mobile.data.repository.SupplierRepository
import com.erp.mobile.util.formatMoney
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
data class SuppliersState(val suppliers: List<SupplierDto> = emptyList(), val loading: Boolean = true, val error: String? = null)

@HiltViewModel
class SuppliersViewModel @Inject constructor(private val repo: SupplierRepository) : ViewModel() {
    private val _state = MutableStateFlow(SuppliersState())
    val state: StateFlow<SuppliersState> = _state.asStateFlow()
    /**
     * loaded only records that a load has started. It is never reset, so every load after the
     * first asks for fresh data for the whole life of the view model.
     */
    private var loaded = false

    /** The first load may come from the HTTP cache; later ones (a return from create or edit) are fetched afresh. */
    fun load() {
        // also hands back the old value before setting it, giving false on the first call and true
        // on the second call and after.
        val fresh = loaded.also { loaded = true }
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val r = repo.suppliers(fresh)
            // On failure the earlier supplier list stays and only error is set. On success error
            // stays null, because it was already cleared above.
            _state.update { s -> r.fold({ s.copy(loading = false, suppliers = it) }, { s.copy(loading = false, error = it.humanErrorMessage()) }) }
        }
    }
}

/** The suppliers with what is owed to each; a row opens its edit form. */
@Composable
fun SuppliersScreen(onCreateSupplier: () -> Unit, onEditSupplier: (Long) -> Unit, vm: SuppliersViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Keyed on Unit, the effect runs once for each entry into composition, and that includes a
    // return from the create or edit screen.
    LaunchedEffect(Unit) { vm.load() }
    Scaffold(floatingActionButton = { FloatingActionButton(onCreateSupplier) { Icon(Icons.Filled.Add, stringResource(R.string.new_supplier)) } }) { pad ->
        Column(Modifier.padding(pad)) {
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // The empty message needs both loading over and no error, so it never appears
            // alongside a failure.
            if (!s.loading && s.error == null && s.suppliers.isEmpty()) Text(stringResource(R.string.no_suppliers), Modifier.padding(16.dp))
            LazyColumn {
                // Rows are keyed by supplier id. A supplier with no phone gets no supporting line,
                // because the slot is passed as null.
                items(s.suppliers, key = { it.id }) { c ->
                    ListItem(
                        headlineContent = { Text(c.name) },
                        supportingContent = c.phone?.let { { Text(it) } },
                        trailingContent = { Text(formatMoney(c.balance)) },
                        modifier = Modifier.clickable { onEditSupplier(c.id) },
                    )
                }
            }
        }
    }
}

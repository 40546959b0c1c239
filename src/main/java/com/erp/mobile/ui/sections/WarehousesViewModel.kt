/*
 * Loads warehouses through WarehouseRepository whenever the screen reports it is shown, and keeps
 * the list, loading flag and error in one state flow. A private flag remembers whether a show has
 * happened before. The first call asks for a normal fetch and later calls ask for a fresh one.
 */
package com.erp.mobile.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.data.repository.WarehouseRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class WarehousesState(val warehouses: List<WarehouseDto> = emptyList(), val loading: Boolean = true, val error: String? = null)

@HiltViewModel
class WarehousesViewModel @Inject constructor(private val repo: WarehouseRepository) : ViewModel() {
    private val _state = MutableStateFlow(WarehousesState())
    val state: StateFlow<WarehousesState> = _state.asStateFlow()
    /**
     * Read as the fresh argument and set true at the end of onShown, so only the first call
     * fetches with fresh false.
     */
    private var shown = false

    /** Loads on first show; a later show is a return from a warehouse, maybe edited, so it fetches past the HTTP cache. */
    fun onShown() {
        // On failure only loading and error change, so warehouses from an earlier load stay listed
        // under the message.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            repo.warehouses(fresh = shown)
                .onSuccess { w -> _state.update { it.copy(loading = false, warehouses = w) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
        shown = true
    }
}

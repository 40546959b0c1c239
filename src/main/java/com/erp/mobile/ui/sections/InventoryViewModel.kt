/*
 * Holds the per-warehouse stock list and loads it each time the inventory screen is shown, asking
 * for fresh data on every show after the first.
 */
package com.erp.mobile.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.data.repository.InventoryRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * stock pairs each warehouse with its products, in the order the repository returns them. loading
 * starts true so that the first show begins with a progress bar.
 */
data class InventoryState(
    val stock: List<Pair<WarehouseDto, List<ProductDto>>> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
)

@HiltViewModel
class InventoryViewModel @Inject constructor(private val repo: InventoryRepository) : ViewModel() {
    private val _state = MutableStateFlow(InventoryState())
    val state: StateFlow<InventoryState> = _state.asStateFlow()
    private var shown = false

    /** Loads on first show; a later show is a return from stock in/out, so it fetches past the HTTP cache. */
    fun onShown() {
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // shown is read here but set only after launch returns. viewModelScope starts the
            // coroutine at once on the main thread, so on the first call fresh is read as false
            // before shown becomes true.
            repo.stock(fresh = shown)
                .onSuccess { s -> _state.update { it.copy(loading = false, stock = s) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
        shown = true
    }
}

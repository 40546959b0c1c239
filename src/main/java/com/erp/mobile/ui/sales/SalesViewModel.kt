/*
 * Exposes SalesUiState as a read-only flow and refetches whenever the status or payment filter
 * changes, since both are passed to fetchPage, while tier and search changes only update state for
 * local filtering. Loading starts as soon as the model is created.
 */
package com.erp.mobile.ui.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.repository.SaleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SalesViewModel @Inject constructor(
    private val repo: SaleRepository
) : ViewModel() {

    private val _state = MutableStateFlow(SalesUiState())
    val state: StateFlow<SalesUiState> = _state.asStateFlow()

    /**
     * Only the most recent fetch is kept here; the next load cancels it.
     */
    private var loadJob: Job? = null

    init { load() }

    /**
     * The filter is written before load so the fetch reads it from _state.value.
     */
    fun setStatusFilter(status: String?)   { _state.update { it.copy(statusFilter = status) }; load() }
    fun setPaymentFilter(payment: String?) { _state.update { it.copy(paymentFilter = payment) }; load() }
    fun setTierFilter(tier: String?)       { _state.update { it.copy(tierFilter = tier) } }
    fun setSearch(query: String)           { _state.update { it.copy(searchQuery = query) } }

    fun load() {
        // Clears any earlier error before the fetch starts. A newer load cancels the older one, so
        // only the latest filters' result lands.
        _state.update { it.copy(isLoading = true, error = null) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            repo.fetchPage(
                status        = _state.value.statusFilter,
                paymentStatus = _state.value.paymentFilter
            ).also { ensureActive() }.fold(
                onSuccess = { list -> _state.update { it.copy(isLoading = false, sales = list) } },
                onFailure = { e -> _state.update { it.copy(isLoading = false, error = e.message ?: "Failed to load sales.") } }
            )
        }
    }
}

/*
 * Holds the screen state for four accounting views (dashboard, sales series, treasury and
 * receivables), each in its own StateFlow that the UI observes. Every load method follows the same
 * path: it marks its state as loading, launches a coroutine in viewModelScope, calls the matching
 * repository method and turns the returned Result into a new state. The four states are
 * independent, so loading one view never touches another.
 */
package com.erp.mobile.ui.accounting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.AccountingDashboardDto
import com.erp.mobile.data.remote.dto.ReceivablesFullDto
import com.erp.mobile.data.remote.dto.SalesSeriesDto
import com.erp.mobile.data.remote.dto.TreasurySnapshotDto
import com.erp.mobile.data.repository.AccountingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AccountingViewModel @Inject constructor(
    private val repo: AccountingRepository,
) : ViewModel() {

    data class DashboardState(
        val isLoading: Boolean = false,
        val error: String? = null,
        val data: AccountingDashboardDto? = null,
    )

    data class TreasuryState(
        val isLoading: Boolean = false,
        val error: String? = null,
        val data: TreasurySnapshotDto? = null,
    )

    data class ReceivablesState(
        val isLoading: Boolean = false,
        val error: String? = null,
        val data: ReceivablesFullDto? = null,
    )

    /**
     * The defaults "day" and "this_month" match the defaults of loadSales, so the state describes
     * the same query before the first load as after a call without arguments.
     */
    data class SalesState(
        val isLoading: Boolean = false,
        val error: String? = null,
        val data: SalesSeriesDto? = null,
        val granularity: String = "day",
        val preset: String = "this_month",
    )

    /**
     * Each mutable flow stays private and is exposed only through asStateFlow, so only the load
     * methods below can change state.
     */
    private val _dashboard = MutableStateFlow(DashboardState())
    val dashboard: StateFlow<DashboardState> = _dashboard.asStateFlow()

    private val _sales = MutableStateFlow(SalesState())
    val sales: StateFlow<SalesState> = _sales.asStateFlow()

    private val _treasury = MutableStateFlow(TreasuryState())
    val treasury: StateFlow<TreasuryState> = _treasury.asStateFlow()

    private val _receivables = MutableStateFlow(ReceivablesState())
    val receivables: StateFlow<ReceivablesState> = _receivables.asStateFlow()

    fun loadDashboard() {
        /**
         * Using copy keeps the previous data visible while loading; the result then replaces the
         * whole state, so isLoading falls back to false and a failure drops any earlier data.
         */
        _dashboard.value = _dashboard.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            repo.fetchDashboard()
                .onSuccess { d -> _dashboard.value = DashboardState(data = d) }
                .onFailure { e -> _dashboard.value = DashboardState(error = e.message ?: "Failed to load") }
        }
    }

    /** Loads the sales series for the given date range and granularity. */
    fun loadSales(
        from: String? = null,
        to: String? = null,
        granularity: String = "day",
        preset: String = "this_month",
    ) {
        // Granularity and preset are stored at once so the UI shows the chosen options during the
        // load; preset is kept in state but is not passed to the repository.
        _sales.value = _sales.value.copy(isLoading = true, error = null, granularity = granularity, preset = preset)
        viewModelScope.launch {
            // Earlier requests are not cancelled, so if loadSales is called twice quickly,
            // whichever request finishes last sets the state.
            repo.fetchSalesSeries(from, to, granularity)
                .onSuccess { d ->
                    _sales.value = SalesState(data = d, granularity = granularity, preset = preset)
                }
                .onFailure { e ->
                    _sales.value = SalesState(error = e.message ?: "Failed to load", granularity = granularity, preset = preset)
                }
        }
    }

    /**
     * Follows the same loading pattern as loadDashboard, with the same fallback message when the
     * exception has none.
     */
    fun loadTreasury() {
        _treasury.value = _treasury.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            repo.fetchTreasury()
                .onSuccess { d -> _treasury.value = TreasuryState(data = d) }
                .onFailure { e -> _treasury.value = TreasuryState(error = e.message ?: "Failed to load") }
        }
    }

    /**
     * Follows the same loading pattern, on the receivables state only.
     */
    fun loadReceivables() {
        _receivables.value = _receivables.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            repo.fetchReceivables()
                .onSuccess { d -> _receivables.value = ReceivablesState(data = d) }
                .onFailure { e -> _receivables.value = ReceivablesState(error = e.message ?: "Failed to load") }
        }
    }
}

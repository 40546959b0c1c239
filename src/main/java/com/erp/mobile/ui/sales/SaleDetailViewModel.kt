/*
 * Loads a sale, together with the active cash accounts for the payment dialog, and records
 * payments; all of it is published through one SaleDetailState flow. load marks loading and clears
 * the error before it launches. It then fetches the detail and, only while no accounts are held,
 * the accounting accounts. recordPayment needs a loaded sale, because the sale's id comes from the
 * current state.
 */
package com.erp.mobile.ui.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.InitialPayment
import com.erp.mobile.data.repository.SaleDetailRepository
import com.erp.mobile.domain.model.Sale
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * loading and saving flag a running detail request and a running payment. error holds the message
 * from whichever of them failed last.
 */
data class SaleDetailState(
    val sale: Sale? = null,
    val accounts: List<CashAccountSummaryDto> = emptyList(),
    val loading: Boolean = false,
    val saving: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class SaleDetailViewModel @Inject constructor(
    private val repo: SaleDetailRepository,
    private val api: ApiProvider,
) : ViewModel() {
    private val _state = MutableStateFlow(SaleDetailState())
    val state: StateFlow<SaleDetailState> = _state.asStateFlow()

    fun load(id: Long) {
        // This update runs before the launch, so the UI sees loading and a cleared error at once.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // On failure, the sale already held is kept and only loading and error change.
            repo.detail(id)
                .onSuccess { s -> _state.update { it.copy(loading = false, sale = s) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
            // Accounts are requested only while the list is empty, so repeated loads reuse them.
            // If no account is active the list stays empty and the next load asks again. A failed
            // request is ignored and sets no error.
            if (_state.value.accounts.isEmpty()) runCatching { api.api().accountingAccounts() }
                .onSuccess { a -> _state.update { it.copy(accounts = a.filter { x -> x.isActive }) } }
        }
    }

    /** Records a payment into [accountId] (null: the default cash account); [onDone] closes the form. */
    fun recordPayment(amount: Double, method: String, accountId: Long?, onDone: () -> Unit) {
        // Without a loaded sale this returns at once, and onDone is not called.
        val id = _state.value.sale?.id ?: return
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            // On success, the sale returned by the repository replaces the current one, so totals
            // and payments refresh before onDone runs. On failure, onDone is not called and the
            // error is set.
            repo.recordPayment(id, InitialPayment(amount, method, accountId))
                .onSuccess { s -> _state.update { it.copy(saving = false, sale = s) }; onDone() }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

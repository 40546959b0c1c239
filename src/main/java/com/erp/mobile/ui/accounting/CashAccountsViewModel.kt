/*
 * Holds the cash account list for CashAccountsScreen and runs its create, update and delete calls
 * on viewModelScope. Every change clears the error and then waits for the call. On success it
 * reloads the whole list from the server instead of editing it locally. Any failure stores a
 * readable message in state, and loading starts on construction.
 */
package com.erp.mobile.ui.accounting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CashAccountRequest
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class CashAccountsState(
    val accounts: List<CashAccountSummaryDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class CashAccountsViewModel @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(CashAccountsState())
    val state: StateFlow<CashAccountsState> = _state.asStateFlow()

    init { load() }

    /**
     * load does not clear error itself; change clears it before each call.
     */
    fun load() {
        _state.update { it.copy(loading = true) }
        viewModelScope.launch {
            runCatching { api.api().accountingAccounts() }
                .onSuccess { list -> _state.update { it.copy(loading = false, accounts = list) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }

    /** Adds an account when [id] is null, else changes it; [CashAccountRequest.isDefault] makes it the default. */
    fun save(id: Long?, body: CashAccountRequest) = change {
        // A null id creates an account; otherwise the account with that id is updated with the
        // same body.
        if (id == null) api.api().createCashAccount(body) else api.api().updateCashAccount(id, body)
    }

    /**
     * transferTo is passed through as is; the screen sends null when the balance is zero.
     */
    fun delete(id: Long, transferTo: Long?) = change { api.api().deleteCashAccount(id, transferTo) }

    /**
     * runCatching turns a failed call into an error message, so it does not escape the coroutine;
     * loading is set only by the reload that follows a success.
     */
    private fun change(call: suspend () -> Unit) {
        _state.update { it.copy(error = null) }
        viewModelScope.launch {
            runCatching { call() }
                .onSuccess { load() }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}

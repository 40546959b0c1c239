/*
 * Backs the expense form. On creation it loads customers, expense categories and cash accounts,
 * then serves commission period lookups and the final save. Every result goes into one S flow that
 * the screen collects. saving and saved drive the Save button and the screen's exit.
 */
package com.erp.mobile.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.CategoryDto
import com.erp.mobile.data.remote.dto.CreateExpenseRequest
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.PeriodInfoDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ExpenseCreateVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    /**
     * Also used in init as a plain holder for the three loaded lists before they are copied into
     * the live state.
     */
    data class S(
        val customers: List<CustomerDto> = emptyList(),
        val categories: List<CategoryDto> = emptyList(),
        val accounts: List<CashAccountSummaryDto> = emptyList(),
        val periodInfo: PeriodInfoDto? = null,
        val saving: Boolean = false,
        val saved: Boolean = false,
        val error: String? = null,
    )

    private val _s = MutableStateFlow(S())
    val s: StateFlow<S> = _s.asStateFlow()
    /**
     * The running period lookup, kept so that a newer request can cancel it.
     */
    private var periodJob: Job? = null

    init {
        viewModelScope.launch {
            runCatching {
                val a = api.api()
                // The three calls run one after another. If any of them fails, none of the lists
                // is stored and only error is set. Customers are requested as a single page of up
                // to 300.
                S(a.customers(perPage = 300).data, a.expenseCategories(), a.accountingAccounts())
            }.onSuccess { r -> _s.update { it.copy(customers = r.customers, categories = r.categories, accounts = r.accounts) } }
                .onFailure { e -> _s.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /** The customer's paid periods and the revenue of [from]..[to]; only the latest request's answer is kept. */
    fun loadPeriodInfo(customerId: Long, from: String?, to: String?) {
        periodJob?.cancel()
        periodJob = viewModelScope.launch {
            // Blank dates are sent as null. A failed lookup leaves the previous periodInfo in
            // place and sets no error.
            runCatching { api.api().commissionPeriodInfo(customerId, from?.ifBlank { null }, to?.ifBlank { null }) }
                .onSuccess { pi -> _s.update { it.copy(periodInfo = pi) } }
        }
    }

    fun save(req: CreateExpenseRequest) {
        // saving is set before the launch, so Save is disabled at once, and the old error is
        // cleared for the new attempt. saved stays true once set.
        _s.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            runCatching { api.api().createExpense(req) }
                .onSuccess { _s.update { it.copy(saving = false, saved = true) } }
                .onFailure { e -> _s.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

/*
 * Loads the expense list and then the expense summary, and merges both outcomes into a single
 * state.
 */
package com.erp.mobile.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.ExpenseDto
import com.erp.mobile.data.remote.dto.ExpenseSummaryDto
import com.erp.mobile.data.repository.ExpenseRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ExpensesState(
    val expenses: List<ExpenseDto> = emptyList(),
    val summary: ExpenseSummaryDto? = null,
    val loading: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class ExpensesViewModel @Inject constructor(private val repo: ExpenseRepository) : ViewModel() {
    private val _state = MutableStateFlow(ExpensesState())
    val state: StateFlow<ExpensesState> = _state.asStateFlow()
    /**
     * loaded is read before it is set, so the summary is requested with fresh false on the first
     * load and true on every load after it. The expense list call takes no such flag.
     */
    private var loaded = false

    /** Runs each time the list shows; coming back from the form may follow a new expense, so the summary is then fetched afresh. */
    fun load() {
        val fresh = loaded
        loaded = true
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // The two calls run in sequence, so the summary is requested only after the list
            // answer arrives.
            val list = repo.expenses()
            val sum = repo.summary(fresh)
            _state.update {
                // Each part falls back to what the state already holds when its own call fails, so
                // one failure never blanks the other part's data. error shows the list's failure
                // if both fail, else the summary's failure, and it is null when both calls
                // succeed.
                it.copy(loading = false, expenses = list.getOrDefault(it.expenses), summary = sum.getOrNull() ?: it.summary,
                    error = (list.exceptionOrNull() ?: sum.exceptionOrNull())?.humanErrorMessage())
            }
        }
    }
}

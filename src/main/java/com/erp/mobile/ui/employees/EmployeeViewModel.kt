/*
 * Holds the employee leaderboard and one employee's profile in a single StateFlow. load and
 * loadProfile each set loading and clear the error straight away, then fetch through the
 * repository in viewModelScope and write the result back in one update. A failed fetch keeps the
 * ranking or profile already shown and stores the failure's readable message instead. Both calls
 * share the one loading flag, so whichever finishes first clears it.
 */
package com.erp.mobile.ui.employees

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.EmployeeDto
import com.erp.mobile.data.repository.EmployeeRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * period starts as "month"; byProfit is only stored by rankByProfit and is never sent with a
 * fetch.
 */
data class EmployeeState(
    val period: String = "month",
    val byProfit: Boolean = false,
    val ranking: List<EmployeeDto> = emptyList(),
    val profile: EmployeeDto? = null,
    val loading: Boolean = false,
    val error: String? = null,
)

/** The leaderboard's ranking and one employee's profile; each screen uses its own instance. */
@HiltViewModel
class EmployeeViewModel @Inject constructor(private val repo: EmployeeRepository) : ViewModel() {
    private val _state = MutableStateFlow(EmployeeState())
    val state: StateFlow<EmployeeState> = _state.asStateFlow()

    /**
     * Called with no argument, it reloads the current period.
     */
    fun load(period: String = _state.value.period) {
        _state.update { it.copy(period = period, loading = true, error = null) }
        viewModelScope.launch {
            val r = repo.performance(period)
            // getOrDefault keeps the old rows on failure, so period already names the new value
            // while ranking still holds the previous one.
            _state.update { it.copy(loading = false, ranking = r.getOrDefault(it.ranking), error = r.exceptionOrNull()?.humanErrorMessage()) }
        }
    }

    fun rankByProfit(on: Boolean) = _state.update { it.copy(byProfit = on) }

    fun loadProfile(id: Long) {
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val r = repo.profile(id)
            _state.update { it.copy(loading = false, profile = r.getOrNull() ?: it.profile, error = r.exceptionOrNull()?.humanErrorMessage()) }
        }
    }
}

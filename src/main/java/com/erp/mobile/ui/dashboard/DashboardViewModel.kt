/*
 * Loads the dashboard figures once, in init, when the view model is created. Success stores the
 * data and failure stores a readable message; nothing here retries or refreshes.
 */
package com.erp.mobile.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.DashboardDto
import com.erp.mobile.data.repository.DashboardRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both fields null means the load is still running.
 */
data class DashboardState(val data: DashboardDto? = null, val error: String? = null)

@HiltViewModel
class DashboardViewModel @Inject constructor(private val repo: DashboardRepository) : ViewModel() {
    private val _state = MutableStateFlow(DashboardState())
    val state = _state.asStateFlow()

    init {
        // Runs in viewModelScope, so the load is cancelled if the view model is cleared first;
        // repo.dashboard() returns a Result.
        viewModelScope.launch {
            repo.dashboard()
                .onSuccess { d -> _state.update { it.copy(data = d) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}

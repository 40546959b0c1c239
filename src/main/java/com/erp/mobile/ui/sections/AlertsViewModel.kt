/*
 * Loads the alerts once, when the view model is created, and publishes them through a single
 * StateFlow that starts in the loading state.
 */
package com.erp.mobile.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.AlertDto
import com.erp.mobile.data.repository.AlertRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * loading starts true because the fetch begins in init. Either outcome sets it false, and error
 * then holds the readable message of a failure.
 */
data class AlertsState(val alerts: List<AlertDto> = emptyList(), val loading: Boolean = true, val error: String? = null)

@HiltViewModel
class AlertsViewModel @Inject constructor(repo: AlertRepository) : ViewModel() {
    private val _state = MutableStateFlow(AlertsState())
    val state: StateFlow<AlertsState> = _state.asStateFlow()

    init {
        // Nothing calls this again, so the list is fetched only once for each view model instance.
        viewModelScope.launch {
            repo.alerts()
                .onSuccess { a -> _state.update { it.copy(loading = false, alerts = a) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }
}

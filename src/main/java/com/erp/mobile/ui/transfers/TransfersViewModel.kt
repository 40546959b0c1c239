/*
 * Serves both transfer screens from one TransfersState. load and open both go through fetch: it
 * marks loading and clears the error, then stores either the result or a readable message once the
 * repository call returns.
 */
package com.erp.mobile.ui.transfers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.TransferDto
import com.erp.mobile.data.repository.TransferRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class TransfersState(
    val transfers: List<TransferDto> = emptyList(),
    val transfer: TransferDto? = null,
    val loading: Boolean = true,
    val error: String? = null,
)

/** The transfers list, and one transfer for the detail screen. */
@HiltViewModel
class TransfersViewModel @Inject constructor(private val repo: TransferRepository) : ViewModel() {
    private val _state = MutableStateFlow(TransfersState())
    val state: StateFlow<TransfersState> = _state.asStateFlow()

    fun load() = fetch({ repo.transfers() }) { s, list -> s.copy(transfers = list) }
    fun open(id: Long) = fetch({ repo.transfer(id) }) { s, t -> s.copy(transfer = t) }

    /**
     * put merges the value into the state; on failure, the earlier list or transfer stays and only
     * error and loading change.
     */
    private fun <T> fetch(call: suspend () -> Result<T>, put: (TransfersState, T) -> TransfersState) {
        // Updated before launching, so the screen sees loading in the same frame as the call.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            call()
                .onSuccess { v -> _state.update { put(it, v).copy(loading = false) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }
}

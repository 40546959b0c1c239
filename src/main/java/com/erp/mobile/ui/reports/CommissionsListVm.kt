/*
 * Keeps the commissions list, a loading flag and an error in one state flow. load fetches the list
 * through ApiProvider and folds success or failure into that state in a single update.
 */
package com.erp.mobile.ui.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CommissionDto
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommissionsListVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    /**
     * rows hold the last list that loaded successfully; error holds the message from the latest
     * failed load.
     */
    data class S(val rows: List<CommissionDto> = emptyList(), val loading: Boolean = false, val error: String? = null)

    private val _s = MutableStateFlow(S())
    val s: StateFlow<S> = _s.asStateFlow()

    fun load() {
        _s.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val r = runCatching { api.api().commissions() }
            // On failure the previous rows are kept and only the error is set. On success
            // exceptionOrNull is null, so the same update also clears the error.
            _s.update { it.copy(loading = false, rows = r.getOrDefault(it.rows), error = r.exceptionOrNull()?.humanErrorMessage()) }
        }
    }
}

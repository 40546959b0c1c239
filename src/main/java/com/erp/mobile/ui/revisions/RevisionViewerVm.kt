/*
 * Fetches a single revision of a sale or purchase and exposes it, with any error, as
 * RevisionViewerState. load chooses the repository by mode, then merges the result into the
 * current state with copy rather than replacing it.
 */
package com.erp.mobile.ui.revisions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.RevisionDto
import com.erp.mobile.data.repository.PurchaseDetailRepository
import com.erp.mobile.data.repository.SaleDetailRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both fields are null at first, which the screen shows as no revision and no error.
 */
data class RevisionViewerState(val revision: RevisionDto? = null, val error: String? = null)

@HiltViewModel
class RevisionViewerVm @Inject constructor(
    private val sales: SaleDetailRepository,
    private val purchases: PurchaseDetailRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(RevisionViewerState())
    val state: StateFlow<RevisionViewerState> = _state.asStateFlow()

    fun load(mode: String, parentId: Long, revisionId: Long) {
        viewModelScope.launch {
            (if (mode == "purchase") purchases.revision(parentId, revisionId) else sales.revision(parentId, revisionId))
                .onSuccess { r -> _state.update { it.copy(revision = r, error = null) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}

/*
 * Holds the revision list of one sale or purchase for a detail screen to observe. load chooses the
 * repository by mode and publishes the list only when the request succeeds.
 */
package com.erp.mobile.ui.revisions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.RevisionDto
import com.erp.mobile.data.repository.PurchaseDetailRepository
import com.erp.mobile.data.repository.SaleDetailRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The revisions of a sale or (mode "purchase") a purchase, for its detail screen. */
@HiltViewModel
class RevisionListVm @Inject constructor(
    private val sales: SaleDetailRepository,
    private val purchases: PurchaseDetailRepository,
) : ViewModel() {
    /**
     * Starts empty. A failed load leaves the previous list in place, and no error is exposed.
     */
    private val _revisions = MutableStateFlow<List<RevisionDto>>(emptyList())
    val revisions: StateFlow<List<RevisionDto>> = _revisions.asStateFlow()

    fun load(mode: String, parentId: Long) {
        viewModelScope.launch {
            (if (mode == "purchase") purchases.revisions(parentId) else sales.revisions(parentId))
                .onSuccess { _revisions.value = it }
        }
    }
}

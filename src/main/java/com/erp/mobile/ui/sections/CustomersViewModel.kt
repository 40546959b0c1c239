/*
 * Fetches the customer list for the current search text and publishes it, with loading and error
 * flags, through one StateFlow. The first request goes out with fresh false and every later one
 * with fresh true. A result is applied only if the search text still matches the text it was
 * requested for.
 */
package com.erp.mobile.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.repository.CustomerRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class CustomersState(val customers: List<CustomerDto> = emptyList(), val search: String = "", val loading: Boolean = true, val error: String? = null)

@HiltViewModel
class CustomersViewModel @Inject constructor(private val repo: CustomerRepository) : ViewModel() {
    private val _state = MutableStateFlow(CustomersState())
    val state: StateFlow<CustomersState> = _state.asStateFlow()
    private var loaded = false

    /** The first load may come from the HTTP cache; later ones (a return from create or edit, a search) are fetched afresh. */
    fun load() {
        // also returns the old value before loaded is set, so fresh is false on the first call and
        // true on the second and every later call.
        val fresh = loaded.also { loaded = true }
        val q = _state.value.search
        // error is cleared at the start, so a retry that succeeds leaves no stale message behind.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val r = repo.customers(q, fresh)
            // An answer to an older search is dropped.
            if (q == _state.value.search) _state.update { s ->
                r.fold({ s.copy(loading = false, customers = it) }, { s.copy(loading = false, error = it.humanErrorMessage()) })
            }
        }
    }

    /**
     * The new text is stored before load reads it, so the request and the later staleness check
     * both use this text.
     */
    fun search(q: String) {
        _state.update { it.copy(search = q) }
        load()
    }
}

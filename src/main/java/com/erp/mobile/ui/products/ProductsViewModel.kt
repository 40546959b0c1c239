/*
 * Holds the catalogue search state and loads matching products from ProductRepository. search
 * records the query and calls load. load cancels any running request before starting a new one, so
 * only the latest query's result reaches the state.
 */
package com.erp.mobile.ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.repository.ProductRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ProductsState(
    val query: String = "",
    val products: List<ProductDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class ProductsViewModel @Inject constructor(
    private val repo: ProductRepository,
    apiProvider: ApiProvider,
) : ViewModel() {
    private val _state = MutableStateFlow(ProductsState())
    val state = _state.asStateFlow()
    /**
     * The request currently in flight, if any; load cancels it before replacing it.
     */
    private var job: Job? = null

    fun search(query: String) {
        // The query is stored first because load reads it from the state rather than taking it as
        // an argument.
        _state.update { it.copy(query = query) }
        load()
    }

    /** A newer search replaces one still running, so answers cannot arrive out of order. */
    fun load() {
        job?.cancel()
        // The error is cleared but products are kept, so the old list stays visible under the
        // progress bar.
        _state.update { it.copy(loading = true, error = null) }
        job = viewModelScope.launch {
            // ensureActive throws if this job was cancelled while the repository call ran, so a
            // superseded result is dropped before it can overwrite the newer search's state.
            repo.products(_state.value.query).also { ensureActive() }
                .onSuccess { list -> _state.update { it.copy(loading = false, products = list) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.humanErrorMessage()) } }
        }
    }
}

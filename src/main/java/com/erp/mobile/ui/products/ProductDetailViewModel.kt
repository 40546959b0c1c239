/*
 * Loads one product for the detail screen together with whether the current user may see cost
 * figures. load asks the server for the user's permissions first, then fetches the product from
 * the repository, and publishes both in one state flow that the screen collects.
 */
package com.erp.mobile.ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.repository.ProductDetailRepository
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * product stays null until a load succeeds. error is set only when the product fetch fails.
 */
data class ProductDetailState(val product: ProductDto? = null, val canSeeCost: Boolean = false, val error: String? = null)

@HiltViewModel
class ProductDetailViewModel @Inject constructor(
    private val repo: ProductDetailRepository,
    private val apiProvider: ApiProvider,
) : ViewModel() {
    private val _state = MutableStateFlow(ProductDetailState())
    val state = _state.asStateFlow()

    /** Costs and profits are shown to users who may buy stock (manage-purchases). */
    fun load(id: Long) {
        viewModelScope.launch {
            // Any failure fetching the user counts as no permission, so costs stay hidden and the
            // product load still goes ahead.
            val canSeeCost = runCatching { apiProvider.api().me().can("manage-purchases") }.getOrDefault(false)
            // On success the whole state is replaced, which clears an earlier error. On failure
            // only error changes, so a product shown before stays on screen.
            repo.product(id)
                .onSuccess { p -> _state.update { ProductDetailState(p, canSeeCost) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}

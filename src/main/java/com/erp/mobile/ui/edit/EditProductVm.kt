/*
 * Edits a product through ProductFormVm. The product is fetched with "no-cache" and copied into a
 * ProductRequest to fill the form. Save sends updateProduct with the id from the saved state
 * handle.
 */
package com.erp.mobile.ui.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductRequest
import com.erp.mobile.ui.create.ProductFormVm
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Edits the product whose id the route ("product-edit/{id}") holds. */
@HiltViewModel
class EditProductVm @Inject constructor(api: ApiProvider, handle: SavedStateHandle) : ProductFormVm(api) {
    /**
     * checkNotNull throws IllegalStateException if the route gives no id.
     */
    private val id: Long = checkNotNull(handle["id"])

    init {
        viewModelScope.launch {
            runCatching { api.api().product(id, "no-cache") }
                .onSuccess { p ->
                    edit(ProductRequest(p.name, p.sku, p.barcode, p.costPrice, p.sellingPrice, p.retailPrice, p.wholesalePrice, p.taxRate, p.lowStockThreshold, p.category?.id, p.unitId))
                }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /**
     * Called by the inherited save flow with the edited form.
     */
    override suspend fun send(form: ProductRequest) {
        api.api().updateProduct(id, form)
    }
}

/*
 * Plugs product creation into ProductFormVm: its send posts the form to the server as a new
 * product.
 */
package com.erp.mobile.ui.create

import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.ProductRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreateProductVm @Inject constructor(api: ApiProvider) : ProductFormVm(api) {
    override suspend fun send(form: ProductRequest) {
        api.api().createProduct(form)
    }
}

/*
 * Supplier editing reuses CustomerForm. EditSupplierVm takes the id from the saved state handle
 * and fetches the supplier, passing "no-cache". It fills the form with the supplier's name, phone,
 * email and address. Saving sends the form to updateSupplier with the same id.
 */
package com.erp.mobile.ui.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateCustomerRequest
import com.erp.mobile.ui.create.CustomerForm
import com.erp.mobile.ui.create.CustomerFormVm
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Edits the supplier whose id the route ("supplier-edit/{id}") holds. */
@HiltViewModel
class EditSupplierVm @Inject constructor(api: ApiProvider, handle: SavedStateHandle) : CustomerFormVm(api) {
    /**
     * checkNotNull throws IllegalStateException if the route gives no id.
     */
    private val id: Long = checkNotNull(handle["id"])

    init {
        viewModelScope.launch {
            // On failure the form stays as it started and the readable error shows through the
            // inherited state.
            runCatching { api.api().supplier(id, "no-cache") }
                .onSuccess { c -> edit(CreateCustomerRequest(c.name, c.phone, c.email, c.address)) }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /**
     * Called by the inherited save flow with the edited form.
     */
    override suspend fun send(form: CreateCustomerRequest) {
        api.api().updateSupplier(id, form)
    }
}

/**
 * onNavigateBack is passed as the form's onSaved callback.
 */
@Composable
fun EditSupplierScreen(onBack: () -> Unit, onNavigateBack: () -> Unit, vm: EditSupplierVm = hiltViewModel()) {
    CustomerForm(stringResource(R.string.edit_supplier), vm, onBack, onNavigateBack)
}

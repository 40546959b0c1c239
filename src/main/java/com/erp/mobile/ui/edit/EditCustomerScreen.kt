/*
 * Customer editing reuses CustomerForm. EditCustomerVm takes the id from the saved state handle
 * and fetches the customer, passing "no-cache". It then fills the form through the inherited edit
 * method. Saving sends the form to updateCustomer with the same id.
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

/** Edits the customer whose id the route ("customer-edit/{id}") holds. */
@HiltViewModel
class EditCustomerVm @Inject constructor(api: ApiProvider, handle: SavedStateHandle) : CustomerFormVm(api) {
    /**
     * checkNotNull throws IllegalStateException when the route has no id, so the view model cannot
     * be built without one.
     */
    private val id: Long = checkNotNull(handle["id"])

    init {
        viewModelScope.launch {
            // Copies name, phone, email and address into the form. On failure the form stays as it
            // started and the error shows.
            runCatching { api.api().customer(id, "no-cache") }
                .onSuccess { c -> edit(CreateCustomerRequest(c.name, c.phone, c.email, c.address)) }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /**
     * Called by CustomerFormVm's save flow with the edited form.
     */
    override suspend fun send(form: CreateCustomerRequest) {
        api.api().updateCustomer(id, form)
    }
}

/**
 * onNavigateBack is passed as the form's onSaved callback.
 */
@Composable
fun EditCustomerScreen(onBack: () -> Unit, onNavigateBack: () -> Unit, vm: EditCustomerVm = hiltViewModel()) {
    CustomerForm(stringResource(R.string.edit_customer), vm, onBack, onNavigateBack)
}

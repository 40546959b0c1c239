/*
 * Reuses the customer form for suppliers. CreateSupplierVm inherits CustomerFormVm's form state
 * and save flow and overrides only send. Send posts the same CreateCustomerRequest to the supplier
 * creation call.
 */
package com.erp.mobile.ui.create

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateCustomerRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** A supplier's form holds a customer's fields. */
@HiltViewModel
class CreateSupplierVm @Inject constructor(api: ApiProvider) : CustomerFormVm(api) {
    /**
     * Called by the inherited save flow with the form as filled in.
     */
    override suspend fun send(form: CreateCustomerRequest) {
        api.api().createSupplier(form)
    }
}

@Composable
fun SupplierCreateScreen(onBack: () -> Unit, onSaved: () -> Unit, vm: CreateSupplierVm = hiltViewModel()) {
    CustomerForm(stringResource(R.string.new_supplier), vm, onBack, onSaved)
}

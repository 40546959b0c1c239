/*
 * Provides a customer form shared by create and edit. CustomerFormVm holds the form, the saving
 * and done flags and the error, and each subclass supplies send to store the form on the server.
 * CustomerForm draws four fields from that state, pushes each change back through edit, and calls
 * onDone once done turns true. CustomerCreateScreen pairs the form with CreateCustomerVm under the
 * new-customer title.
 */
package com.erp.mobile.ui.create

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateCustomerRequest
import com.erp.mobile.ui.common.BackScreen
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The form starts with an empty name. done turns true only after a successful send and is never
 * reset here.
 */
data class CustomerFormState(val form: CreateCustomerRequest = CreateCustomerRequest(""), val saving: Boolean = false, val error: String? = null, val done: Boolean = false)

/** The customer form's state, shared by create and edit; [send] stores the form on the server. */
abstract class CustomerFormVm(protected val api: ApiProvider) : ViewModel() {
    /**
     * The state is protected and mutable, so subclasses can write it directly.
     */
    protected val _state = MutableStateFlow(CustomerFormState())
    val state = _state.asStateFlow()

    /**
     * Each keystroke replaces the whole form with the copy that CustomerForm builds for the
     * changed field.
     */
    fun edit(form: CreateCustomerRequest) = _state.update { it.copy(form = form) }

    protected abstract suspend fun send(form: CreateCustomerRequest)

    /** The server's refusal (a name missing) is shown. */
    fun save() {
        // save does not check saving itself; the disabled button is what keeps a second tap from
        // sending twice.
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            // The form is read when the coroutine runs, so it holds the latest edits made before
            // then.
            runCatching { send(_state.value.form) }
                .onSuccess { _state.update { it.copy(saving = false, done = true) } }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

@HiltViewModel
class CreateCustomerVm @Inject constructor(api: ApiProvider) : CustomerFormVm(api) {
    override suspend fun send(form: CreateCustomerRequest) {
        api.api().createCustomer(form)
    }
}

@Composable
fun CustomerCreateScreen(onBack: () -> Unit, onSaved: () -> Unit, vm: CreateCustomerVm = hiltViewModel()) {
    CustomerForm(stringResource(R.string.new_customer), vm, onBack, onSaved)
}

/** Name, phone, email and address; [onDone] runs once the server has stored them. */
@Composable
internal fun CustomerForm(title: String, vm: CustomerFormVm, onBack: () -> Unit, onDone: () -> Unit) {
    val s by vm.state.collectAsStateWithLifecycle()
    val f = s.form
    // The effect is keyed on done, so onDone runs once, when the save succeeds, and not on every
    // recomposition.
    LaunchedEffect(s.done) { if (s.done) onDone() }
    BackScreen(title, onBack) {
        // Each row pairs a label, the current value and a setter. Blank phone, email and address
        // become null, while the name is kept as typed, even when blank. For example, clearing the
        // phone field stores null, which value.orEmpty() shows as an empty field.
        listOf<Triple<Int, String?, (String) -> CreateCustomerRequest>>(
            Triple(R.string.name, f.name) { f.copy(name = it) },
            Triple(R.string.phone, f.phone) { f.copy(phone = it.ifBlank { null }) },
            Triple(R.string.email, f.email) { f.copy(email = it.ifBlank { null }) },
            Triple(R.string.address, f.address) { f.copy(address = it.ifBlank { null }) },
        ).forEach { (label, value, set) ->
            OutlinedTextField(value.orEmpty(), { vm.edit(set(it)) }, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) }, singleLine = true)
        }
        // The server's message from the last failed save shows here until the next save clears it.
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(vm::save, Modifier.fillMaxWidth(), enabled = !s.saving) { Text(stringResource(R.string.save)) }
    }
}

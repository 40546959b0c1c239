/*
 * Shows what a customer owes. A view model fetches the receivables and keeps the data and any
 * error in an OutstandingState flow. The composable asks for a load on entry and renders the data
 * through Outstanding. A failed reload keeps the data already shown and only sets the error, while
 * a success clears the error. The pay button appears only when a pay callback is passed and there
 * is at least one unpaid invoice.
 */
package com.erp.mobile.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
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
import com.erp.mobile.ui.common.BackScreen
import com.erp.mobile.ui.receipts.Outstanding
import com.erp.mobile.ui.receipts.OutstandingState
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CustomerReceivablesVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(OutstandingState())
    val state: StateFlow<OutstandingState> = _state.asStateFlow()

    /** Fetched afresh: the screen loads again on return from a payment. */
    fun load(customerId: Long) {
        viewModelScope.launch {
            // Each call launches its own request; the state keeps whatever the last request to
            // finish wrote.
            runCatching { api.api().customerReceivables(customerId, "no-cache") }
                .onSuccess { o -> _state.update { it.copy(data = o, error = null) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }
}

/** What the customer owes and its unpaid sales (a tap opens one); paying is offered when [onPay] is given. */
@Composable
fun CustomerReceivablesScreen(customerId: Long, onBack: () -> Unit, onSale: (Long) -> Unit, onPay: ((Long) -> Unit)?, vm: CustomerReceivablesVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Keyed on customerId, so the load runs when the screen enters composition and whenever the id
    // changes, not on every recomposition. Entering composition again after a payment is what
    // triggers the fresh fetch.
    LaunchedEffect(customerId) { vm.load(customerId) }
    // The title stays empty until the data arrives.
    BackScreen(s.data?.name.orEmpty(), onBack) {
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Before any data exists only the error, if any, is shown. Once data exists, a later error
        // appears above it.
        val o = s.data ?: return@BackScreen
        Outstanding(o, onSale)
        // An empty invoice list hides the button even when onPay is given.
        if (onPay != null && o.invoices.isNotEmpty()) {
            Button({ onPay(customerId) }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.pay_outstanding)) }
        }
    }
}

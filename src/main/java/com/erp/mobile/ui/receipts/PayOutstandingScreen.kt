/*
 * Lets the user pay a customer's or a supplier's outstanding balance in one amount.
 * PayOutstandingVm loads what is owed and the active cash accounts. pay posts the amount with the
 * chosen account and stores the returned receipt id. The screen watches that id and navigates to
 * the receipt as soon as it is set. The same view model and screen serve both sides, choosing the
 * customer or supplier endpoints by Counterparty.
 */
package com.erp.mobile.ui.receipts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.OutstandingDto
import com.erp.mobile.data.remote.dto.PayOutstandingRequest
import com.erp.mobile.ui.common.BackScreen
import com.erp.mobile.ui.sales.AmountRow
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.formatShortDateTime
import com.erp.mobile.util.humanErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * receiptId stays null until a payment succeeds; its change is what sends the screen on to the
 * receipt.
 */
data class OutstandingState(
    val data: OutstandingDto? = null,
    val accounts: List<CashAccountSummaryDto> = emptyList(),
    val saving: Boolean = false,
    val error: String? = null,
    val receiptId: Long? = null,
)

@HiltViewModel
class PayOutstandingVm @Inject constructor(private val api: ApiProvider) : ViewModel() {
    private val _state = MutableStateFlow(OutstandingState())
    val state: StateFlow<OutstandingState> = _state.asStateFlow()

    /** What is owed, fetched afresh as a payment is made against it, and the active cash accounts. */
    fun load(side: Counterparty, id: Long) {
        viewModelScope.launch {
            // Both requests run one after the other inside one runCatching. If either fails,
            // neither the balance nor the accounts are stored; only the error is set.
            runCatching {
                val owed = when (side) {
                    Counterparty.CUSTOMER -> api.api().customerReceivables(id, "no-cache")
                    Counterparty.SUPPLIER -> api.api().supplierPayables(id, "no-cache")
                }
                // Only accounts flagged active are offered for the payment.
                owed to api.api().accountingAccounts().filter { it.isActive }
            }.onSuccess { (o, a) -> _state.update { it.copy(data = o, accounts = a) } }
                .onFailure { e -> _state.update { it.copy(error = e.humanErrorMessage()) } }
        }
    }

    /** The server settles the oldest invoices first and answers with the receipt, whose id is then set. */
    fun pay(side: Counterparty, id: Long, amount: Double, accountId: Long?) {
        // saving is set before the launch, so the pay button disables at once and a second tap
        // cannot post again.
        _state.update { it.copy(saving = true, error = null) }
        // accountId is null when the user picked nothing and no account was loaded to preselect.
        val body = PayOutstandingRequest(amount, accountId)
        viewModelScope.launch {
            runCatching {
                when (side) {
                    Counterparty.CUSTOMER -> api.api().payCustomerOutstanding(id, body)
                    Counterparty.SUPPLIER -> api.api().paySupplierOutstanding(id, body)
                }
            }.onSuccess { r -> _state.update { it.copy(saving = false, receiptId = r.id) } }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

/** An amount paid into (customer) or out of (supplier) a cash account; the receipt opens once it is recorded. */
@Composable
fun PayOutstandingScreen(counterparty: Counterparty, counterpartyId: Long, onBack: () -> Unit, onOpenReceipt: (Long) -> Unit, vm: PayOutstandingVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // The amount is kept as text so partial input such as "12." can be typed. It is parsed only
    // when the button is built.
    var amount by rememberSaveable { mutableStateOf("") }
    // null means the user has not tapped an account chip.
    var account by rememberSaveable { mutableStateOf<Long?>(null) }
    // Keyed on the id only, so a change of counterparty with the same id does not reload.
    LaunchedEffect(counterpartyId) { vm.load(counterparty, counterpartyId) }
    // Keyed on the receipt id, so navigation fires once for each new id; null does nothing.
    LaunchedEffect(s.receiptId) { s.receiptId?.let(onOpenReceipt) }
    // The title is the counterparty name from the loaded data and stays empty until it arrives.
    BackScreen(s.data?.name.orEmpty(), onBack) {
        // The form appears only once the balance has loaded; before that, only an error can show.
        s.data?.let { o ->
            Outstanding(o)
            Text(stringResource(R.string.fifo_allocation_hint), style = MaterialTheme.typography.bodySmall)
            OutlinedTextField(amount, { amount = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.amount)) }, singleLine = true)
            Text(stringResource(R.string.which_account))
            // Without a pick, the first active account is used for both the highlighted chip and
            // the request. With accounts [5, 9] and no tap, 5 is sent; with no accounts, null is
            // sent.
            val chosen = account ?: s.accounts.firstOrNull()?.id
            Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(4.dp)) {
                s.accounts.forEach { a -> FilterChip(chosen == a.id, { account = a.id }, { Text(a.name) }) }
            }
            // Empty or unparseable text counts as 0, which keeps the button disabled. For example,
            // "abc" gives 0.0, and negative amounts are disabled too. An amount above the balance
            // is not checked here.
            val value = amount.toDoubleOrNull() ?: 0.0
            Button({ vm.pay(counterparty, counterpartyId, value, chosen) }, Modifier.fillMaxWidth(), enabled = !s.saving && value > 0) {
                Text(stringResource(R.string.pay_outstanding))
            }
        }
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

/** The balance due and the unpaid invoices, oldest first; tapping one calls [onInvoice]. */
@Composable
internal fun Outstanding(o: OutstandingDto, onInvoice: (Long) -> Unit = {}) {
    AmountRow(R.string.common_balance_due, o.balance)
    if (o.invoices.isEmpty()) Text(stringResource(R.string.no_unpaid_invoices))
    // The default onInvoice does nothing, so in the pay screen, which passes none, tapping an
    // invoice has no effect.
    o.invoices.forEach { i ->
        ListItem(
            headlineContent = { Text(i.number) },
            supportingContent = { Text(formatShortDateTime(i.date)) },
            trailingContent = { Text(formatMoney(i.balanceDue)) },
            modifier = Modifier.clickable { onInvoice(i.id) },
        )
    }
}

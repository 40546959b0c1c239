/*
 * Shows one purchase order and lets the user edit it, mark it received and pay the supplier.
 * PurchaseDetailViewModel keeps the purchase, cash accounts, a saving flag and an error in one
 * state flow. Every action goes through act, which sets saving, runs a repository call and stores
 * the purchase the call returns, so the screen shows the server's latest copy after each action.
 * The screen also loads the purchase's revisions through RevisionListVm and opens PaymentDialog
 * while paying is set.
 */
package com.erp.mobile.ui.purchases

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.InitialPayment
import com.erp.mobile.data.remote.dto.PurchaseDto
import com.erp.mobile.data.repository.PurchaseDetailRepository
import com.erp.mobile.ui.revisions.RevisionListVm
import com.erp.mobile.ui.sales.PaymentDialog
import com.erp.mobile.ui.sales.qtyText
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
 * purchase stays null until the first load succeeds; until then the screen shows only a spinner or
 * the error.
 */
data class PurchaseDetailState(
    val purchase: PurchaseDto? = null,
    val accounts: List<CashAccountSummaryDto> = emptyList(),
    val saving: Boolean = false,
    val error: String? = null,
)

@HiltViewModel
class PurchaseDetailViewModel @Inject constructor(private val repo: PurchaseDetailRepository) : ViewModel() {
    private val _state = MutableStateFlow(PurchaseDetailState())
    val state: StateFlow<PurchaseDetailState> = _state.asStateFlow()

    /**
     * The detail result is what act stores. Accounts are fetched only while the list is empty, so
     * reloads after an edit do not fetch them again. A failed accounts fetch leaves the list empty
     * without setting an error. Because the accounts call runs inside also, saving stays true
     * until both requests finish.
     */
    fun load(id: Long) = act { repo.detail(id).also { if (_state.value.accounts.isEmpty()) repo.accounts().onSuccess { a -> _state.update { it.copy(accounts = a) } } } }

    /** The goods arrived: the server raises the warehouse's stock. */
    fun receive() = act { repo.receive(_state.value.purchase!!.id) }

    /** Pays the supplier from [accountId] (null: the default cash account); [onDone] closes the form. */
    fun recordPayment(amount: Double, method: String, accountId: Long?, onDone: () -> Unit) =
        act { repo.recordPayment(_state.value.purchase!!.id, InitialPayment(amount, method, accountId)).onSuccess { onDone() } }

    /**
     * Runs one repository call that returns the updated purchase. saving is set and the error
     * cleared before launch; success then replaces the purchase, while failure sets the message
     * and keeps the old purchase. receive and recordPayment read the id with !!, so they may only
     * run after a load succeeded; the screen shows their buttons only once a purchase is present.
     */
    private fun act(call: suspend () -> Result<PurchaseDto>) {
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            call().onSuccess { p -> _state.update { it.copy(saving = false, purchase = p) } }
                .onFailure { e -> _state.update { it.copy(saving = false, error = e.humanErrorMessage()) } }
        }
    }
}

/** A purchase: its lines and totals; edit it, mark it received, pay the supplier (at once with [openPayment]), open a revision. */
@Composable
fun PurchaseDetailScreen(
    purchaseId: Long,
    openPayment: Boolean,
    onEdit: () -> Unit,
    onOpenRevision: (Long) -> Unit,
    vm: PurchaseDetailViewModel = hiltViewModel(),
    revisionsVm: RevisionListVm = hiltViewModel(),
) {
    val s by vm.state.collectAsStateWithLifecycle()
    val revisions by revisionsVm.revisions.collectAsStateWithLifecycle()
    // paying starts from openPayment so navigation can open the payment dialog straight away.
    // rememberSaveable keeps it open across recreation.
    var paying by rememberSaveable { mutableStateOf(openPayment) }
    // Runs again on return from the edit screen, so the detail and its revisions are fresh.
    LaunchedEffect(purchaseId) { vm.load(purchaseId); revisionsVm.load("purchase", purchaseId) }
    // Until a purchase is loaded, the whole screen is a centred box showing the error if the load
    // failed, otherwise a spinner. return leaves the composable early, so nothing below runs.
    val p = s.purchase ?: return Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) } ?: CircularProgressIndicator()
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        item {
            Text(p.purchaseNumber, style = MaterialTheme.typography.titleLarge)
            Text("${stringResource(R.string.pd_supplier)}: ${p.supplierName.orEmpty()}")
            Text("${stringResource(R.string.pd_purchase_date)}: ${formatShortDateTime(p.orderDate)}")
            // Any status other than "received" is shown as expected.
            Text("${stringResource(R.string.status)}: ${stringResource(if (p.status == "received") R.string.pd_received else R.string.pd_expected)}")
        }
        item { PurchaseItemsCountHeader(p)(this) }
        items(p.items) { i ->
            Row {
                Text(i.productName, Modifier.weight(1f))
                // Each line reads quantity × unit cost = line total, where the total is the
                // server's lineTotal and is not computed here.
                Text("${qtyText(i.quantity)} × ${formatMoney(i.unitCost)} = ${formatMoney(i.lineTotal)}")
            }
        }
        item { PurchaseTotalsCard(p, p.totalAmount, p.paidAmount, p.balanceDue)(this) }
        items(p.payments) { Text("${formatShortDateTime(it.paidAt)} · ${it.method.orEmpty()} · ${formatMoney(it.amount)}", style = MaterialTheme.typography.bodySmall) }
        item {
            // Errors from receive or payment appear here, above the buttons, because once a
            // purchase is loaded the top-level error box is no longer drawn.
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onEdit) { Text(stringResource(R.string.edit)) }
                // The pay button shows only while more than 0.01 is due, so a remainder below a
                // cent, such as 0.005, does not offer a payment.
                if (p.balanceDue > 0.01) Button({ paying = true }) { Text(stringResource(R.string.pd_pay_supplier_title)) }
            }
            // Hidden once the status is "received". It is disabled while any action is saving, so
            // it cannot be pressed again during a request.
            if (p.status != "received") Button(vm::receive, enabled = !s.saving) { Text(stringResource(R.string.mark_received_now)) }
        }
        // The heading appears only when revisions exist. Each revision row passes its id to
        // onOpenRevision.
        if (revisions.isNotEmpty()) item { Text(stringResource(R.string.edit_history), style = MaterialTheme.typography.titleMedium) }
        items(revisions) { r -> TextButton({ onOpenRevision(r.id) }) { Text("#${r.id} · ${formatShortDateTime(r.createdAt)} · ${r.revisedBy.orEmpty()}") } }
    }
    // The dialog gets the balance due, the accounts loaded with the purchase and the saving flag.
    // Confirming closes it only through onDone, which recordPayment calls on success, so a failed
    // payment leaves it open. Dismissing sets paying to false directly.
    if (paying) PaymentDialog(p.balanceDue, s.accounts, s.saving, { paying = false }, intArrayOf(R.string.pd_pay_supplier_title, R.string.pd_pay_from, R.string.pd_pay_button)) { amount, method, account ->
        vm.recordPayment(amount, method, account) { paying = false }
    }
}

/** A totals line: label, and the amount in [color], bold if [bold]. */
@Composable
internal fun TotalRow(label: String, value: Double, bold: Boolean = false, color: Color = Color.Unspecified) = Row {
    // The label takes the remaining width, so amounts line up at the right edge.
    Text(label, Modifier.weight(1f))
    Text(formatMoney(value), color = color, fontWeight = if (bold) FontWeight.Bold else null)
}

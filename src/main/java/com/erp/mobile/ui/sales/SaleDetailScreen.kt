/*
 * Shows a sale through SaleDetailViewModel and its revisions through RevisionListVm; both load
 * together when the sale id changes. Until the sale arrives, the whole screen is a centred spinner
 * or the load error. The payment dialog follows a saveable paying flag that starts at openPayment.
 * recordPayment closes the dialog through its callback only when the payment succeeds.
 * PaymentDialog, SaleItemsList, AmountRow and qtyText are internal, so other screens in this
 * module can reuse them; revisions and reports do.
 */
package com.erp.mobile.ui.sales

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.SaleItemDto
import com.erp.mobile.ui.revisions.RevisionListVm
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.formatShortDateTime
import java.util.Locale

/** A sale: its lines, totals and payments; edit it, record a payment (at once with [openPayment]), open a revision. */
@Composable
fun SaleDetailScreen(
    saleId: Long,
    openPayment: Boolean,
    onEdit: () -> Unit,
    onOpenRevision: (Long) -> Unit,
    vm: SaleDetailViewModel = hiltViewModel(),
    revisionsVm: RevisionListVm = hiltViewModel(),
) {
    val s by vm.state.collectAsStateWithLifecycle()
    val revisions by revisionsVm.revisions.collectAsStateWithLifecycle()
    // rememberSaveable keeps the flag across configuration changes. openPayment sets only its
    // initial value, so later recompositions do not reopen the dialog.
    var paying by rememberSaveable { mutableStateOf(openPayment) }
    // Runs again on return from the edit screen, so the detail and its revisions are fresh.
    LaunchedEffect(saleId) { vm.load(saleId); revisionsVm.load("sale", saleId) }
    val sale = s.sale
    if (sale == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Text returns Unit, so the elvis falls through to the spinner only when there is no
            // error.
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) } ?: CircularProgressIndicator()
        }
        // Without a sale, nothing else on the screen is composed, including the payment dialog.
        return
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(sale.orderNumber, style = MaterialTheme.typography.titleLarge)
        sale.invoiceNumber?.let { Text(it) }
        Text(sale.customerName ?: stringResource(R.string.acc_walk_in))
        // Shows createdAt when present and falls back to orderDate.
        Text(formatShortDateTime(sale.createdAt ?: sale.orderDate))
        HorizontalDivider()
        SaleItemsList(sale.items)
        HorizontalDivider()
        AmountRow(R.string.common_total, sale.totalAmount)
        AmountRow(R.string.common_paid, sale.paidAmount)
        AmountRow(R.string.common_balance_due, sale.balanceDue)
        sale.payments.forEach { Text("${formatShortDateTime(it.paidAt)} · ${it.method.orEmpty()} · ${formatMoney(it.amount)}", style = MaterialTheme.typography.bodySmall) }
        // Errors from a failed reload or payment show here, under the sale that was already
        // loaded.
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onEdit) { Text(stringResource(R.string.edit)) }
            // The button appears only when more than 0.01 is still due: a balance of 0.005 hides
            // it, and 0.02 shows it.
            if (sale.balanceDue > 0.01) Button({ paying = true }) { Text(stringResource(R.string.sale_detail_add_payment)) }
        }
        // The heading appears only when at least one revision has loaded. Each revision row opens
        // that revision by id.
        if (revisions.isNotEmpty()) Text(stringResource(R.string.edit_history), style = MaterialTheme.typography.titleMedium)
        revisions.forEach { r ->
            TextButton({ onOpenRevision(r.id) }) { Text("#${r.id} · ${formatShortDateTime(r.createdAt)} · ${r.revisedBy.orEmpty()}") }
        }
    }
    // The dialog starts with the balance due as its amount. It stays open until recordPayment
    // succeeds and calls back, or until the user dismisses it.
    if (paying) PaymentDialog(sale.balanceDue, s.accounts, s.saving, onDismiss = { paying = false }) { amount, method, account ->
        vm.recordPayment(amount, method, account) { paying = false }
    }
}

/** Amount, method and account of a payment; [texts] are the title, account label and button (a sale's by default). */
@Composable
internal fun PaymentDialog(
    due: Double, accounts: List<CashAccountSummaryDto>, saving: Boolean, onDismiss: () -> Unit,
    texts: IntArray = intArrayOf(R.string.sd_record_payment_title, R.string.sd_deposit_to, R.string.sd_record_button),
    onRecord: (Double, String, Long?) -> Unit,
) {
    var amount by remember { mutableStateOf(String.format(Locale.US, "%.2f", due)) }
    // The method is held as one of the keys "cash", "card" or "bank_transfer", and that key is
    // what gets recorded.
    var method by remember { mutableStateOf("cash") }
    // Keyed on accounts, so when the list changes the selection resets to its first entry, or to
    // null when the list is empty. A null selection is passed through as the account id.
    var account by remember(accounts) { mutableStateOf(accounts.firstOrNull()?.id) }
    // Text that is empty or does not parse counts as 0.0, for example "12,5", which keeps the
    // record button disabled.
    val value = amount.toDoubleOrNull() ?: 0.0
    // The title, the account label and the button text come from texts[0], texts[1] and texts[2],
    // so texts must hold at least three ids.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(texts[0])) },
        text = {
            Column {
                OutlinedTextField(amount, { amount = it }, label = { Text(stringResource(R.string.amount)) }, singleLine = true)
                Text(stringResource(R.string.payment_method))
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    listOf("cash" to R.string.method_cash, "card" to R.string.method_card, "bank_transfer" to R.string.method_bank_transfer).forEach { (m, label) ->
                        FilterChip(method == m, { method = m }, label = { Text(stringResource(label)) })
                    }
                }
                Text(stringResource(texts[1]))
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // One chip per account; the chip whose id equals the selection is shown
                    // selected.
                    accounts.forEach { a -> FilterChip(account == a.id, { account = a.id }, label = { Text(a.name) }) }
                }
            }
        },
        confirmButton = { Button({ onRecord(value, method, account) }, enabled = !saving && value > 0) { Text(stringResource(texts[2])) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/** Lines as "name   qty × price = total"; a revision shows its lines the same way. */
@Composable
internal fun SaleItemsList(items: List<SaleItemDto>) {
    // One row per item, with the product name taking the width left over after the quantity and
    // price text.
    items.forEach { i ->
        Row {
            Text(i.productName, Modifier.weight(1f))
            // lineTotal is taken from the item as given, not computed. Quantity 2.0 at a unit
            // price of 3.5 shows "2 × " then the two formatted amounts.
            Text("${qtyText(i.quantity)} × ${formatMoney(i.unitPrice)} = ${formatMoney(i.lineTotal)}")
        }
    }
}

/**
 * Label on the left, taking the spare width, and the formatted amount in semibold on the right.
 */
@Composable
internal fun AmountRow(label: Int, amount: Double) = Row {
    Text(stringResource(label), Modifier.weight(1f))
    Text(formatMoney(amount), fontWeight = FontWeight.SemiBold)
}

/** 2.0 → "2", 1.5 → "1.5". */
internal fun qtyText(q: Double): String = if (q % 1.0 == 0.0) q.toLong().toString() else q.toString()

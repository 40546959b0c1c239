/*
 * Shows one customer's report: three totals side by side, a PDF button, an optional pay action,
 * and tappable lists of the customer's sales and receipts. The screen collects the state of
 * CustomerReportDetailVm and asks it to load when the customer id changes. A print error from that
 * state becomes a long toast, after which the screen calls consumePrintError. Until data arrives,
 * only the progress bar and any load error are drawn.
 */
package com.erp.mobile.ui.reports

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.ui.accounting.Line
import com.erp.mobile.ui.common.BackScreen
import com.erp.mobile.ui.sales.SaleRow
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.formatShortDateTime

/**
 * Label above a bold value. Callers pass a weight(1f) modifier so that three boxes share one row
 * equally.
 */
@Composable
internal fun TotalBox(label: String, value: String, modifier: Modifier = Modifier) = Column(modifier) {
    Text(label, style = MaterialTheme.typography.labelSmall)
    Text(value, fontWeight = FontWeight.Bold)
}

/** A customer's totals, sales and receipts, and the statement as a PDF. */
@Composable
fun CustomerReportDetailScreen(
    customerId: Long,
    onBack: () -> Unit,
    onPayOutstanding: ((Long) -> Unit)?,
    onOpenSale: (Long) -> Unit,
    onOpenReceipt: (Long) -> Unit,
    vm: CustomerReportDetailVm = hiltViewModel(),
) {
    val s by vm.s.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    // The effect is keyed on customerId, so load runs on first composition and again only when the
    // id changes, not on every recomposition.
    LaunchedEffect(customerId) { vm.load(customerId) }
    // The effect is keyed on the error value itself, so the toast shows once per distinct error.
    // consumePrintError runs right after the toast is shown.
    LaunchedEffect(s.printError) { s.printError?.let { Toast.makeText(ctx, it, Toast.LENGTH_LONG).show(); vm.consumePrintError() } }
    // The title stays the generic customer reports name until data with a customer has loaded.
    BackScreen(s.data?.customer?.name ?: stringResource(R.string.nav_customer_reports), onBack) {
        if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Returning from the BackScreen lambda ends its content early, so without data nothing
        // below this point is composed.
        val d = s.data ?: return@BackScreen
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TotalBox(stringResource(R.string.common_total), formatMoney(d.customer.total), Modifier.weight(1f))
            TotalBox(stringResource(R.string.common_paid), formatMoney(d.customer.paid), Modifier.weight(1f))
            TotalBox(stringResource(R.string.common_balance_due), formatMoney(d.customer.due), Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The button is disabled while printing is in progress, so a second render cannot be
            // started, and its label switches to the rendering text. The Android context is passed
            // on to the view model.
            OutlinedButton({ vm.openProfilePdf(customerId, ctx) }, enabled = !s.printing) {
                Text(stringResource(if (s.printing) R.string.rendering_pdf else R.string.view_pdf))
            }
            // The pay button exists only when the caller supplies onPayOutstanding; passing null
            // hides it. The button hands back this customer's id.
            onPayOutstanding?.let { Button({ it(customerId) }) { Text(stringResource(R.string.pay_outstanding)) } }
        }
        Text(stringResource(R.string.nav_sales), style = MaterialTheme.typography.titleMedium)
        d.sales.forEach { SaleRow(it) { onOpenSale(it.id) } }
        Text(stringResource(R.string.payment_receipts), style = MaterialTheme.typography.titleMedium)
        // Each receipt line shows its number, amount and payment time, and a tap opens that
        // receipt by its id.
        d.receipts.forEach { Line(it.receiptNumber, formatMoney(it.amount), formatShortDateTime(it.paidAt)) { onOpenReceipt(it.id) } }
    }
}

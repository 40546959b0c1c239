/*
 * Shows one payment receipt and offers its PDF and a WhatsApp send. Loading, PDF rendering and
 * sending live in ReceiptDetailVm, and the screen reacts to its state with effects. A rendered
 * file is handed to a viewer app and then cleared through closePdf. A send result or PDF error is
 * shown as a toast and then consumed.
 */
package com.erp.mobile.ui.receipts

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.ui.common.BackScreen
import com.erp.mobile.ui.sales.AmountRow
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.formatShortDateTime

/** A receipt: who paid (or was paid), how much, into which account, the invoices it settled; as a PDF or sent by WhatsApp. */
@Composable
fun ReceiptDetailScreen(counterparty: Counterparty, id: Long, onBack: () -> Unit, vm: ReceiptDetailVm = hiltViewModel()) {
    val s by vm.s.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    LaunchedEffect(id) { vm.load(counterparty, id) }
    // The rendered PDF goes to a viewer app.
    LaunchedEffect(s.openedPdf) {
        val file = s.openedPdf ?: return@LaunchedEffect
        // The viewer gets a content URI from the FileProvider registered under the package name
        // plus ".files", and the flag grants it read access.
        val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", file)
        // If no installed app handles PDFs, startActivity throws and the failure is ignored.
        runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)) }
        // Clearing openedPdf lets the same PDF be opened again later, because this effect reruns
        // only when the value changes.
        vm.closePdf()
    }
    // Keyed on both values. If both are set at once, only the WhatsApp result is toasted, yet both
    // are consumed.
    LaunchedEffect(s.whatsappResult, s.pdfError) {
        (s.whatsappResult ?: s.pdfError)?.let { Toast.makeText(ctx, it, Toast.LENGTH_LONG).show() }
        vm.consumeWhatsAppResult()
        vm.consumePdfError()
    }
    BackScreen(stringResource(R.string.payment_receipt), onBack) {
        if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Nothing below the progress bar and error is drawn until a receipt is loaded.
        val r = s.receipt ?: return@BackScreen
        Text(r.receiptNumber, style = MaterialTheme.typography.titleLarge)
        Text(r.partyName)
        Text(formatShortDateTime(r.paidAt))
        // The account line is omitted when the receipt has no account name.
        r.accountName?.let { Text(it) }
        AmountRow(R.string.amount, r.amount)
        AmountRow(R.string.balance_before, r.balanceBefore)
        AmountRow(R.string.balance_after, r.balanceAfter)
        Text(stringResource(R.string.applied_to_invoices), style = MaterialTheme.typography.titleMedium)
        // One row per invoice this payment was applied to, with the amount applied to it.
        r.allocations.forEach { Row { Text(it.number, Modifier.weight(1f)); Text(formatMoney(it.amount)) } }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Disabled and relabelled while rendering, so a second tap cannot start another
            // render.
            OutlinedButton({ vm.openPdf(counterparty, id, ctx) }, enabled = !s.pdfLoading) {
                Text(stringResource(if (s.pdfLoading) R.string.rendering_pdf else R.string.view_pdf))
            }
            Button({ vm.sendWhatsApp(counterparty, id) }, enabled = !s.whatsappSending) { Text(stringResource(R.string.share_whatsapp)) }
        }
    }
}

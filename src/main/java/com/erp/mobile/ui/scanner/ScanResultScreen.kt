/*
 * Resolves a scanned code through ScanResultViewModel and offers one button leading to whatever
 * the code matches. resolve runs whenever mode or code changes. The view shows, in this order of
 * priority, a spinner while searching, the failure message, a not-found text, or the match button.
 * The match's type picks which navigation callback receives its id; any other type hands the label
 * to onOpenUrl.
 */
package com.erp.mobile.ui.scanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R

/** What a scanned code names, with a button that opens it. */
@Composable
fun ScanResultScreen(
    mode: String,
    code: String,
    onBack: () -> Unit,
    onSaleDetail: (Long) -> Unit,
    onPurchaseDetail: (Long) -> Unit,
    onProductDetail: (Long) -> Unit,
    onCustomerReport: (Long) -> Unit,
    onSupplierReport: (Long) -> Unit,
    onOpenUrl: (String) -> Unit,
    vm: ScanResultViewModel = hiltViewModel(),
) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Keyed on mode and code, so the same scan is not resolved again on recomposition.
    LaunchedEffect(mode, code) { vm.resolve(mode, code) }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.scanner_title), style = MaterialTheme.typography.titleLarge)
        // The raw scanned code is always shown under the title, whatever the outcome.
        Text(code)
        val m = s.match
        // Branch order matters: searching is checked first, so an earlier error or match stays
        // hidden while a search runs.
        when {
            s.searching -> CircularProgressIndicator()
            s.error != null -> Text("${stringResource(R.string.scanner_failed)}: ${s.error}", color = MaterialTheme.colorScheme.error)
            m == null -> Text(stringResource(R.string.scanner_not_found))
            else -> Button({
                // Each known type passes the match's id to its screen. Any type other than these
                // five treats the label as a URL and passes it to onOpenUrl.
                when (m.type) {
                    "product" -> onProductDetail(m.id)
                    "sale" -> onSaleDetail(m.id)
                    "purchase" -> onPurchaseDetail(m.id)
                    "customer" -> onCustomerReport(m.id)
                    "supplier" -> onSupplierReport(m.id)
                    else -> onOpenUrl(m.label)
                }
            }) { Text(m.label) }
        }
        // The back button shows in every state, below the result.
        TextButton(onBack) { Text(stringResource(R.string.back)) }
    }
}

/*
 * Shows the alerts held by AlertsViewModel as a list. A header item carries the progress bar, the
 * error text or the empty message, and below it each alert gets one row whose type and severity
 * strings are mapped to string resources. A tap hands the alert's product id, or else its sale id,
 * to the caller's navigation callbacks.
 */
package com.erp.mobile.ui.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R

/** The server's alerts; tapping one opens its product or sale. */
@Composable
fun AlertsScreen(onOpenProduct: (Long) -> Unit, onOpenSale: (Long) -> Unit, vm: AlertsViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    LazyColumn(Modifier.fillMaxWidth()) {
        item {
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // The empty message needs loading over and no error, so a failed load shows only the
            // error and never both.
            if (!s.loading && s.error == null && s.alerts.isEmpty()) Text(stringResource(R.string.alerts_empty), Modifier.padding(16.dp))
        }
        // For each row, any type other than low_stock or out_of_stock, including an unknown one,
        // is labelled as unpaid overdue.
        items(s.alerts) { a ->
            val type = when (a.type) {
                "low_stock" -> R.string.alert_low_stock
                "out_of_stock" -> R.string.alert_out_of_stock
                else -> R.string.alert_unpaid_overdue
            }
            // Any severity other than critical or high, including an unknown or misspelled one, is
            // shown as a warning.
            val severity = when (a.severity) {
                "critical" -> R.string.severity_critical
                "high" -> R.string.severity_high
                else -> R.string.severity_warning
            }
            // The tap prefers productId, so an alert carrying both ids opens the product, and an
            // alert with neither id does nothing.
            ListItem(
                overlineContent = { Text(stringResource(severity)) },
                headlineContent = { Text(stringResource(type)) },
                supportingContent = { Text(a.message) },
                modifier = Modifier.clickable { a.productId?.let(onOpenProduct) ?: a.saleId?.let(onOpenSale) },
            )
        }
    }
}

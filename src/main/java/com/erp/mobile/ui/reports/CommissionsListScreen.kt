/*
 * Lists, per customer, the period and revenue a commission could still be paid on, as loaded by
 * CommissionsListVm. The screen reloads on entry and shows a hint, a progress bar and any error
 * above the rows. Its floating button hands off to onCreateClick, where a commission is recorded
 * as an expense.
 */
package com.erp.mobile.ui.reports

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.util.formatMoney

/** Per customer, the period and revenue no commission covers yet; a commission is paid as an expense. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommissionsListScreen(onBack: () -> Unit, onCreateClick: () -> Unit, vm: CommissionsListVm = hiltViewModel()) {
    val s by vm.s.collectAsStateWithLifecycle()
    // The Unit key runs the load each time the composable enters composition, so returning to this
    // screen refreshes the list.
    LaunchedEffect(Unit) { vm.load() }
    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.commissions)) }, navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) } }) },
        floatingActionButton = { ExtendedFloatingActionButton(onClick = onCreateClick) { Text(stringResource(R.string.commissions_pay_via_expense)) } },
    ) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // The hint always comes first, before the progress and error items.
            item { Text(stringResource(R.string.commissions_history_hint), Modifier.padding(16.dp), style = MaterialTheme.typography.bodySmall) }
            // The bar and the error are list items, so they scroll away with the rows.
            if (s.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            s.error?.let { item { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) } }
            // Rows are keyed by customer id, and LazyColumn throws on duplicate keys, so each
            // customer must appear at most once in the list.
            items(s.rows, key = { it.customerId }) { c ->
                ListItem(
                    headlineContent = { Text(c.customerName) },
                    supportingContent = { Text("${c.periodFrom} → ${c.periodTo}") },
                    trailingContent = { Text(formatMoney(c.eligibleRevenue)) },
                )
            }
        }
    }
}

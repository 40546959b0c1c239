/*
 * The transfers list and one transfer's detail, both drawn from TransfersState in a
 * TransfersViewModel. The list calls load, and the detail calls open with its id. Both put a
 * shared status item (progress, error, empty text) at the top of their lazy column, ahead of their
 * rows.
 */
package com.erp.mobile.ui.transfers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.util.formatShortDateTime

/** The transfers, newest first; a row opens its detail. */
@Composable
fun TransfersScreen(onOpenTransfer: (Long) -> Unit, onCreate: () -> Unit, vm: TransfersViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Runs when the screen enters composition, and again if the vm instance changes, but not on
    // recomposition.
    LaunchedEffect(vm) { vm.load() }
    LazyColumn(Modifier.fillMaxWidth()) {
        item { Button(onCreate, Modifier.padding(16.dp, 8.dp)) { Text(stringResource(R.string.new_transfer)) } }
        // The empty text shows only after loading ends with an empty list.
        status(s, s.transfers.isEmpty())
        // Keying rows by id keeps each row's identity when the list is reloaded.
        items(s.transfers, key = { it.id }) { t ->
            ListItem(
                headlineContent = { Text("${t.fromWarehouse?.name.orEmpty()} → ${t.toWarehouse?.name.orEmpty()}") },
                supportingContent = { Text(formatShortDateTime(t.createdAt) + " · " + stringResource(R.string.tr_items_count, t.items.size)) },
                modifier = Modifier.clickable { onOpenTransfer(t.id) },
            )
        }
    }
}

/** One transfer: its warehouses, date, notes and items. */
@Composable
fun TransferDetailScreen(id: Long, vm: TransfersViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Keyed on id, so opening a different transfer refetches.
    LaunchedEffect(id) { vm.open(id) }
    val t = s.transfer
    LazyColumn(Modifier.fillMaxWidth()) {
        // Passing false means the detail never shows the no-transfers text.
        status(s, false)
        // Header lines appear only once a transfer is in state; listOfNotNull drops the notes line
        // when notes are null.
        if (t != null) item {
            listOfNotNull(
                stringResource(R.string.tr_from, t.fromWarehouse?.name.orEmpty()),
                stringResource(R.string.tr_to, t.toWarehouse?.name.orEmpty()),
                stringResource(R.string.tr_date, formatShortDateTime(t.createdAt)),
                t.notes?.let { stringResource(R.string.tr_notes, it) },
            ).forEach { Text(it, Modifier.padding(16.dp, 4.dp)) }
        }
        // Going through BigDecimal drops trailing zeros without scientific form: 2.50 → "2.5",
        // 1000.0 → "1000".
        items(t?.items.orEmpty()) { i ->
            ListItem(
                headlineContent = { Text(i.productName.orEmpty()) },
                trailingContent = { Text(stringResource(R.string.tr_qty_format, i.quantity.toBigDecimal().stripTrailingZeros().toPlainString())) },
            )
        }
    }
}

/**
 * A single item for every status; the error clears when a fetch starts, so a bar and an error come
 * from different fetches.
 */
private fun LazyListScope.status(s: TransfersState, empty: Boolean) = item {
    if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
    s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
    if (!s.loading && empty) Text(stringResource(R.string.tr_no_transfers), Modifier.padding(16.dp))
}

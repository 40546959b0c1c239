/*
 * Shows one revision that RevisionViewerVm has loaded, reusing the sale screen's SaleItemsList and
 * AmountRow so that a revision's lines and total look like a sale's. A LaunchedEffect starts the
 * load from the three navigation arguments. The header and back button always show, an error shows
 * when the state has one, and the revision body appears once a revision is held.
 */
package com.erp.mobile.ui.revisions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.erp.mobile.ui.sales.AmountRow
import com.erp.mobile.ui.sales.SaleItemsList
import com.erp.mobile.util.formatShortDateTime

/** One revision of a sale or (mode "purchase") a purchase: its lines and total as they stood before that edit. */
@Composable
fun RevisionViewerScreen(mode: String, parentId: Long, revisionId: Long, onBack: () -> Unit, vm: RevisionViewerVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Keyed on mode, parent id and revision id, so a change in any of them triggers a new load.
    LaunchedEffect(mode, parentId, revisionId) { vm.load(mode, parentId, revisionId) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        TextButton(onBack) { Text(stringResource(R.string.back)) }
        Text(stringResource(R.string.viewing_old_version), style = MaterialTheme.typography.titleMedium)
        // The error and a revision can show together, because a failed load keeps the revision
        // held from before.
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Nothing below the heading appears until a revision arrives; no progress indicator is
        // drawn meanwhile.
        s.revision?.let { r ->
            Text("#${r.id} · ${formatShortDateTime(r.createdAt)}")
            // When revisedBy is null, orEmpty leaves the label followed by a colon and nothing
            // else.
            Text("${stringResource(R.string.revised_by)}: ${r.revisedBy.orEmpty()}")
            SaleItemsList(r.items)
            AmountRow(R.string.common_total, r.totalAmount)
        }
    }
}

/*
 * Warehouse edit screen driven by WarehouseEditVm. It loads the warehouse for the id, shows its
 * five text fields, and sends either a save or a confirmed delete. Three keyed effects watch the
 * state: one loads on the id, one calls onBack once the save is done, and one calls onDeleted once
 * the warehouse is deleted. A refused delete is shown as a fixed message while the state holds a
 * refusal reason.
 */
package com.erp.mobile.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R

/**
 * Paired by index with the values built from the warehouse and with save's arguments, so all three
 * orders must change together.
 */
private val labels = listOf(R.string.name, R.string.code_optional, R.string.address_optional, R.string.phone_optional, R.string.notes)

/** Edits a warehouse's fields, or deletes it (refused while it holds stock). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WarehouseEditScreen(id: Long, onBack: () -> Unit, onDeleted: () -> Unit, vm: WarehouseEditVm = hiltViewModel()) {
    val s by vm.s.collectAsStateWithLifecycle()
    // Whether the delete confirmation is open. The dialog is drawn outside the Scaffold, after it.
    var confirm by remember { mutableStateOf(false) }
    LaunchedEffect(id) { vm.load(id) }
    LaunchedEffect(s.done) { if (s.done) onBack() }
    LaunchedEffect(s.deleted) { if (s.deleted) onDeleted() }
    Scaffold(topBar = { TopAppBar({ Text(stringResource(R.string.edit_warehouse)) }, navigationIcon = { IconButton(onBack) { Icon(Icons.Filled.ArrowBack, null) } }) }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp).verticalScroll(rememberScrollState())) {
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Only whether a reason is present matters here; the reason's text is not shown.
            if (s.deleteRefusedReason != null) Text(stringResource(R.string.warehouse_has_stock_delete_refused), color = MaterialTheme.colorScheme.error)
            val w = s.warehouse
            if (w != null) {
                // The editors are rebuilt whenever the state holds a different warehouse value, so
                // a reload replaces any unsaved edits. Null values start as empty text.
                val f = remember(w) { listOf(w.name, w.code, w.address, w.phone, w.notes).map { mutableStateOf(it.orEmpty()) } }
                labels.forEachIndexed { i, l ->
                    OutlinedTextField(f[i].value, { f[i].value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(l)) })
                }
                // Trimmed values go to save, with blank ones sent as null; for example, "  Main "
                // is sent as "Main". v[0]!! cannot fail, because Save is enabled only when the
                // name is not blank.
                Button(
                    { val v = f.map { it.value.trim().ifEmpty { null } }; vm.save(id, v[0]!!, v[1], v[2], v[3], v[4]) },
                    Modifier.fillMaxWidth(), enabled = f[0].value.isNotBlank() && !s.saving,
                ) { Text(stringResource(R.string.save)) }
                // This only opens the dialog; the delete request is sent from the dialog's confirm
                // button.
                OutlinedButton({ confirm = true }, Modifier.fillMaxWidth(), enabled = !s.deleting) { Text(stringResource(R.string.delete_warehouse)) }
            }
        }
    }
    // Both buttons close the dialog first, and confirm then calls delete. Tapping outside the
    // dialog also dismisses it without deleting.
    if (confirm) AlertDialog(
        { confirm = false },
        confirmButton = { TextButton({ confirm = false; vm.delete(id) }) { Text(stringResource(R.string.delete)) } },
        dismissButton = { TextButton({ confirm = false }) { Text(stringResource(R.string.cancel)) } },
        text = { Text(stringResource(R.string.delete_warehouse_confirm)) },
    )
}

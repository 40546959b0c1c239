package com.erp.mobile.ui.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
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
import com.erp.mobile.ui.create.SaleLinesEditor
import com.erp.mobile.ui.sales.AmountRow

/** Edits a sale's lines. */
@Composable
fun EditSaleScreen(saleId: Long, onBack: () -> Unit, onSave: () -> Unit, vm: EditSaleVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    LaunchedEffect(saleId) { vm.load(saleId) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("${stringResource(R.string.edit)} ${s.sale?.orderNumber.orEmpty()}", style = MaterialTheme.typography.titleLarge)
        SaleLinesEditor(s.lines, vm::edit)
        AmountRow(R.string.common_total, s.lines.sumOf { it.total })
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onBack) { Text(stringResource(R.string.cancel)) }
            Button({ vm.save(onSave) }, enabled = s.sale != null && s.lines.isNotEmpty() && !s.saving) { Text(stringResource(R.string.save)) }
        }
    }
}

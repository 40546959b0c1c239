package com.erp.mobile.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.StockInRequest

/** Receives stock into a warehouse at a unit cost. */
@Composable
fun StockInScreen(onBack: () -> Unit, onStockChanged: () -> Unit, vm: StockInVm = hiltViewModel()) {
    var cost by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    // For example, "4.50" makes the form ready, while "" or "abc" keep Save off. Unlike the
    // quantity, a zero or negative cost passes this check. Blank notes are sent as null.
    StockForm(stringResource(R.string.stock_in_title), vm, onBack, onStockChanged, cost.toDoubleOrNull() != null, {
        NumberField(stringResource(R.string.unit_cost), cost) { cost = it }
        OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.notes)) })
    }) { p, w, q -> vm.save(StockInRequest(p, w, q, cost.toDouble(), notes.ifBlank { null })) }
}

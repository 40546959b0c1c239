/*
 * Stock-out screen built on StockForm. It adds a regular or damaged choice and a required reason.
 * Both the back action and a finished save pop the back stack.
 */
package com.erp.mobile.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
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
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.StockOutRequest

/** Takes stock out of a warehouse, as a regular or a damaged stock-out, with a reason. */
@Composable
fun StockOutScreen(nav: NavHostController, vm: StockOutVm = hiltViewModel()) {
    // Starts as a regular stock-out. The two chips act as a two-way switch over this one flag.
    var damaged by remember { mutableStateOf(false) }
    var reason by remember { mutableStateOf("") }
    // Ready only when the reason is not blank, so a reason made of spaces keeps Save off. The
    // reason is trimmed before it is sent, and the type goes as "damaged" or "regular".
    StockForm(stringResource(R.string.stock_out_title), vm, { nav.popBackStack() }, { nav.popBackStack() }, reason.isNotBlank(), {
        Row {
            FilterChip(!damaged, { damaged = false }, { Text(stringResource(R.string.stock_out_regular)) })
            FilterChip(damaged, { damaged = true }, { Text(stringResource(R.string.stock_out_damaged)) })
        }
        // The hint under the field shows only while the reason is blank.
        OutlinedTextField(
            reason, { reason = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.reason)) },
            supportingText = { if (reason.isBlank()) Text(stringResource(R.string.reason_required)) },
        )
    }) { p, w, q -> vm.save(StockOutRequest(p, w, q, if (damaged) "damaged" else "regular", reason.trim())) }
}

/*
 * Shows EditLinesScreen for a sale, titled with its order number and using the default unit price
 * label.
 */
package com.erp.mobile.ui.edit

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/** Edits a sale's lines. */
@Composable
fun EditSaleScreen(saleId: Long, onBack: () -> Unit, onSave: () -> Unit, vm: EditSaleVm = hiltViewModel()) {
    EditLinesScreen(saleId, vm, { it.orderNumber }, onBack, onSave)
}

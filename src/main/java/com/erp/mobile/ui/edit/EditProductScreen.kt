/*
 * Wraps ProductFormScreen with EditProductVm and adds a stock-in button. It returns when the
 * state's done flag turns true.
 */
package com.erp.mobile.ui.edit

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.erp.mobile.R
import com.erp.mobile.ui.create.ProductFormScreen

/** The product's form; saving returns to where it was opened from. */
@Composable
fun EditProductScreen(onBack: () -> Unit, onAddStock: () -> Unit, vm: EditProductVm = hiltViewModel()) {
    val s by vm.state.collectAsState()
    // The effect reruns when done changes, and onBack fires only when done is true.
    LaunchedEffect(s.done) { if (s.done) onBack() }
    ProductFormScreen(stringResource(R.string.edit_product), vm, s, onBack) {
        TextButton(onClick = onAddStock) { Text(stringResource(R.string.stock_in_title)) }
    }
}

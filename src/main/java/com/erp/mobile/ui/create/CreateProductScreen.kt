/*
 * Shows the shared product form titled for a new product, with CreateProductVm doing the sending.
 */
package com.erp.mobile.ui.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.erp.mobile.R

@Composable
fun CreateProductScreen(onBack: () -> Unit, onDone: () -> Unit, vm: CreateProductVm = hiltViewModel()) {
    val s by vm.state.collectAsState()
    // The effect is keyed on done, so onDone runs once, when a save has succeeded and done turns
    // true.
    LaunchedEffect(s.done) { if (s.done) onDone() }
    ProductFormScreen(stringResource(R.string.new_product), vm, s, onBack)
}

/*
 * A form for moving a quantity of one product between two warehouses, posted through
 * CreateTransferVm. The screen keeps the picked warehouses, product, quantity text and notes in
 * its own remembered state. The view model's state supplies the pick lists, the error, the saving
 * flag and the done flag. The Save button stays disabled until every pick is set, the quantity is
 * positive, the warehouses differ and nothing is saving. That check is what keeps the `!!` in its
 * click from failing. When done turns true, onCreated runs.
 */
package com.erp.mobile.ui.transfers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.remote.dto.CreateTransferRequest
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.TransferItemDto
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.ui.screens.NumberField
import com.erp.mobile.ui.screens.Picker
import com.erp.mobile.ui.screens.StockFormVm
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Declares only save; state and the post helper come from StockFormVm.
 */
@HiltViewModel
class CreateTransferVm @Inject constructor(api: ApiProvider) : StockFormVm(api) {
    /** The server refuses equal warehouses and more than the source holds (422). */
    fun save(body: CreateTransferRequest) = post { createTransfer(body) }
}

/** Moves a quantity of a product from one warehouse to another. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateTransferScreen(onBack: () -> Unit, onCreated: () -> Unit, vm: CreateTransferVm = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Held with remember, not rememberSaveable, so picks survive recomposition but not a
    // configuration change.
    var from by remember { mutableStateOf<WarehouseDto?>(null) }
    var to by remember { mutableStateOf<WarehouseDto?>(null) }
    var product by remember { mutableStateOf<ProductDto?>(null) }
    // The quantity is kept as raw text so partial input such as "1." can be typed; it is parsed
    // into q below.
    var qty by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    // Keyed on s.done, so this runs again only when the flag changes, and onCreated fires once it
    // becomes true.
    LaunchedEffect(s.done) { if (s.done) onCreated() }
    Scaffold(topBar = { TopAppBar({ Text(stringResource(R.string.new_transfer)) }, navigationIcon = { IconButton(onBack) { Icon(Icons.Filled.ArrowBack, null) } }) }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp).verticalScroll(rememberScrollState())) {
            // The shown selection is the warehouse name formatted through tr_from, or null while
            // nothing is picked.
            Picker(stringResource(R.string.from_warehouse), s.warehouses, from?.let { stringResource(R.string.tr_from, it.name) }, { it.name }) { from = it }
            Picker(stringResource(R.string.to_warehouse), s.warehouses, to?.let { stringResource(R.string.tr_to, it.name) }, { it.name }) { to = it }
            // True only with both picked and equal ids; with `to` still null, from?.id == null is
            // false, so no error shows yet.
            val same = from != null && from?.id == to?.id
            if (same) Text(stringResource(R.string.warehouses_must_differ), color = MaterialTheme.colorScheme.error)
            Picker(stringResource(R.string.pick_product), s.products, product?.name, { it.name }) { product = it }
            NumberField(stringResource(R.string.quantity), qty) { qty = it }
            OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.notes)) })
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The click lambda captures these values from this composition, the same ones the
            // enabled check tested, so the `!!` below hold whenever the button can be pressed.
            val (f, t, p) = Triple(from, to, product)
            // "0", "-1" and "abc" all give null and keep Save disabled; "2.5" gives 2.5.
            val q = qty.toDoubleOrNull()?.takeIf { it > 0 }
            // Sends exactly one item; blank notes go out as null.
            Button(
                { vm.save(CreateTransferRequest(f!!.id, t!!.id, listOf(TransferItemDto(p!!.id, q!!)), notes.ifBlank { null })) },
                Modifier.fillMaxWidth(), enabled = f != null && t != null && p != null && q != null && !same && !s.saving,
            ) { Text(stringResource(R.string.save)) }
        }
    }
}

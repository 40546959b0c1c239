/*
 * Builds the new-sale form from the view model's state and sends every user action back to the
 * view model. The screen itself keeps only the product search text and each picker's open flag.
 * Products are matched locally against the loaded catalogue, and choosing one adds a line through
 * vm.add. Line edits go through SaleLinesEditor to vm.edit. Save hands onSaved to vm.save, which
 * reports the new sale's id and the collect-now choice.
 */
package com.erp.mobile.ui.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.ui.sales.AmountRow
import com.erp.mobile.util.formatMoney

/** A new sale: customer, warehouse, pricing tier and lines; [onSaved] gets its id and whether to collect payment now. */
@Composable
fun SaleCreateScreen(onBack: () -> Unit, onSaved: (Long, Boolean) -> Unit, onCreateCustomer: () -> Unit, vm: CreateSaleVm = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made in the background show up on return.
    val s by vm.state.collectAsStateWithLifecycle()
    // The search text lives here rather than in the view model, and rememberSaveable keeps it
    // across configuration changes.
    var query by rememberSaveable { mutableStateOf("") }
    // Again on return from adding a customer.
    LaunchedEffect(Unit) { vm.loadCustomers() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.new_sale), style = MaterialTheme.typography.titleLarge)
        // The walk-in entry has a null value, so a null customerId shows the walk-in label and
        // picking it passes null to vm.setCustomer.
        Picker(stringResource(R.string.customer), listOf(null to stringResource(R.string.walk_in_customer)) + s.customers.map { it.id to it.name }, s.customerId, vm::setCustomer)
        TextButton(onCreateCustomer) { Text(stringResource(R.string.new_customer)) }
        // The warehouse picker appears only with two or more warehouses; with one or none,
        // s.warehouseId stays as the view model set it.
        if (s.warehouses.size > 1) Picker(stringResource(R.string.warehouse), s.warehouses.map { it.id to it.name }, s.warehouseId, vm::setWarehouse)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The strings "retail" and "wholesale" are the tier values given to vm.setTier and
            // priceFor; the resources are labels only.
            listOf("retail" to R.string.retail, "wholesale" to R.string.wholesale).forEach { (t, label) ->
                FilterChip(s.tier == t, { vm.setTier(t) }, label = { Text(stringResource(label)) })
            }
        }
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.pick_product)) }, singleLine = true)
        // A product matches when the query appears in its name or SKU, ignoring case, or equals
        // its barcode exactly. For example, "tab" matches the name "Table", but a barcode needs
        // the whole code typed. At most five suggestions show.
        if (query.isNotBlank()) s.products.filter { it.name.contains(query, true) || it.sku.contains(query, true) || it.barcode == query }.take(5).forEach { p ->
            TextButton({ vm.add(p); query = "" }) { Text("${p.name} · ${formatMoney(p.priceFor(s.tier))}") }
        }
        SaleLinesEditor(s.lines, vm::edit)
        AmountRow(R.string.common_total, s.total)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(s.collectNow, vm::setCollectNow)
            Text(stringResource(R.string.collect_payment_now))
        }
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onBack) { Text(stringResource(R.string.cancel)) }
            // Save stays disabled with no lines, and while s.saving is true, so a second tap
            // cannot start another save during one in flight.
            Button({ vm.save(onSaved) }, enabled = s.lines.isNotEmpty() && !s.saving) { Text(stringResource(R.string.save)) }
        }
    }
}

/** A button showing [label] and the chosen option; it opens the list of [options]. */
@Composable
internal fun <T> Picker(label: String, options: List<Pair<T, String>>, selected: T, onPick: (T) -> Unit) {
    // The open flag uses plain remember, so an open menu closes on configuration change.
    var open by remember { mutableStateOf(false) }
    Box {
        // Shows the name of the first option whose value equals selected; if none matches, only
        // the label and colon appear.
        OutlinedButton({ open = true }) { Text("$label: ${options.firstOrNull { it.first == selected }?.second.orEmpty()}") }
        DropdownMenu(open, { open = false }) {
            // Picking reports the value and then closes the menu.
            options.forEach { (value, name) -> DropdownMenuItem({ Text(name) }, { onPick(value); open = false }) }
        }
    }
}

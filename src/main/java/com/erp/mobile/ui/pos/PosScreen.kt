/*
 * Draws the point-of-sale screen from PosViewModel's single state. The local flags returnMode,
 * pickCustomer and charge switch between the catalogue with its carts, a customer picker, the
 * charge panel and a return sheet. Each action calls the view model, which updates the state. The
 * screen then turns state fields such as completedSaleId, offlineSaved, chargeError,
 * checkoutStockAlert and returnDone into dialogs, and each dialog clears itself through its own
 * dismiss call. Codes that are typed or scanned go through lookup and the same matched-variant or
 * variant-dialog rule before landing in the sale or the return cart.
 */
package com.erp.mobile.ui.pos

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.ProductVariantDto
import com.erp.mobile.util.formatMoney
import kotlinx.coroutines.launch

/** Point of sale: catalogue, three parked carts, customer, charge; a blind-return sheet. */
@Composable
fun PosScreen(onSaleClick: (Long) -> Unit, onOpenCamera: () -> Unit = {}, vm: PosViewModel = hiltViewModel()) {
    val state by vm.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    var returnMode by remember { mutableStateOf(false) }
    var charge by remember { mutableStateOf(false) }
    var pickCustomer by remember { mutableStateOf(false) }
    // Holds a product whose variant must be chosen; while it is non-null, the variant dialog at
    // the end of the screen shows.
    val variantFor = remember { mutableStateOf<ProductDto?>(null) }
    // The cart line whose quantity is being typed; a non-null value opens the quantity dialog.
    var qtyFor by remember { mutableStateOf<PosViewModel.CartLine?>(null) }
    // Keyed on the text itself, so the same error twice in a row is not shown again unless the
    // value changes in between.
    LaunchedEffect(state.error) { state.error?.let { snackbar.showSnackbar(it) } }
    // showSnackbar suspends until the snackbar closes, and only then is the notice cleared, so a
    // later notice with the same text still triggers again.
    LaunchedEffect(state.notice) { state.notice?.let { snackbar.showSnackbar(it); vm.dismissNotice() } }
    // A looked-up product: the variant its code matched, else a variant choice when it has some.
    val pick = { p: ProductDto ->
        val v = p.variants?.firstOrNull { it.id == p.matchedVariantId }
        if (v == null && p.hasVariants) variantFor.value = p else vm.addProduct(p, v)
    }

    Box(Modifier.fillMaxSize()) {
        // The return sheet replaces the whole sale layout. The query, variant choice and account
        // remembered inside this branch are dropped when it closes and start fresh on the next
        // opening.
        if (returnMode) {
            val query = remember { mutableStateOf("") }
            val returnVariantFor = remember { mutableStateOf<ProductDto?>(null) }
            // Defaults to the first cash account when the sheet opens, or null if there is none.
            // remember has no key, so accounts that arrive later do not change it.
            val selectedAccountId = remember { mutableStateOf(state.cashAccounts.firstOrNull()?.id) }
            val baseUrl = remember { vm.baseUrl() }
            // Example: a query of "  ab " becomes "ab" and matches the name "Tab cola" or the SKU
            // "AB-1" in any case; a blank query keeps every product.
            val q = query.value.trim()
            PosReturnSheetContent(
                scope, vm, state.products.filter { q.isEmpty() || it.name.contains(q, true) || it.sku.contains(q, true) },
                state, baseUrl, { returnMode = false }, query, returnVariantFor, state.cashAccounts, selectedAccountId,
                state.returnCart.isNotEmpty() && !state.returning,
            )
            // A variant picked here goes into the return cart, not the sale cart.
            returnVariantFor.value?.let { p -> VariantDialog(p, { returnVariantFor.value = null }) { vm.addReturnProduct(p, it) } }
        } else if (pickCustomer) CustomerPanel(state, vm) { pickCustomer = false }
        else Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = vm::requestWarehouseChange) {
                    Text(state.warehouseName ?: stringResource(R.string.pos_select_warehouse))
                }
                TextButton(onClick = { pickCustomer = true }, modifier = Modifier.weight(1f)) {
                    // A null customerName is shown as walk-in.
                    Text(state.customerName ?: stringResource(R.string.pos_walk_in), maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                IconButton(onClick = onOpenCamera) { Icon(Icons.Filled.QrCodeScanner, contentDescription = stringResource(R.string.scanner_prompt_product)) }
                IconButton(onClick = vm::refresh) { Icon(Icons.Filled.Refresh, contentDescription = null) }
                TextButton(onClick = { returnMode = true }) { Text(stringResource(R.string.pos_mode_return)) }
            }
            // The banner shows only while pendingCount is positive, and Retry asks the view model
            // to sync.
            if (state.pendingCount > 0) {
                Surface(color = MaterialTheme.colorScheme.tertiaryContainer, modifier = Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.pos_pending_sync, state.pendingCount), Modifier.weight(1f))
                        TextButton(onClick = { vm.syncPending() }) { Text(stringResource(R.string.pos_retry)) }
                    }
                }
            }
            // Typing filters the grid; the search key (or a scanner's Enter) looks the code up.
            OutlinedTextField(
                value = state.search,
                onValueChange = vm::setSearch,
                placeholder = { Text(stringResource(R.string.pos_search_products)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    val code = state.search.trim()
                    if (code.isNotEmpty()) scope.launch { vm.lookup(code)?.let { pick(it); vm.setSearch("") } }
                }),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            )
            // The leading chip clears the category filter and is selected when no category is.
            LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                item {
                    FilterChip(state.selectedCategoryId == null, { vm.setCategory(null) }, { Text(stringResource(R.string.pos_all_categories)) })
                }
                // Categories are sorted with CategoryRefNameComparator on every recomposition, and
                // a chip is selected when its id matches.
                items(state.categories.sortedWith(CategoryRefNameComparator())) { c ->
                    FilterChip(state.selectedCategoryId == c.id, { vm.setCategory(c.id) }, { Text(c.name) })
                }
            }
            // Adaptive fits as many columns at least 140 dp wide as the width allows, and the
            // weight gives the grid whatever height the other rows leave.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(140.dp),
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keyed by product id, so tiles keep their identity when filtering changes the
                // list. Compose rejects duplicate keys, so ids must be unique.
                items(state.filteredProducts, key = { it.id }) { p ->
                    val stock = p.totalStock?.let { stringResource(R.string.pos_stock_fmt, vm.qtyLabel(it)) }
                    ProductTile(p, state.tier, stock) { pick(p) }
                }
            }
            SnackbarHost(snackbar)
            HorizontalDivider()
            Row(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // There is one chip per parked cart, and n is that cart's quantity, shown only
                // when positive. Example: index 1 with n = 3 shows the cart title, then 2 and (3).
                state.cartCounts.forEachIndexed { i, n ->
                    FilterChip(i == state.activeCart, { vm.switchCart(i) }, {
                        Text("${stringResource(R.string.pos_cart_title)} ${i + 1}" + if (n > 0) " (${vm.qtyLabel(n)})" else "")
                    })
                }
            }
            // The charge panel takes the place of the line list and the total row until it closes.
            if (charge) ChargePanel(state, vm) { charge = false } else {
                // Capped at 220 dp and scrollable, so a long cart scrolls within this box and the
                // grid keeps the space its weight gives it.
                Column(Modifier.heightIn(max = 220.dp).verticalScroll(rememberScrollState()).padding(horizontal = 8.dp)) {
                    if (state.cart.isEmpty()) Text(stringResource(R.string.pos_empty_cart))
                    // Minus and plus pass -1.0 and 1.0 as deltas to changeQty, while tapping the
                    // quantity opens the typed-quantity dialog for that line.
                    state.cart.forEach { l ->
                        LineRow(vm, l, { vm.changeQty(l.key, it) }, { vm.removeLine(l.key) }) { qtyFor = l }
                    }
                }
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = vm::clearCart) { Text(stringResource(R.string.pos_clear)) }
                    Text("${stringResource(R.string.pos_total)}: ${formatMoney(state.subtotal)}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    // Disabled for an empty cart and while a charge is running.
                    Button(onClick = { charge = true }, enabled = state.cart.isNotEmpty() && !state.charging) {
                        Text(stringResource(if (state.charging) R.string.pos_charging else R.string.pos_charge))
                    }
                }
            }
        }
    }

    // The dialog has no confirm button: tapping a warehouse selects it, and dismissing cancels the
    // selection.
    if (state.needsWarehouseSelection) {
        AlertDialog(
            onDismissRequest = vm::cancelWarehouseSelection,
            title = { Text(stringResource(R.string.pos_select_warehouse)) },
            text = { Column { state.warehouses.forEach { w -> TextButton({ vm.setWarehouse(w.id) }) { Text(w.name) } } } },
            confirmButton = {},
            dismissButton = { TextButton(vm::cancelWarehouseSelection) { Text(stringResource(R.string.pos_cancel)) } },
        )
    }
    variantFor.value?.let { p -> VariantDialog(p, { variantFor.value = null }) { vm.addProduct(p, it) } }
    qtyFor?.let { l ->
        var text by remember(l.key) { mutableStateOf(vm.qtyLabel(l.qty)) }
        // Text that does not parse as a Double, such as "2,5", is dropped and the dialog closes
        // without changing anything.
        AlertDialog(
            onDismissRequest = { qtyFor = null },
            title = { Text(l.name) },
            text = {
                OutlinedTextField(text, { text = it }, label = { Text(stringResource(R.string.pos_set_qty)) }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
            },
            confirmButton = { TextButton({ text.toDoubleOrNull()?.let { vm.setQty(l.key, it) }; qtyFor = null }) { Text(stringResource(R.string.pos_ok)) } },
            dismissButton = { TextButton({ qtyFor = null }) { Text(stringResource(R.string.pos_cancel)) } },
        )
    }
    // Both buttons clear completedSaleId; the print button also opens the sale by its id.
    state.completedSaleId?.let { id ->
        AlertDialog(
            onDismissRequest = vm::dismissCompleted,
            title = { Text(stringResource(R.string.pos_completed)) },
            text = { Text(stringResource(R.string.pos_completed_msg, id)) },
            confirmButton = { TextButton(vm::dismissCompleted) { Text(stringResource(R.string.pos_new_sale)) } },
            dismissButton = { TextButton({ vm.dismissCompleted(); onSaleClick(id) }) { Text(stringResource(R.string.pos_print_invoice)) } },
        )
    }
    if (state.offlineSaved) {
        Notice(stringResource(R.string.pos_offline_saved_title), stringResource(R.string.pos_offline_saved_msg), vm::dismissOfflineSaved)
    }
    state.chargeError?.let { Notice(stringResource(R.string.pos_error), it, vm::dismissChargeError) }
    state.checkoutStockAlert?.let { Notice(stringResource(R.string.pos_out_of_stock), it, vm::dismissStockAlert) }
    // The refunded wording is used only for a positive refundAmount; zero gives the plain message
    // with just the return number.
    state.returnDone?.let { r ->
        val msg = if (r.refundAmount > 0) stringResource(R.string.pos_return_done_refunded, r.returnNumber, formatMoney(r.refundAmount))
            else stringResource(R.string.pos_return_done, r.returnNumber)
        Notice(stringResource(R.string.pos_return_done_title), msg, vm::dismissReturnDone)
    }
}

/**
 * Walk-in sets the customer to null. Save closes the panel at once without waiting for
 * createCustomer, and it is disabled for a blank name or while a customer is being created.
 */
@Composable
private fun CustomerPanel(state: PosViewModel.State, vm: PosViewModel, onClose: () -> Unit) {
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(stringResource(R.string.pos_customer), style = MaterialTheme.typography.titleMedium)
        TextButton({ vm.setCustomer(null); onClose() }) { Text(stringResource(R.string.pos_walk_in)) }
        state.customers.forEach { c -> TextButton({ vm.setCustomer(c.id); onClose() }) { Text(c.name) } }
        Text(stringResource(R.string.pos_new_customer), fontWeight = FontWeight.Bold)
        OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.pos_name)) }, singleLine = true)
        OutlinedTextField(phone, { phone = it }, label = { Text(stringResource(R.string.pos_phone)) }, singleLine = true)
        Row {
            TextButton(onClose) { Text(stringResource(R.string.pos_cancel)) }
            Button({ vm.createCustomer(name, phone); onClose() }, enabled = name.isNotBlank() && !state.creatingCustomer) {
                Text(stringResource(R.string.pos_save))
            }
        }
    }
}

/** Takes the money: a blank amount pays the total; less than the total leaves the rest on the customer's account. */
@Composable
private fun ChargePanel(state: PosViewModel.State, vm: PosViewModel, onClose: () -> Unit) {
    var tendered by remember { mutableStateOf("") }
    // Example: with a subtotal of 25.00, tendering "30" shows 5.00 change and "20" shows a 5.00
    // balance. Text that does not parse counts as paying the subtotal exactly.
    val paid = tendered.toDoubleOrNull() ?: state.subtotal
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        Text("${stringResource(R.string.pos_charge)} ${formatMoney(state.subtotal)}", fontWeight = FontWeight.Bold)
        OutlinedTextField(tendered, { tendered = it }, label = { Text(stringResource(R.string.pos_amount_tendered)) }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
        if (paid >= state.subtotal) Text("${stringResource(R.string.pos_change_due)}: ${formatMoney(paid - state.subtotal)}")
        else Text("${stringResource(R.string.pos_balance_due)}: ${formatMoney(state.subtotal - paid)}")
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClose) { Text(stringResource(R.string.pos_cancel)) }
            // Save unpaid calls checkout with its defaults. Complete passes "cash" and paid, which
            // can be more than the subtotal.
            TextButton({ vm.checkout(); onClose() }) { Text(stringResource(R.string.pos_save_unpaid)) }
            Button({ vm.checkout("cash", paid); onClose() }) { Text(stringResource(R.string.pos_complete)) }
        }
    }
}

/**
 * Tapping outside and pressing OK both call onOk, so either way clears the notice's state field.
 */
@Composable
private fun Notice(title: String, text: String, onOk: () -> Unit) = AlertDialog(
    onDismissRequest = onOk,
    title = { Text(title) },
    text = { Text(text) },
    confirmButton = { TextButton(onOk) { Text(stringResource(R.string.pos_ok)) } },
)

/**
 * Lists every variant at its retail price, whatever tier is current, and no variants gives an
 * empty list. A pick calls onPick and then onDismiss, so the caller's choice is cleared.
 */
@Composable
private fun VariantDialog(p: ProductDto, onDismiss: () -> Unit, onPick: (ProductVariantDto) -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    title = { Text(stringResource(R.string.pos_select_variant)) },
    text = {
        Column {
            p.variants.orEmpty().forEach { v ->
                TextButton({ onPick(v); onDismiss() }) { Text("${v.name} · ${formatMoney(v.priceFor("retail"))}") }
            }
        }
    },
    confirmButton = {},
    dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.pos_cancel)) } },
)

/**
 * Shows the price for the given tier, and note is an optional line under it, such as stock or a
 * returned quantity.
 */
@Composable
private fun ProductTile(p: ProductDto, tier: String, note: String?, onClick: () -> Unit) {
    Card(onClick = onClick) {
        Column(Modifier.fillMaxWidth().padding(10.dp)) {
            Text(p.name, fontWeight = FontWeight.SemiBold)
            Text(formatMoney(p.priceFor(tier)))
            note?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/**
 * The return sheet passes no onQty, so tapping the quantity there does nothing.
 */
@Composable
private fun LineRow(vm: PosViewModel, l: PosViewModel.CartLine, onChange: (Double) -> Unit, onRemove: () -> Unit, onQty: () -> Unit = {}) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(l.name, Modifier.weight(1f))
        IconButton({ onChange(-1.0) }) { Icon(Icons.Filled.Remove, contentDescription = null) }
        Text(vm.qtyLabel(l.qty), Modifier.clickable(onClick = onQty))
        IconButton({ onChange(1.0) }) { Icon(Icons.Filled.Add, contentDescription = null) }
        Text(formatMoney(l.lineTotal))
        IconButton(onRemove) { Icon(Icons.Filled.Delete, contentDescription = null) }
    }
}

@Composable
internal fun ReturnSheetHeader(onDismiss: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.pos_returns_title), Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.titleMedium)
        IconButton(onDismiss) { Icon(Icons.Filled.Close, stringResource(R.string.pos_close), tint = Color.White) }
    }
}

/** A code typed or scanned in the return sheet: its product goes into the return cart (or asks for a variant). */
internal suspend fun handleReturnScan(vm: PosViewModel, code: String, returnVariantFor: MutableState<ProductDto?>, query: MutableState<String>) {
    // An unknown code returns early and leaves the query as typed; a product that is found clears
    // it.
    val p = vm.lookup(code) ?: return
    // Same rule as the sale screen: use the variant the code matched, otherwise ask for a variant
    // if the product has any, otherwise add the plain product.
    val v = p.variants?.firstOrNull { it.id == p.matchedVariantId }
    if (v == null && p.hasVariants) returnVariantFor.value = p else vm.addReturnProduct(p, v)
    query.value = ""
}

@Composable
internal fun ReturnSheetGridItem(p: ProductDto, state: PosViewModel.State, baseUrl: String, vm: PosViewModel, returnVariantFor: MutableState<ProductDto?>) {
    // Sums every return line of this product across its variants, so 2 of one variant and 1 of
    // another show × 3.
    val n = state.returnCart.filter { it.productId == p.id }.sumOf { it.qty }
    ProductTile(p, state.tier, if (n > 0) "× ${vm.qtyLabel(n)}" else null) {
        // Unlike a scan, a tap never uses a matched variant, so a product with variants always
        // asks.
        if (p.hasVariants) returnVariantFor.value = p else vm.addReturnProduct(p)
    }
}

@Composable
internal fun ReturnSheetBody(
    state: PosViewModel.State,
    accounts: List<CashAccountSummaryDto>,
    vm: PosViewModel,
    selectedAccountId: MutableState<Long?>,
    onDismiss: () -> Unit,
    canSubmit: Boolean,
) {
    // Capped at 360 dp and scrollable, so long return lists scroll inside the sheet.
    Column(Modifier.fillMaxWidth().heightIn(max = 360.dp).verticalScroll(rememberScrollState()).padding(12.dp)) {
        if (state.returnCart.isEmpty()) Text(stringResource(R.string.pos_return_empty))
        state.returnCart.forEach { l -> LineRow(vm, l, { vm.changeReturnQty(l.key, it) }, { vm.removeReturnLine(l.key) }) }
        Text("${stringResource(R.string.pos_return_value)}: ${formatMoney(state.returnSubtotal)}", fontWeight = FontWeight.Bold)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.pos_restock), Modifier.weight(1f))
            Switch(state.returnRestock, vm::setReturnRestock)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.pos_refund), Modifier.weight(1f))
            Switch(state.returnRefund, vm::setReturnRefund)
        }
        if (state.returnRefund) {
            if (accounts.isEmpty()) Text(stringResource(R.string.pos_no_accounts))
            else Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(stringResource(R.string.pos_refund_from_account))
                // The account chips appear only while refund is on.
                accounts.forEach { a -> FilterChip(selectedAccountId.value == a.id, { selectedAccountId.value = a.id }, { Text(a.name) }) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onDismiss) { Text(stringResource(R.string.pos_cancel)) }
            TextButton(vm::clearReturnCart) { Text(stringResource(R.string.pos_clear)) }
            // processReturn receives the selected account id even when refund is off, and that id
            // is null when no account was available.
            Button({ vm.processReturn(selectedAccountId.value) }, enabled = canSubmit) { Text(stringResource(R.string.pos_process_return)) }
        }
    }
}

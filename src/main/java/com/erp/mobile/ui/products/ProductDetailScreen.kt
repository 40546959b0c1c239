/*
 * Renders one product from ProductDetailViewModel's state as a lazy list. The list has a header
 * with an edit action, a stock card with per-warehouse rows, pricing, inventory totals, variants
 * and codes. Until the product arrives, it shows the error or a progress bar. Cost and margin
 * appear only when canSeeCost is set. Setting codesFor to a variant opens a dialog that reuses the
 * codes card with that variant's barcode and QR values.
 */
package com.erp.mobile.ui.products

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.ProductVariantDto
import com.erp.mobile.util.formatMoney

/** A product: stock (per warehouse), prices, inventory totals, variants and codes. */
@Composable
fun ProductDetailScreen(productId: Long, onEdit: () -> Unit, vm: ProductDetailViewModel = hiltViewModel()) {
    val s by vm.state.collectAsState()
    // Runs again on the return from editing, so the change shows.
    LaunchedEffect(productId) { vm.load(productId) }
    // The variant whose codes the dialog shows; null means no dialog.
    val codesFor = remember { mutableStateOf<ProductVariantDto?>(null) }
    val p = s.product
    if (p == null) {
        // Error text takes the place of the progress bar; with neither a product nor an error, the
        // bar shows.
        s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) } ?: LinearProgressIndicator(Modifier.fillMaxWidth())
        return
    }
    // Missing stock and price strings that do not parse count as zero. An unparsable cost with a
    // price of 4.00 gives cost 0.0 and a margin of 100 %.
    val stock = p.totalStock ?: 0.0
    val cost = p.costPrice.toDoubleOrNull() ?: 0.0
    val price = p.sellingPrice.toDoubleOrNull() ?: 0.0
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(p.name, style = MaterialTheme.typography.headlineSmall)
                    Text(listOfNotNull(p.sku, p.category?.name).joinToString(" · "), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    if (!p.isActive) Text(stringResource(R.string.pdt_inactive), color = MaterialTheme.colorScheme.error)
                }
                IconButton(onClick = onEdit) { Icon(Icons.Filled.Edit, stringResource(R.string.edit_product)) }
            }
        }
        // The stock card is built as a value, and its Content is drawn in this item's scope.
        item { with(ProductDetailStockCard(stock, p, s.canSeeCost, cost)) { Content() } }
        // There is one row per warehouse entry, and none when stocks is null.
        items(p.stocks.orEmpty()) { w ->
            Row(Modifier.padding(horizontal = 16.dp)) { Text(w.warehouseName, Modifier.weight(1f)); Text(formatStockNumber(w.quantity)) }
        }
        item {
            Card(shape = RoundedCornerShape(16.dp)) {
                Column(Modifier.padding(16.dp).fillMaxWidth()) {
                    Text(stringResource(R.string.pdt_pricing), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                    Text(stringResource(R.string.pdt_selling_price) + ": " + formatMoney(price))
                    if (s.canSeeCost) {
                        Text(stringResource(R.string.pdt_cost) + ": " + formatMoney(cost))
                        // Margin is the share of the selling price left after cost: 4.00 at cost 2.50 is 37.5 %.
                        if (price > 0) Text(stringResource(R.string.pdt_margin) + ": " + "%.1f %%".format((price - cost) / price * 100))
                    }
                    // The tax rate goes straight into the format string, with no parsing here.
                    Text(stringResource(R.string.pdt_tax_rate_format, p.taxRate))
                }
            }
        }
        item { ProductDetailItem(p, s.canSeeCost, stock, cost) }
        if (p.hasVariants) {
            item { Text(stringResource(R.string.variants_title), style = MaterialTheme.typography.titleMedium) }
            // The !! needs variants to be non-null whenever hasVariants is true. The key is the
            // variant id, so ids must be unique.
            items(p.variants!!, key = { it.id }) { v -> Card { ProductVariantDetailRow(v, s.canSeeCost, codesFor) } }
        }
        // The codes card is added only when the product has a non-blank barcode or QR code.
        if (!p.barcode.isNullOrBlank() || !p.qrCode.isNullOrBlank()) {
            // ProductCardItem returns a function that is called here with the item scope; the two
            // flags tell it which codes are present.
            item { ProductCardItem(!p.barcode.isNullOrBlank(), p, !p.qrCode.isNullOrBlank())(this) }
        }
    }
    codesFor.value?.let { v ->
        AlertDialog(
            onDismissRequest = { codesFor.value = null },
            confirmButton = { TextButton(onClick = { codesFor.value = null }) { Text(stringResource(R.string.close)) } },
            title = { Text(v.name) },
            text = {
                LazyColumn {
                    // The product is copied with the variant's barcode and qrCode, so the same
                    // card shows the variant's codes, and the flags follow the variant's values.
                    item { ProductCardItem(!v.barcode.isNullOrBlank(), p.copy(barcode = v.barcode, qrCode = v.qrCode), !v.qrCode.isNullOrBlank())(this) }
                }
            },
        )
    }
}

/** One line of the inventory-totals card: label and how the value was reached on the left, the amount on the right. */
@Composable
internal fun TotalsRow(label: String, value: Double, subtitle: String, bg: Color, fg: Color) {
    // The label and subtitle take the remaining width on the left, while the formatted amount
    // stays at its natural width on the right.
    Row(Modifier.fillMaxWidth().background(bg, RoundedCornerShape(10.dp)).padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, color = fg, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = fg, fontSize = 11.sp)
        }
        Text(formatMoney(value), color = fg, fontWeight = FontWeight.Bold)
    }
}

/** 40.0 → "40", 2.5 → "2.5". */
internal fun formatStockNumber(stock: Double): String = stock.toBigDecimal().stripTrailingZeros().toPlainString()

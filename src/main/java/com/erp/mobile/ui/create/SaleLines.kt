package com.erp.mobile.ui.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.CreateSaleItem
import com.erp.mobile.data.remote.dto.PurchaseItemDto

/** A line of the sale (or purchase) form, quantity and price as typed. */
data class SaleLine(val productId: Long, val name: String, val qty: String, val price: String) {
    val total: Double get() = (qty.toDoubleOrNull() ?: 0.0) * (price.toDoubleOrNull() ?: 0.0)
    fun toItem(tier: String) = CreateSaleItem(productId, qty = qty.toDoubleOrNull() ?: 0.0, unitPrice = price.toDoubleOrNull() ?: 0.0, priceTier = tier)
    /** As a purchase line, the price being the unit cost. */
    fun toPurchaseItem() = PurchaseItemDto(productId, quantity = qty.toDoubleOrNull() ?: 0.0, unitCost = price.toDoubleOrNull() ?: 0.0)
}

/** Replaces line [i] of [lines], or removes it when [line] is null. */
fun replaceLine(lines: List<SaleLine>, i: Int, line: SaleLine?): List<SaleLine> =
    lines.toMutableList().apply { if (line == null) removeAt(i) else set(i, line) }

/** The lines of a sale (or purchase, priced by [priceLabel]) being created or edited: quantity, price, remove; [onChange] gets null for a removed line. */
@Composable
internal fun SaleLinesEditor(lines: List<SaleLine>, onChange: (Int, SaleLine?) -> Unit, priceLabel: Int = R.string.unit_price) {
    val decimal = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    lines.forEachIndexed { i, l ->
        Text(l.name, fontWeight = FontWeight.SemiBold)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            OutlinedTextField(l.qty, { onChange(i, l.copy(qty = it)) }, Modifier.weight(1f), label = { Text(stringResource(R.string.quantity)) },
                singleLine = true, keyboardOptions = decimal)
            OutlinedTextField(l.price, { onChange(i, l.copy(price = it)) }, Modifier.weight(1f), label = { Text(stringResource(priceLabel)) },
                singleLine = true, keyboardOptions = decimal)
            IconButton({ onChange(i, null) }) { Icon(Icons.Filled.Delete, stringResource(R.string.delete)) }
        }
    }
}

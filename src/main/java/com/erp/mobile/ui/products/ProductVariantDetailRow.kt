/*
 * Renders one product variant as a row with two columns. The weighted left column shows the name,
 * the codes, the wholesale price, an optional cost and profit, and the stock. The right column
 * shows the retail price and a codes button. Money figures come from the variant's price lookups
 * and cost string, formatted with formatMoney. Cost and profit lines appear only when canSeeCost
 * is true, and tapping the codes button writes the variant into codesFor, a state owned by the
 * caller.
 */
package com.erp.mobile.ui.products

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.ProductVariantDto
import com.erp.mobile.util.formatMoney

@Composable
internal fun ProductVariantDetailRow(
    dto: ProductVariantDto,
    canSeeCost: Boolean,
    codesFor: MutableState<ProductVariantDto?>,
) {
    Row(
        modifier = Modifier.padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // LEFT — name + sku + wholesale + cost/profit + stock
        Column(
            Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = dto.name,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            // Blank SKU or barcode parts are dropped before joining, so SKU "A1" with barcode
            // "123" gives "A1 │ 123", while a blank SKU gives just "│ 123".
            val sub = listOfNotNull(
                dto.sku.takeIf { it.isNotBlank() },
                dto.barcode?.takeIf { it.isNotBlank() }?.let { "│ $it" },
            ).joinToString(" ")
            // When both parts are blank the joined string is empty and no subtitle line is drawn.
            if (sub.isNotBlank()) {
                Text(
                    text = sub,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
            val retail = dto.priceFor("retail")
            // A null or unparsable cost string counts as 0.0, so the cost line shows zero and
            // profit equals the full retail price.
            val cost = dto.costPrice?.toDoubleOrNull() ?: 0.0
            // Wholesale + cost + profit
            Spacer(Modifier.height(2.dp))
            val wholesale = dto.priceFor("wholesale")
            // A wholesale price of zero or below hides this line entirely.
            if (wholesale > 0) {
                Text(
                    text = stringResource(R.string.wholesale_price) + ": " + formatMoney(wholesale),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
            if (canSeeCost) {
                Text(
                    text = stringResource(R.string.cost_price) + ": " + formatMoney(cost),
                    color = Color(0xFFB45309),
                    fontSize = 12.sp,
                )
                // Profit is clamped at zero, so retail 10.0 with cost 12.5 shows 0 rather than
                // -2.5.
                val profit = (retail - cost).coerceAtLeast(0.0)
                Text(
                    text = stringResource(R.string.profit_per_unit_retail) + ": " + formatMoney(profit),
                    color = Color(0xFF059669),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // Variant stock
            dto.totalStock?.let { stk ->
                Text(
                    text = stringResource(R.string.variant_in_stock, stk),
                    color = if (stk <= 0) Color(0xFF991B1B) else Color(0xFF059669),
                    fontSize = 11.sp,
                )
            }
        }
        // RIGHT — retail price + codes button
        Column(horizontalAlignment = Alignment.End) {
            // Looked up again here because the left column's retail value is scoped to that
            // column's lambda.
            val retail = dto.priceFor("retail")
            Text(
                text = formatMoney(retail),
                color = Color(0xFF059669),
                fontWeight = FontWeight.Bold,
            )
            // The button appears if either a barcode or a QR code is present and non-blank.
            if (!dto.barcode.isNullOrBlank() || !dto.qrCode.isNullOrBlank()) {
                // remember(dto) keeps one click lambda per variant across recompositions, and a
                // click's only effect is setting codesFor.value to this dto.
                TextButton(
                    onClick = remember(dto) { { codesFor.value = dto } },
                    contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
                ) { Text(stringResource(R.string.barcode), style = MaterialTheme.typography.labelSmall) }
            }
        }
    }
}

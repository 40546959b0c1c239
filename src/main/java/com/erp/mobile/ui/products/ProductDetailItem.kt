/*
 * Renders a product's inventory totals card. It resolves retail and wholesale unit prices from the
 * product's string price fields, with fallbacks, and multiplies them by the stock. It shows these
 * values through TotalsRow, passing a label, an amount, a formula string and a background and text
 * colour. When canSeeCost is true, it also shows the stock cost and the potential profit at each
 * price level.
 */
package com.erp.mobile.ui.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.util.formatMoney


@Composable
fun LazyItemScope.ProductDetailItem(
    p: ProductDto,
    canSeeCost: Boolean,
    stock: Double,
    cost: Double,
) {
    // An unparsable or non-positive retail price falls back to the parsed selling price, so
    // retailPrice "0" with sellingPrice "12.5" gives 12.5; an unparsable selling price yields 0.0.
    val retailPrice = ((p.retailPrice.toDoubleOrNull() ?: 0.0).takeIf { it > 0.0 }
        ?: (p.sellingPrice.toDoubleOrNull() ?: 0.0))
    // Without a positive wholesale price, the resolved retail price is used, so both value rows
    // then show the same amount.
    val wholesalePrice = ((p.wholesalePrice.toDoubleOrNull() ?: 0.0).takeIf { it > 0.0 }
        ?: retailPrice)

    // When canSeeCost is false, totalCost and the potential profits are not computed.
    val totalCost = if (canSeeCost) stock * cost else 0.0
    // Stock is not clamped, so stock 4 at 12.5 gives 50.0, while negative stock yields negative
    // totals.
    val totalRetail = stock * retailPrice
    val totalWholesale = stock * wholesalePrice

    // Potential profit = sales value - total cost of the stock (at least zero)
    val potentialProfitRetail = if (canSeeCost) (totalRetail - totalCost).coerceAtLeast(0.0) else 0.0
    // For example, totalWholesale 50.0 against totalCost 60.0 gives 0.0, not -10.0.
    val potentialProfitWholesale = if (canSeeCost) (totalWholesale - totalCost).coerceAtLeast(0.0) else 0.0

    Card(shape = RoundedCornerShape(16.dp)) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "📊 ${stringResource(R.string.inventory_totals)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(Modifier.height(10.dp))

            // Cost appears only here, and its trailing spacer sits inside the branch so no extra
            // gap is left when it is hidden.
            if (canSeeCost) {
                TotalsRow(
                    "💰 ${stringResource(R.string.total_cost_inventory)}",
                    totalCost,
                    "${formatStockNumber(stock)} × ${formatMoney(cost)}",
                    Color(0xFFFEF3C7),
                    Color(0xFF78350F),
                )

                Spacer(Modifier.height(8.dp))
            }

            TotalsRow(
                "🛒 ${stringResource(R.string.total_retail_value)}",
                totalRetail,
                "${formatStockNumber(stock)} × ${formatMoney(retailPrice)}",
                Color(0xFFDBEAFE),
                Color(0xFF1E3A8A),
            )

            Spacer(Modifier.height(8.dp))

            TotalsRow(
                "📦 ${stringResource(R.string.total_wholesale_value)}",
                totalWholesale,
                "${formatStockNumber(stock)} × ${formatMoney(wholesalePrice)}",
                Color(0xFFEDE9FE),
                Color(0xFF5B21B6),
            )

            // Each profit row is preceded by its own spacer, so the wholesale row ends the card
            // without a trailing gap when costs are hidden.
            if (canSeeCost) {
                Spacer(Modifier.height(8.dp))

                // The formula text shows the unclamped subtraction, so "50.00 − 60.00" can appear
                // above an amount of zero.
                TotalsRow(
                    "💵 ${stringResource(R.string.potential_profit_retail)}",
                    potentialProfitRetail,
                    "${formatMoney(totalRetail)} − ${formatMoney(totalCost)}",
                    Color(0xFFD1FAE5),
                    Color(0xFF065F46),
                )

                Spacer(Modifier.height(8.dp))

                TotalsRow(
                    "💵 ${stringResource(R.string.potential_profit_wholesale)}",
                    potentialProfitWholesale,
                    "${formatMoney(totalWholesale)} − ${formatMoney(totalCost)}",
                    Color(0xFFD1FAE5),
                    Color(0xFF065F46),
                )
            }
        }
    }
}

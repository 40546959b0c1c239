/*
 * Draws the stock card of a product detail list as a lazy-list item, built only from the values
 * given to the constructor. It colors the on-hand count by how the stock compares with the
 * product's low-stock threshold. When a threshold is set, it adds a caption below the count.
 */
package com.erp.mobile.ui.products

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.util.formatMoney

/**
 * Holds no state of its own. Content reads these fields on each recomposition, and cost is used
 * only when canSeeCost is true.
 */
internal class ProductDetailStockCard(
    private val stock: Double,
    private val p: ProductDto,
    private val canSeeCost: Boolean,
    private val cost: Double,
) {
    @Composable
    fun LazyItemScope.Content() {
                        Card(shape = RoundedCornerShape(16.dp)) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(stringResource(R.string.pdt_stock), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                                Spacer(Modifier.height(4.dp))
                                // The order of the checks matters: zero or negative stock is
                                // caught first, so it is red even when the threshold is zero. With
                                // a threshold of 5, stock -2 gives red, 3 gives amber and 6 gives
                                // green.
                                val color = when {
                                    stock <= 0 -> Color(0xFF991B1B)
                                    stock <= p.lowStockThreshold -> Color(0xFFB45309)
                                    else -> Color(0xFF059669)
                                }
                                // toInt truncates toward zero, so a stock of 2.7 shows as 2.
                                Text(
                                    stringResource(R.string.pdt_on_hand_format, stock.toInt()),
                                    style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
                                    color = color
                                )
                                // A threshold of zero or less hides the caption entirely.
                                if (p.lowStockThreshold > 0) {
                                    // Without the cost there is no value in money: only the stock
                                    // threshold itself is shown.
                                    val low = if (canSeeCost)
                                        // The money value uses the untruncated stock: a stock of
                                        // 4.0 at a cost of 2.5 passes 10.0 to formatMoney.
                                        stringResource(R.string.pdt_low_stock_value_format, p.lowStockThreshold, formatMoney(stock * cost))
                                    else
                                        stringResource(R.string.pdt_low_stock_threshold_format, p.lowStockThreshold)
                                    Text(
                                        low,
                                        style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                            }
                        }
    }
}

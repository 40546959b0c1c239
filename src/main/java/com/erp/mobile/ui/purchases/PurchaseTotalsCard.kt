/*
 * Shows a purchase's money summary in a rounded card inside a lazy list item. Subtotal, tax and
 * extra cost are parsed from the DTO's strings, while total, paid and balance come in already
 * computed from the caller, so this card does no arithmetic. Each figure goes to TotalRow with its
 * label from string resources.
 */
package com.erp.mobile.ui.purchases

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.PurchaseDto

// Totals card: subtotal, tax, extra cost (optional), total, paid, balance due.
internal class PurchaseTotalsCard(private val dto: PurchaseDto, private val total: Double, private val paid: Double, private val balance: Double) {
    @Composable
operator fun invoke(scope: LazyItemScope) {
        Card(shape = RoundedCornerShape(16.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                // Text that does not parse as a number shows as 0.0 and does not throw.
                TotalRow(stringResource(R.string.common_subtotal), dto.subtotal.toDoubleOrNull() ?: 0.0)
                TotalRow(stringResource(R.string.common_tax), dto.taxAmount.toDoubleOrNull() ?: 0.0)
                // The row shows only above 0.01, so "0.005", "0" or unparseable text hides it,
                // while "0.02" shows it.
                if ((dto.extraCost.toDoubleOrNull() ?: 0.0) > 0.01) {
                    TotalRow(stringResource(R.string.pd_extra_cost), dto.extraCost.toDoubleOrNull() ?: 0.0)
                }
                Divider(modifier = Modifier.padding(vertical = 6.dp))
                TotalRow(stringResource(R.string.common_total), total, bold = true)
                TotalRow(stringResource(R.string.common_paid), paid, color = Color(0xFF059669))
                // A balance above 0.01 gets the warning color. A balance of 0.01 or less,
                // including a negative one, gets the muted color.
                TotalRow(stringResource(R.string.common_balance_due), balance, bold = true, color = if (balance > 0.01) Color(0xFFB45309) else Color(0xFF64748B))
            }
        }
    }
}

/*
 * Lays out a supplier report's totals: a date-range label, then two rows of equal-width boxes
 * built from the DTO's totals and a balance that the caller passes in already computed. Spent and
 * paid arrive as text and are parsed before display.
 */
package com.erp.mobile.ui.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.SupplierReportDetailDto

/**
 * Body of the supplier report totals card: the period line followed by
 * two rows of total boxes (purchases / spent, paid / balance due).
 */
@Composable
internal fun SupplierReportTotalsContent(
    dto: SupplierReportDetailDto,
    balance: Double,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The from and to values are shown exactly as the DTO holds them, with no date formatting.
        Text(
            "📅 ${dto.from} → ${dto.to}",
            style = MaterialTheme.typography.labelSmall,
            color = Color(0xFFB45309),
        )
        // Both boxes in a row take weight 1f, so they split the row width evenly.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // The purchases total is shown as plain text, with no currency sign and no fixed
            // decimals.
            TotalBox(stringResource(R.string.purchases), "${dto.totals.purchases}", Modifier.weight(1f))
            // Text that isn't a number falls back to 0.0 and shows "$0.00". "1234.5" shows as
            // "$1234.50", and the decimal separator follows the default locale.
            TotalBox(stringResource(R.string.total_spent), "$" + String.format("%.2f", dto.totals.spent.toDoubleOrNull() ?: 0.0), Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            TotalBox(stringResource(R.string.paid_total), "$" + String.format("%.2f", dto.totals.paid.toDoubleOrNull() ?: 0.0), Modifier.weight(1f))
            // The balance is already a Double, so it needs no parse fallback.
            TotalBox(stringResource(R.string.balance_due), "$" + String.format("%.2f", balance), Modifier.weight(1f))
        }
    }
}

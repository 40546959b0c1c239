/*
 * Shows the zakat figures from ZakatViewModel in one column: a title, any error, and then either a
 * prompt when zakat is disabled or four label and value rows plus an above or below nisab line.
 * The view model fetches on creation, so this screen makes no load call.
 */
package com.erp.mobile.ui.accounting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.erp.mobile.R
import com.erp.mobile.domain.model.User
import com.erp.mobile.util.formatMoney

/** The zakat figures the server computes from the cash accounts and its zakat settings. */
@Composable
fun AccountingZakatScreen(user: User, vm: ZakatViewModel = hiltViewModel()) {
    val s by vm.state.collectAsStateWithLifecycle()
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.zakat), style = MaterialTheme.typography.titleLarge)
        s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // While nothing has loaded, including after a failure, the column stops after the title
        // and the error.
        val z = s.zakat ?: return@Column
        // A disabled setting shows only a single prompt text and none of the figures.
        if (!z.enabled) {
            Text(stringResource(R.string.zakat_enable_on_web))
            return@Column
        }
        listOf(
            R.string.zakat_nisab_amount to formatMoney(z.nisabAmount), R.string.zakat_rate_percent to "${z.ratePercent}%",
            R.string.zakat_total_cash_now to formatMoney(z.totalCashNow), R.string.zakat_estimated_due to formatMoney(z.estimatedDue),
        ).forEach { (label, value) ->
            ListItem(headlineContent = { Text(stringResource(label)) }, trailingContent = { Text(value, fontWeight = FontWeight.Bold) })
        }
        // aboveNisab is taken from the server as is; this screen does not compare the total cash
        // with the nisab amount itself.
        Text(stringResource(if (z.aboveNisab) R.string.zakat_above_nisab else R.string.zakat_below_nisab))
    }
}

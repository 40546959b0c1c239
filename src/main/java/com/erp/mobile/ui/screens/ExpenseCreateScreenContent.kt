package com.erp.mobile.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.erp.mobile.R
import java.time.LocalDate

/**
 * Renders the commission section of the expense form. All editable values are MutableState held by
 * the caller and written directly here, so the caller sees every edit without callbacks. Only
 * periodInfo and customers come from the view model's state.
 */
class ExpenseCreateScreenContent(
    private val vm: ExpenseCreateVm,
    private val s: State<ExpenseCreateVm.S>,
    private val commissionCustomerId: MutableState<Long?>,
    private val amountTouched: MutableState<Boolean>,
    private val commissionFrom: MutableState<String>,
    private val commissionTo: MutableState<String>,
    private val commissionRate: MutableState<String>,
    private val amount: MutableState<String>,
) {
    /**
     * The invoke operator lets the caller render an instance as contentObject(), like a composable
     * function.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // Customer + period
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Text(
                            "💰 ${stringResource(R.string.commission_details)}",
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF78350F)
                        )
        
                        // Customer picker
                        DropdownPicker(
                            label = stringResource(R.string.customer) + " *",
                            selected = s.value.customers.find { it.id == commissionCustomerId.value }?.name
                                ?: "— ${stringResource(R.string.select)} —",
                            items = listOf<Pair<Long?, String?>>(null to "— ${stringResource(R.string.select)} —") +
                                    s.value.customers.map { it.id to it.name }
                        ) { selectedId ->
                            // Dates filled for another customer are cleared, so From auto-fills
                            // again for this one and matches the period info loaded below.
                            if (commissionCustomerId.value != null && commissionCustomerId.value != selectedId) {
                                commissionFrom.value = ""
                                commissionTo.value = ""
                            }
                            commissionCustomerId.value = selectedId
                            // Choosing a customer clears the manual-edit flag, so the next rate
                            // change recomputes the amount again.
                            amountTouched.value = false
                            // Load period info for this customer
                            commissionCustomerId.value?.let { cid ->
                                vm.loadPeriodInfo(cid, null, null)
                            }
                        }
        
                        // Period info (auto-set start date from last paid)
                        LaunchedEffect(s.value.periodInfo) {
                            // This reruns each time a new periodInfo arrives. It fills From only
                            // while the field is empty, so dates the user typed are never
                            // overwritten, even though typing also triggers a reload.
                            val pi = s.value.periodInfo
                            if (pi != null && commissionFrom.value.isEmpty()) {
                                // Auto-fill Next From from last paid period
                                val lastPaidTo = pi.lastPaidPeriodTo
                                if (lastPaidTo != null) {
                                    // The next period starts the day after the last paid one ends;
                                    // month and year rollover come from LocalDate. parse accepts
                                    // only ISO yyyy-MM-dd text and throws on anything else.
                                    val nextFrom = LocalDate.parse(lastPaidTo).plusDays(1)
                                    commissionFrom.value = nextFrom.toString()
                                }
                            }
                        }
        
                        // Last paid indicator
                        val pi = s.value.periodInfo
                        // The panel appears only when the paid timestamp and both period ends are
                        // present. Amount and rate may still be null and fall back to 0.00 and 0
                        // below.
                        if (pi != null && pi.lastPaidAt != null && pi.lastPaidPeriodFrom != null && pi.lastPaidPeriodTo != null) {
                            Surface(
                                shape = RoundedCornerShape(12.dp),
                                color = Color(0xFFDBEAFE),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                        Text("✅", fontSize = 16.sp)
                                        Text(
                                            stringResource(R.string.last_paid_label),
                                            style = MaterialTheme.typography.labelLarge,
                                            fontWeight = FontWeight.SemiBold,
                                            color = GreenTextMuted
                                        )
                                    }
                                    Surface(
                                        color = Color(0x18059669),
                                        border = BorderStroke(0.5.dp, Color(0x35059669)),
                                        shape = RoundedCornerShape(8.dp),
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        Column(Modifier.padding(horizontal = 10.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                            Row(verticalAlignment = Alignment.CenterVertically) {
                                                Text(
                                                    "📅 ${pi.lastPaidPeriodFrom} → ${pi.lastPaidPeriodTo}",
                                                    style = MaterialTheme.typography.labelSmall,
                                                    color = GreenTextMuted,
                                                    fontWeight = FontWeight.SemiBold
                                                )
                                            }
                                            Row(verticalAlignment = Alignment.CenterVertically) {
                                                Text(
                                                    "💳 ${stringResource(R.string.amount)}: ",
                                                    style = MaterialTheme.typography.labelSmall,
                                                    color = MutedGray
                                                )
                                                Text(
                                                    "$${pi.lastPaidAmount ?: "0.00"}",
                                                    style = MaterialTheme.typography.labelSmall,
                                                    fontWeight = FontWeight.Bold,
                                                    color = Color(0xFF059669)
                                                )
                                            }
                                            Row(verticalAlignment = Alignment.CenterVertically) {
                                                Text(
                                                    "📅 ${stringResource(R.string.paid)}: ",
                                                    style = MaterialTheme.typography.labelSmall,
                                                    color = MutedGray
                                                )
                                                // The value shown under the paid label is when
                                                // the last commission was paid.
                                                Text(
                                                    pi.lastPaidAt,
                                                    style = MaterialTheme.typography.labelSmall,
                                                    fontWeight = FontWeight.Medium,
                                                    color = Color(0xFF374151)
                                                )
                                            }
                                            Row(verticalAlignment = Alignment.CenterVertically) {
                                                Text(
                                                    "📊 ${stringResource(R.string.rate_percent)}: ",
                                                    style = MaterialTheme.typography.labelSmall,
                                                    color = MutedGray
                                                )
                                                Text(
                                                    "${pi.lastPaidRate ?: "0"}%",
                                                    style = MaterialTheme.typography.labelSmall,
                                                    fontWeight = FontWeight.Bold,
                                                    color = PurplePrimary
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
        
                        // Already paid periods
                        val blocked = s.value.periodInfo?.blockedPeriods ?: emptyList()
                        // A null periodInfo counts as an empty list, so the heading and badges are
                        // hidden rather than shown empty.
                        if (blocked.isNotEmpty()) {
                            Text(
                                stringResource(R.string.already_paid_periods) + ":",
                                style = MaterialTheme.typography.labelSmall,
                                color = Color(0xFF78350F)
                            )
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                blocked.forEach {
                                    MiniBadge("${it.periodFrom} → ${it.periodTo}", PurpleBgBadge, PurpleTextBadge)
                                }
                            }
                        }
        
                        // Period dates: From & To side by side
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                            // Every keystroke reloads period info with both current field values,
                            // including half-typed dates. Nothing loads until a customer is
                            // chosen.
                            OutlinedTextField(
                                value = commissionFrom.value,
                                onValueChange = { newVal ->
                                    commissionFrom.value = newVal
                                    commissionCustomerId.value?.let { cid ->
                                        vm.loadPeriodInfo(
                                            cid,
                                            commissionFrom.value,
                                            commissionTo.value
                                        )
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                label = {
                                    Text(stringResource(R.string.from), style = MaterialTheme.typography.labelSmall, color = MutedGray)
                                },
                                placeholder = { Text("YYYY-MM-DD") },
                                singleLine = true
                            )
        
                            // This mirrors the From field: any change resends both dates so
                            // blocked periods and eligible revenue follow the current range.
                            OutlinedTextField(
                                value = commissionTo.value,
                                onValueChange = { newVal ->
                                    commissionTo.value = newVal
                                    commissionCustomerId.value?.let { cid ->
                                        vm.loadPeriodInfo(
                                            cid,
                                            commissionFrom.value,
                                            commissionTo.value
                                        )
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                label = {
                                    Text(stringResource(R.string.to), style = MaterialTheme.typography.labelSmall, color = MutedGray)
                                },
                                placeholder = { Text("YYYY-MM-DD") },
                                singleLine = true
                            )
                        }
        
                        // Rate input + eligible revenue
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                            // Custom rate input
                            OutlinedTextField(
                                value = commissionRate.value,
                                onValueChange = { newVal ->
                                    val clean = newVal.filter { it.isDigit() || it == '.' }
                                    commissionRate.value = clean.take(5)
                                    if (!amountTouched.value) {
                                        // Missing or unparseable revenue counts as 0, which leads
                                        // to an empty amount below rather than 0.00.
                                        val rev = s.value.periodInfo?.eligibleRevenue?.toDoubleOrNull()
                                            ?: 0.0
                                        // The input filter keeps only digits and dots, capped at 5
                                        // characters, so text such as 1.2.3 gets through but
                                        // parses to null and is treated as rate 0.
                                        val rate = commissionRate.value.toDoubleOrNull() ?: 0.0
                                        // The suggested amount is revenue × rate / 100. For
                                        // example, revenue 12500 at 2.5 gives 312.50.
                                        val suggested = rev * rate / 100.0
                                        // A zero or negative result clears the field instead of
                                        // writing 0.00. This runs only while amountTouched is
                                        // false, so a typed amount is kept.
                                        amount.value = if (suggested > 0) "%.2f".format(suggested) else ""
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                label = { Text(stringResource(R.string.rate_percent)) },
                                suffix = { Text("%") },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                                singleLine = true
                            )
        
                            // Eligible revenue display
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    stringResource(R.string.eligible_revenue),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = Color(0xFF78350F)
                                )
                                // An absent or unparseable revenue value shows as 0.00. A parsed
                                // value always shows with two decimals.
                                val elig = s.value.periodInfo?.eligibleRevenue?.toDoubleOrNull()
                                    ?.let { "%.2f".format(it) } ?: "0.00"
                                // The doubled $ renders a dollar sign in front of the formatted
                                // revenue.
                                Text(
                                    "$$elig",
                                    style = MaterialTheme.typography.titleMedium,
                                    fontWeight = FontWeight.Bold,
                                    color = Color(0xFF78350F)
                                )
                            }
                        }
        
                        // Quick rate buttons (small)
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                            // Preset rates are compared as exact strings, so a typed 2.0 or 02
                            // highlights no chip.
                            listOf("1", "2", "3", "5").forEach { q ->
                                FilterChip(
                                    selected = commissionRate.value == q,
                                    onClick = {
                                        commissionRate.value = q
                                        if (!amountTouched.value) {
                                            val rev =
                                                s.value.periodInfo?.eligibleRevenue?.toDoubleOrNull()
                                                    ?: 0.0
                                            // This uses the same formula as the typed rate. For
                                            // example, 3 on revenue 12500 gives 375.00. It also
                                            // skips the update once the amount was edited by hand.
                                            val suggested = q.toDouble() * rev / 100.0
                                            amount.value = if (suggested > 0) "%.2f".format(suggested) else ""
                                        }
                                    },
                                    label = {
                                        Text(
                                            "$q%",
                                            style = MaterialTheme.typography.labelSmall
                                        )
                                    }
                                )
                            }
                        }
                    }
        
                    }
}

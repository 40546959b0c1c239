/*
 * Builds the accounting screens as lazy lists of label and value rows. Each screen collects one
 * state flow from AccountingViewModel and asks it to load once when the screen enters composition.
 * It then draws a title with any error, the loaded figures once data is present and, on the main
 * screen, links that navigate by route string. Line is the shared row, head adds a title item and
 * kpi expands one KPI object into five rows. Until the state holds data, only titles and links
 * show, so a failed load leaves the error under the first heading.
 */
package com.erp.mobile.ui.accounting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.KpiDto
import com.erp.mobile.util.formatMoney
import com.erp.mobile.util.formatShortDateTime
import java.time.LocalDate

/**
 * A list row with the label as headline, the value in bold at the end and optional sub text below;
 * it is clickable only when onClick is given, so rows without an action get no tap handling.
 */
@Composable
internal fun Line(label: String, value: String, sub: String? = null, onClick: (() -> Unit)? = null) = ListItem(
    { Text(label) }, if (onClick == null) Modifier else Modifier.clickable(onClick = onClick),
    supportingContent = sub?.let { { Text(it) } }, trailingContent = { Text(value, fontWeight = FontWeight.Bold) },
)

/**
 * Adds one lazy item with a section title and, when error is non-null, the error text under it;
 * callers pass the error only to a screen's first heading, so it shows once at the top.
 */
private fun LazyListScope.head(title: Int, error: String? = null) = item {
    Text(stringResource(title), Modifier.padding(16.dp, 12.dp), style = MaterialTheme.typography.titleMedium)
    error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
}

/**
 * Expands a KPI object into five rows: revenue, cost of goods and profit go through formatMoney,
 * margin is printed as its value followed by "%" with no rounding here, and orders as plain text.
 */
private fun LazyListScope.kpi(k: KpiDto) = items(listOf(
    R.string.acc_revenue to formatMoney(k.revenue), R.string.acc_cost_of_goods to formatMoney(k.costOfGoods),
    R.string.acc_profit to formatMoney(k.profit), R.string.acc_margin_label to "${k.margin}%", R.string.acc_orders_label to "${k.orders}",
)) { (l, v) -> Line(stringResource(l), v) }

/** Today's and this month's sales, expenses, cash and receivables, and the accounting screens. */
@Composable
fun AccountingScreen(nav: NavHostController, vm: AccountingViewModel = hiltViewModel()) {
    // Reading by delegation makes each new dashboard state recompose the list; collection pauses
    // while the lifecycle is below started.
    val s by vm.dashboard.collectAsStateWithLifecycle()
    // Keyed on Unit, so the load runs once per entry into composition, not on every recomposition;
    // leaving and re-entering composition loads again.
    LaunchedEffect(Unit) { vm.loadDashboard() }
    LazyColumn {
        head(R.string.nav_accounting, s.error)
        // The figures appear only once data has loaded; before that, or after a failure with no
        // data, only the headings and links below are drawn.
        s.data?.let { d ->
            head(R.string.acc_today)
            kpi(d.today)
            head(R.string.acc_this_month)
            kpi(d.thisMonth)
            // The three month totals share one lazy item, so they scroll together as a block.
            item {
                Line(stringResource(R.string.acc_expenses), formatMoney(d.expensesThisMonth))
                Line(stringResource(R.string.acc_total_balance), formatMoney(d.cashTotal))
                Line(stringResource(R.string.acc_total_outstanding), formatMoney(d.receivablesTotal))
            }
        }
        // Each link pairs a route string with its label; the string must match a destination in
        // the nav graph, or navigate throws.
        items(listOf(
            "accounting-sales" to R.string.nav_accounting_sales, "accounting-treasury" to R.string.nav_accounting_treasury,
            "accounting-receivables" to R.string.nav_accounting_receivables, "accounting-zakat" to R.string.zakat, "cash-accounts" to R.string.acc_cash_accounts,
        )) { (route, l) -> Line(stringResource(l), "›") { nav.navigate(route) } }
    }
}

/** This year's sales by day, week, month or year, and the payments taken by method. */
@Composable
fun AccountingSalesScreen(vm: AccountingViewModel = hiltViewModel()) {
    val s by vm.sales.collectAsStateWithLifecycle()
    // The granularity starts from what the state holds at first composition and is then kept
    // locally, so later state changes do not reset it.
    val granularity = remember { mutableStateOf(s.granularity) }
    // The year starts as the current year from the device clock.
    val year = remember { mutableIntStateOf(LocalDate.now().year) }
    // reload always asks for a whole calendar year, from y-01-01 to y-12-31 for year y, and passes
    // "this_year" as the last argument whatever year is chosen.
    val reload = { g: String, y: Int -> vm.loadSales("$y-01-01", "$y-12-31", g, "this_year") }
    // The first load uses the remembered granularity and year; later loads go only through reload,
    // which is handed to the granularity item.
    LaunchedEffect(Unit) { reload(granularity.value, year.intValue) }
    LazyColumn {
        head(R.string.nav_accounting_sales, s.error)
        item { AccountingSalesGranularityItem(granularity, year, reload) }
        s.data?.let { d ->
            kpi(d.kpi)
            // One row per series point: the period as label, revenue as value, and orders and
            // profit in the sub line.
            items(d.series) { p -> Line(p.period, formatMoney(p.revenue), stringResource(R.string.acc_orders_profit, p.orders, formatMoney(p.profit))) }
            head(R.string.acc_payment_methods)
            // The payments map turns into key and amount pairs in the map's iteration order.
            items(d.paymentsByMethod.toList()) { (m, amount) ->
                val label = mapOf("cash" to R.string.method_cash, "card" to R.string.method_card, "bank_transfer" to R.string.method_bank_transfer)[m]
                Line(label?.let { stringResource(it) } ?: m, formatMoney(amount))
            }
        }
    }
}

/**
 * Labels for movement type keys; the treasury screen shows a type not listed here as its raw key.
 */
private val movementTypes = mapOf("sale_payment" to R.string.acc_sale_payment, "expense" to R.string.acc_expense, "purchase_payment" to R.string.acc_purchase_payment)

/** Money held, by account type and by account, and the latest movements in and out. */
@Composable
fun AccountingTreasuryScreen(nav: NavHostController, vm: AccountingViewModel = hiltViewModel()) {
    val s by vm.treasury.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.loadTreasury() }
    LazyColumn {
        head(R.string.nav_accounting_treasury, s.error)
        s.data?.let { t ->
            item { Line(stringResource(R.string.acc_total_balance), formatMoney(t.total)) }
            // Each account type total is labelled through cashTypes, and an unknown type falls
            // back to the "other" label.
            items(t.byType.toList()) { (type, v) -> Line(stringResource(cashTypes[type] ?: R.string.cash_type_other), formatMoney(v)) }
            head(R.string.acc_accounts)
            // Every account row opens the cash accounts list, not that single account.
            items(t.accounts) { a -> Line(a.name, formatMoney(a.balance)) { nav.navigate("cash-accounts") } }
            head(R.string.acc_recent_movements)
            // The amount gets "-" only when direction is exactly "out" and "+" for anything else;
            // the sub line joins account name, reference and short date with " · ", dropping null
            // parts.
            items(t.recentMovements) { m ->
                Line(movementTypes[m.type]?.let { stringResource(it) } ?: m.type, (if (m.direction == "out") "-" else "+") + formatMoney(m.amount),
                    listOfNotNull(m.accountName, m.reference, formatShortDateTime(m.date)).joinToString(" · "))
            }
        }
    }
}

/** What customers owe: the total, by how long past due, and by customer (tap one for its invoices). */
@Composable
fun AccountingReceivablesScreen(nav: NavHostController, vm: AccountingViewModel = hiltViewModel()) {
    val s by vm.receivables.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.loadReceivables() }
    LazyColumn {
        head(R.string.nav_accounting_receivables, s.error)
        s.data?.let { r ->
            item { Line(stringResource(R.string.acc_total_outstanding), formatMoney(r.total), stringResource(R.string.acc_unpaid_count, r.unpaidCount)) }
            head(R.string.acc_aging)
            // Aging buckets are drawn in this fixed order by key: a key missing from the server's
            // map shows 0, and a key not listed here is not shown.
            items(listOf(
                "not_yet_due" to R.string.acc_not_yet_due, "1_30" to R.string.acc_overdue_1_30, "31_60" to R.string.acc_overdue_31_60,
                "61_90" to R.string.acc_overdue_61_90, "90_plus" to R.string.acc_overdue_90_plus,
            )) { (k, l) -> Line(stringResource(l), formatMoney(r.aging[k] ?: 0.0)) }
            head(R.string.acc_by_customer)
            // A customer without a name is labelled as walk-in, and each row shows that customer's
            // invoice count.
            items(r.byCustomer) { c ->
                Line(c.customerName ?: stringResource(R.string.acc_walk_in), formatMoney(c.balance), stringResource(R.string.acc_inv_count, c.invoices)) {
                    // A row with no customer id does nothing when tapped; otherwise it opens that
                    // customer's receivables, with the id in the route.
                    c.customerId?.let { nav.navigate("customer-receivables/$it") }
                }
            }
        }
    }
}
